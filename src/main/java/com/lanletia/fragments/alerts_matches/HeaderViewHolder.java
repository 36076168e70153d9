/*
 * Draws one group header of the expandable matches list: the title with its first letter
 * upper-cased, a line with two counts, and a selected or unselected colour scheme. The group's
 * selection flag decides both which arrow is shown and the colours. A tap on the row only reports
 * the title, position and flag to the listener, which is left to change any state and rebind.
 */
package com.lanletia.fragments.alerts_matches;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.lanletia.R;
import com.lanletia.models.Matches;

class HeaderViewHolder extends ParentViewHolder {
    private TextView tvTitle,tvFound;
    private ImageView ivArrowUp, ivArrowDown;
    private LinearLayout llParent;

    public HeaderViewHolder(View itemView) {
        super( itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvFound = itemView.findViewById(R.id.tv_found);
        ivArrowUp = itemView.findViewById(R.id.iv_arrow_up);
        ivArrowDown = itemView.findViewById(R.id.iv_arrow_down);
        llParent = itemView.findViewById(R.id.ll_parent);
    }

    public void bind(Context context, Matches matchFilters, int position, ExpandableMatchesAdapter.OnSelectItemListener listener) {

        String headerTitle = matchFilters.getJobTitle();

        // The title must have at least one character, because substring(0,1) throws on an empty
        // string; for example, "nurse" becomes "Nurse".
        headerTitle = headerTitle.substring(0,1).toUpperCase() + headerTitle.substring(1);
        tvTitle.setText(headerTitle);
        // Built as read count, found label, comma, unread count, unread label, with both labels
        // taken from string resources; for example, counts 3 and 2 give "3 <found>, 2 <unread>".
        String textFound = matchFilters.getReadCount() + " " + context.getString(R.string.found)+ ", " + matchFilters.getUnreadCount() +" " + context.getString(R.string.unread);
        tvFound.setVisibility(View.VISIBLE);
        tvFound.setText(textFound);

        // A selected group swaps the arrows and uses white text on the accent background; an
        // unselected group shows the up arrow with accent text on white.
        if (matchFilters.isSelected()){
            ivArrowUp.setVisibility(View.GONE);
            ivArrowDown.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(context.getResources().getColor(R.color.general_white));
            tvFound.setTextColor(context.getResources().getColor(R.color.general_white));
            llParent.setBackgroundColor(context.getResources().getColor(R.color.accent));
        } else{
            ivArrowUp.setVisibility(View.VISIBLE);
            ivArrowDown.setVisibility(View.GONE);
            tvTitle.setTextColor(context.getResources().getColor(R.color.accent));
            tvFound.setTextColor(context.getResources().getColor(R.color.accent));
            llParent.setBackgroundColor(context.getResources().getColor(R.color.general_white));
        }

        // position is fixed when the row is bound, while isSelected is read again at the moment of
        // the tap.
        llParent.setOnClickListener(view -> {
            listener.onClickTitle(matchFilters.getJobTitle(),position,matchFilters.isSelected());
        });
    }
}
