/*
 * Keeps one fragment per class inside a single container and switches between them by class.
 * switchTo removes the fragment currently shown. It then either creates the requested class the
 * first time, tagged with its class name and cached in the map, or shows the existing instance,
 * and records it as current. getFragment reads from the same cache, so it returns null for a class
 * never switched to. Transactions use commitAllowingStateLoss, so switching still runs after the
 * activity's state has been saved.
 */
package com.lanletia.helpers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanletia.MainActivity;

import java.util.HashMap;

public class CustomFragmentManager
{

    private final FragmentManager fragmentManager;
    private final int container;
    private String current;
    private MainActivity activity;

    /**
     * Cache keyed by fully qualified class name, the same string used as the fragment tag.
     */
    private final HashMap<String, Fragment> fragments = new HashMap<>();


    public CustomFragmentManager(MainActivity activity, int container)
    {
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        this.container = container;
    }

    public void switchTo(Class<? extends Fragment> fragmentClass, Bundle extra)
    {
        String fragmentClassName = fragmentClass.getName();
        // Skipped on the first call, when current is null, and when switching to the class that is
        // already current.
        if (current != null && current != fragmentClassName)
            fragmentManager.beginTransaction().remove(fragments.get(current)).commitAllowingStateLoss();
        if (fragmentManager.findFragmentByTag(fragmentClassName) == null)
        {
            //add the fragment (first time)
            Fragment fragment = Fragment.instantiate(activity, fragmentClassName);
            if (extra != null)
                fragment.setArguments(extra);
            fragments.put(fragmentClassName, fragment);
            fragmentManager.beginTransaction().add(container, fragment, fragmentClassName).commitAllowingStateLoss();
        } else
        {
            // New arguments on an existing fragment replace the ones it was created with.
            if (extra != null)
                fragments.get(fragmentClassName).setArguments(extra);
            //show the fragment (already created, just not visible)
            fragmentManager.beginTransaction().show(fragments.get(fragmentClassName)).commitAllowingStateLoss();
        }
        current = fragmentClassName;
    }

    public Fragment getFragment(Class<? extends Fragment> fragmentClass)
    {
        return fragments.get(fragmentClass.getName());
    }

    public String getCurrentFragment()
    {
        return current;
    }

    public FragmentManager getFragmentManager()
    {
        return fragmentManager;
    }
}
