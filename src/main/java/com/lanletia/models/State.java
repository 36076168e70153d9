/*
 * Immutable id-and-name pair set by the constructor; both are strings, and the id is neither
 * parsed nor checked.
 */
package com.lanletia.models;

/**
 * A state row of TBL_STATE: id and name.
 */
public class State {
    private String id;
    private String name;

    public State(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
