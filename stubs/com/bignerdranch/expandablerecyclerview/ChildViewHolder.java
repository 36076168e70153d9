// Stand-in for the expandable-recycler-view library's ChildViewHolder
// (com.bignerdranch.expandablerecyclerview), whose served 3.0.0-RC1 is built on the old support
// RecyclerView: the view holder of a child row of ExpandableRecyclerAdapter.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lacks the library class's type parameter, getChild() and its parent and child position getters.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
