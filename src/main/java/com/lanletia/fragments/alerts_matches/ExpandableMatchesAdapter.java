/*
 * Turns a list of Matches groups into an expandable RecyclerView list. Each group is drawn as a
 * header row, and each Match inside it is drawn as a child row. View creation inflates the header
 * or row layout. Binding passes the item, its positions, the shared context, the date setting and
 * the listener straight to the matching holder, which does all the drawing and click wiring.
 */
package com.lanletia.fragments.alerts_matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.lanletia.R;
import com.lanletia.models.Match;
import com.lanletia.models.Matches;

import java.util.List;

public class ExpandableMatchesAdapter
        extends ExpandableRecyclerAdapter<Matches, Match, HeaderViewHolder, ListViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Set through setOnSelectItemListener. Each holder receives the value this field has when it
     * is bound, so set it before rows are bound.
     */
    private OnSelectItemListener listener;
    private String dateConfig;

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    public ExpandableMatchesAdapter(Context context,String dateConfig,List<Matches> matches) {
        super(matches);
        this.context = context;
        this.dateConfig = dateConfig;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * onClickTitle is raised by a header tap. It carries the group title, the header's adapter
     * position and the group's selection flag as read at tap time.
     */
    public interface OnSelectItemListener {
        void onClickJob(Match job, int position, int pos);

        void onClickTitle(String title, int position, boolean selected);

        void onOpenVideo(String path, String type);
    }

    @Override
    public HeaderViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View matchFiltersView = mInflater.inflate(R.layout.item_matches_header,parentViewGroup, false);
        return new HeaderViewHolder(matchFiltersView);
    }

    @Override
    public ListViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.row_job_list, childViewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(HeaderViewHolder parentViewHolder, int position, Matches matches) {
        parentViewHolder.bind(context,matches, position, listener);
    }

    @Override
    public void onBindChildViewHolder(ListViewHolder childViewHolder, int position, int childPosition, Match child) {
        // position is the group's index in the list and childPosition is the index within that
        // group; both are forwarded unchanged together with the date setting.
        childViewHolder.bind(position,childPosition,dateConfig,context,child, listener);
    }
}
