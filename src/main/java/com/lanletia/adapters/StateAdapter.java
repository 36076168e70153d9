/*
 * Reuses CityAdapter for a list of state strings, and adapts StateAdapterListener to CityAdapter's
 * listener through a method reference.
 */
package com.lanletia.adapters;

import java.util.List;

/**
 * Shows state names as CityAdapter shows cities; tapping a row passes that exact string to the listener.
 */
public class StateAdapter extends CityAdapter {

    public interface StateAdapterListener {

        void onSelectState(String state);
    }

    public StateAdapter(List<String> stateList, StateAdapterListener listener) {
        // onSelectState receives exactly the string that CityAdapter's listener gets.
        super(stateList, listener::onSelectState);
    }
}
