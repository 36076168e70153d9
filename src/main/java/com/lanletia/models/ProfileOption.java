/*
 * Plain mutable pair with no JSON mapping; selected starts false and changes only through
 * setSelected, and option stays null until set.
 */
package com.lanletia.models;

/**
 * One choice of a list-type profile field, with its selection state.
 */
public class ProfileOption {
    private String option;
    private boolean selected;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
