// Stand-in for the expandable-recycler-view library's ParentViewHolder
// (com.bignerdranch.expandablerecyclerview), whose served 3.0.0-RC1 is built on the old support
// RecyclerView: the view holder of a parent row of ExpandableRecyclerAdapter. A tap on the row (or
// expandView()/collapseView() from a subclass) expands or collapses the parent in the adapter.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    interface ExpansionListener {
        void onExpandRequested(int flatPosition);

        void onCollapseRequested(int flatPosition);
    }

    private ExpansionListener expansionListener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        // A tap on the row always toggles expansion here. The library lets a subclass turn this
        // off by overriding shouldItemViewClickToggleExpansion(). It also calls
        // onExpansionToggled(boolean), which this class lacks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        });
    }

    void setExpansionListener(ExpansionListener listener) {
        expansionListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    protected void expandView() {
        expanded = true;
        if (expansionListener != null) {
            expansionListener.onExpandRequested(getBindingAdapterPosition());
        }
    }

    protected void collapseView() {
        expanded = false;
        if (expansionListener != null) {
            expansionListener.onCollapseRequested(getBindingAdapterPosition());
        }
    }
}
