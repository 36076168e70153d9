package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanletia.MainActivity;
import com.lanletia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Backend;

public class AboutTest extends ContentTestBase {

    static void openedPage(String url) {
        Intent page = started("the page " + url);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());
    }

    @Test
    public void theServersAboutEntriesAndTheSocialIconsOpenTheirPages() {
        MainActivity main = firstLaunch(screen -> { });
        RecyclerView menus = openDrawer(main);
        drainStarted();

        row(menus, "Blog").findViewById(R.id.ll_menu_title).performClick();
        openedPage("https://www.staffing-agency.example/blog/");
        row(menus, "About Us").findViewById(R.id.ll_menu_title).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(menus, "Our Team").findViewById(R.id.ll_sub_menu).performClick();
        openedPage("https://www.staffing-agency.example/our-team/");

        waitFor("the social icons", () -> main.findViewById(R.id.ll_social_media).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_fb).performClick();
        openedPage("https://www.facebook.com/examplestaffing");
        main.findViewById(R.id.iv_linked_in).performClick();
        openedPage("https://www.linkedin.com/company/examplestaffing");
    }

    @Test
    public void withoutServerEntriesAboutUsOpensTheOfficeWebsiteAndWithoutLinksNoSocialIconsShow() throws Exception {
        JsonObject settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/data/settings.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        settings.getAsJsonObject("about_menu").add("en", new JsonArray());
        settings.add("social_media", new JsonObject());
        Backend other = otherBackend("settings.json", settings.toString());
        try {
            MainActivity main = firstLaunch(screen -> { });
            RecyclerView menus = openDrawer(main);
            drainStarted();
            row(menus, "About Us").findViewById(R.id.ll_menu_title).performClick();
            openedPage("https://www.staffing-agency.example/offices/austin");
            assertEquals(View.GONE, main.findViewById(R.id.ll_social_media).getVisibility());
        } finally {
            stop(other);
        }
    }
}
