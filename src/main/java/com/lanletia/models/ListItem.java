/*
 * Subclasses supply a fixed type code that list code can switch on.
 */
package com.lanletia.models;

/**
 * Base of the rows of the grouped keyword lists; getType() returns 0 for a header and 1 for an
 * item.
 */
public abstract class ListItem {

	public abstract int getType();
}
