// Stand-in for the expandable-recycler-view library's Parent (com.bignerdranch.expandablerecyclerview),
// whose served 3.0.0-RC1 is built on the old support RecyclerView: a list item that has children.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
