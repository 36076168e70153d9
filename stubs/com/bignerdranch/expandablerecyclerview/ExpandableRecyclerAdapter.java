// Stand-in for the expandable-recycler-view library's ExpandableRecyclerAdapter
// (com.bignerdranch.expandablerecyclerview), whose served 3.0.0-RC1 is built on the old support
// RecyclerView: an androidx RecyclerView adapter over a list of parents that flattens them with the
// children of the expanded ones. Parent positions count parents only; flat (adapter) positions
// count every row shown.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    /** One shown row: a parent (childIndex -1) or one of its children. */
    private class Row {
        final P parent;
        final int parentIndex;
        final int childIndex;

        Row(P parent, int parentIndex, int childIndex) {
            this.parent = parent;
            this.parentIndex = parentIndex;
            this.childIndex = childIndex;
        }
    }

    private final List<P> parentList;
    private final List<Boolean> expandedStates = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;
    private final ParentViewHolder.ExpansionListener holderListener = new ParentViewHolder.ExpansionListener() {
        @Override
        public void onExpandRequested(int flatPosition) {
            if (flatPosition != RecyclerView.NO_POSITION) {
                expandParent(rows.get(flatPosition).parentIndex);
            }
        }

        @Override
        public void onCollapseRequested(int flatPosition) {
            if (flatPosition != RecyclerView.NO_POSITION) {
                collapseParent(rows.get(flatPosition).parentIndex);
            }
        }
    };

    /** The list is kept, not copied: change it, then call one of the notifyParent... methods. */
    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        this.parentList = parentList;
        for (P parent : parentList) {
            expandedStates.add(parent.isInitiallyExpanded());
        }
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public List<P> getParentList() {
        return parentList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.setExpansionListener(holderListener);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        Row row = rows.get(flatPosition);
        if (row.childIndex < 0) {
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.setExpanded(expandedStates.get(row.parentIndex));
            onBindParentViewHolder(parentViewHolder, row.parentIndex, row.parent);
        } else {
            onBindChildViewHolder((CVH) holder, row.parentIndex, row.childIndex, row.parent.getChildList().get(row.childIndex));
        }
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return rows.get(flatPosition).childIndex < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void expandParent(int parentPosition) {
        if (expandedStates.get(parentPosition)) {
            return;
        }
        expandedStates.set(parentPosition, true);
        int flatPosition = flatPositionOf(parentPosition);
        int childCount = childCount(parentPosition);
        buildRows();
        notifyItemChanged(flatPosition);
        if (childCount > 0) {
            notifyItemRangeInserted(flatPosition + 1, childCount);
        }
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentExpanded(parentPosition);
        }
    }

    public void collapseParent(int parentPosition) {
        if (!expandedStates.get(parentPosition)) {
            return;
        }
        int flatPosition = flatPositionOf(parentPosition);
        int childCount = shownChildCount(flatPosition);
        expandedStates.set(parentPosition, false);
        buildRows();
        notifyItemChanged(flatPosition);
        if (childCount > 0) {
            notifyItemRangeRemoved(flatPosition + 1, childCount);
        }
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentCollapsed(parentPosition);
        }
    }

    /**
     * Rebuilds all rows from the parent list. With preserveExpansionState a parent still in the
     * list keeps its expanded state; otherwise every parent starts as isInitiallyExpanded() says.
     */
    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        // Rows still hold the parents shown before the caller changed the list.
        Map<P, Boolean> previous = new HashMap<>();
        if (preserveExpansionState) {
            for (Row row : rows) {
                if (row.childIndex < 0) {
                    previous.put(row.parent, expandedStates.get(row.parentIndex));
                }
            }
        }
        expandedStates.clear();
        for (P parent : parentList) {
            Boolean state = previous.get(parent);
            expandedStates.add(state != null ? state : parent.isInitiallyExpanded());
        }
        buildRows();
        notifyDataSetChanged();
    }

    /** The parent at parentPosition was added to the parent list. */
    public void notifyParentInserted(int parentPosition) {
        P parent = parentList.get(parentPosition);
        if (parentPosition > expandedStates.size()) {
            // Parents added before it without a notify call: buildRows takes them in too.
            buildRows();
            notifyDataSetChanged();
            return;
        }
        expandedStates.add(parentPosition, parent.isInitiallyExpanded());
        buildRows();
        int count = 1 + (parent.isInitiallyExpanded() ? childCount(parentPosition) : 0);
        notifyItemRangeInserted(flatPositionOf(parentPosition), count);
    }

    /** The parent at parentPosition, or its child list, changed. */
    public void notifyParentChanged(int parentPosition) {
        int flatPosition = flatPositionOf(parentPosition);
        int oldChildCount = shownChildCount(flatPosition);
        buildRows();
        int newChildCount = expandedStates.get(parentPosition) ? childCount(parentPosition) : 0;
        notifyItemRangeChanged(flatPosition, 1 + Math.min(oldChildCount, newChildCount));
        if (newChildCount > oldChildCount) {
            notifyItemRangeInserted(flatPosition + 1 + oldChildCount, newChildCount - oldChildCount);
        } else if (newChildCount < oldChildCount) {
            notifyItemRangeRemoved(flatPosition + 1 + newChildCount, oldChildCount - newChildCount);
        }
    }

    public void notifyChildChanged(int parentPosition, int childPosition) {
        if (expandedStates.get(parentPosition)) {
            notifyItemChanged(flatPositionOf(parentPosition) + 1 + childPosition);
        }
    }

    private void buildRows() {
        // Parents added or removed without a notify call get or lose their state at the end.
        while (expandedStates.size() < parentList.size()) {
            expandedStates.add(parentList.get(expandedStates.size()).isInitiallyExpanded());
        }
        while (expandedStates.size() > parentList.size()) {
            expandedStates.remove(expandedStates.size() - 1);
        }
        rows.clear();
        for (int i = 0; i < parentList.size(); i++) {
            P parent = parentList.get(i);
            rows.add(new Row(parent, i, -1));
            if (expandedStates.get(i)) {
                int childCount = childCount(i);
                for (int j = 0; j < childCount; j++) {
                    rows.add(new Row(parent, i, j));
                }
            }
        }
    }

    private int childCount(int parentPosition) {
        List<C> children = parentList.get(parentPosition).getChildList();
        return children == null ? 0 : children.size();
    }

    /** Children shown right now under the parent row at flatPosition. */
    private int shownChildCount(int flatPosition) {
        int count = 0;
        for (int i = flatPosition + 1; i < rows.size() && rows.get(i).childIndex >= 0; i++) {
            count++;
        }
        return count;
    }

    private int flatPositionOf(int parentPosition) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.childIndex < 0 && row.parentIndex == parentPosition) {
                return i;
            }
        }
        return rows.size();
    }
}
