/*
 * Pairs one header letter with a fixed type code, so code holding ListItem rows can tell header
 * rows from item rows through getType().
 */
package com.lanletia.models;

/**
 * Letter header of a grouped keyword list.
 */
public class HeaderItem extends ListItem {

	private char header;

	public char getHeader() {
		return header;
	}

	public void setHeader(char header) {
		this.header = header;
	}

	@Override
	public int getType() {
		// Type code 0 identifies the header among ListItem kinds.
		return 0;
	}
}
