/*
 * Takes a new user through the first launch against a fresh Backend, printing each screen's class
 * name, then every text the main screen shows. Before printing, it waits for the job list to fill
 * and lays out the first row of both the job list and the drawer menu, so their texts are in the
 * view tree that texts walks.
 */
package com.lanletia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app (README: mvn -B -q test -Dtest=StartApp): the backend stand-in, then
 * SplashActivity under Robolectric, and goes where a new user goes, printing each screen it
 * reaches and, for the last one, what it shows.
 */
public class StartApp extends StandInBase {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + backend.url());
        MainActivity main = firstLaunch(screen -> System.out.println("screen: " + screen.getClass().getName()));
        RecyclerView jobs = main.findViewById(R.id.recyclerView);
        // The adapter can be set before the jobs arrive, so the wait needs at least one item as
        // well.
        waitFor("the job list", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        itemAt(jobs, 0);
        itemAt(main.findViewById(R.id.rv_menus), 0);
        System.out.println("it shows:");
        for (String text : texts(main.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + text);
        }
    }

    /**
     * Depth first in child order; an invisible or gone view is skipped with all its children, and
     * line breaks become spaces so each text prints on one line.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
