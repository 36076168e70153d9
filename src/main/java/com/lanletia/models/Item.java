/*
 * List entry holding a label plus selected and match flags, both false at first; getType always
 * returns 1.
 */
package com.lanletia.models;

public class Item extends ListItem {

	private String itemLabel;
	private boolean isSelected = false;
	private boolean hasMatch = false;


	public String getItemLabel() {
		return itemLabel;
	}

	public void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isHasMatch() {
		return hasMatch;
	}

	public void setHasMatch(boolean hasMatch) {
		this.hasMatch = hasMatch;
	}

	@Override
	public int getType() {
		return 1;
	}
}
