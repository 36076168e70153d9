/*
 * Callback contract that reports sort and city/state choices from the advanced search dialogs back
 * to their host.
 */
package com.lanletia.helpers;

/**
 * Choices made in the advanced search dialogs: a sort option, or a city (index 0) or state
 * (index 1).
 */
public interface SortCityStateSearchListener {
    void onSortChanged(int index, String message);

    void onCityStateSelected(int index, String value);
}
