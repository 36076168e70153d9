/*
 * Builds an expandable menu with the expandablerecyclerview library, where MenuTitles are parents
 * and AboutMenu items are children. A parent row shows an icon, a title, and either a counter or
 * expand arrows. Tapping a title calls onSelectView and then toggles that parent's children. A
 * child row shows a name, an icon and a count, and tapping it sends the name and website address
 * to onSelectAboutTitle. All icons are tinted with the accent colour.
 */
package com.lanletia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.squareup.picasso.Picasso;
import com.lanletia.R;
import com.lanletia.models.AboutMenu;
import com.lanletia.models.MenuTitles;

import java.util.List;

public class MenuListAdapter extends ExpandableRecyclerAdapter<MenuTitles, AboutMenu, MenuListAdapter.MenuTitleViewHolder, MenuListAdapter.SubMenuViewHolder> {
    private LayoutInflater inflater;
    /**
     * Receives both parent-title taps and child taps.
     */
    private OnSelectViewListener callback;
    private Context context;

    public MenuListAdapter(Context context, List<MenuTitles> parentList, OnSelectViewListener callback) {
        super(parentList);
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public MenuTitleViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parentViewGroup, false);
        return new MenuTitleViewHolder(view);
    }

    @Override
    public SubMenuViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_sub_menu, childViewGroup, false);
        return new SubMenuViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(MenuTitleViewHolder parentViewHolder, int parentPosition, MenuTitles parent) {
        // The Career Resources parent is always hidden; it gets zero-size layout params as well,
        // because GONE alone still leaves a gap in a RecyclerView.
        if (parent.getTitle().equals(context.getString(R.string.career_resources))) {
            parentViewHolder.llViewHolder.setVisibility(View.GONE);
            parentViewHolder.llViewHolder.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            // Full-size params are set back here because holders are recycled and may still carry
            // the zero size of the hidden parent.
            parentViewHolder.llViewHolder.setVisibility(View.VISIBLE);
            parentViewHolder.llViewHolder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        // The updates badge can appear only on the first parent, and only when that parent reports
        // updates.
        if (parentPosition == 0 && parent.isHasUpdates()) {
            parentViewHolder.tvUpdates.setVisibility(View.VISIBLE);
        } else {
            parentViewHolder.tvUpdates.setVisibility(View.GONE);
        }
        // A local drawable wins over a remote icon. If neither is set, the recycled image view
        // keeps the icon it last showed.
        if (parent.getIcon() != null) {
            parentViewHolder.ivMenuIcon.setImageDrawable(parent.getIcon());
        } else if (parent.getSubMenuIcon() != null) {
            Picasso.get().load(parent.getSubMenuIcon()).into(parentViewHolder.ivMenuIcon);
        }
        // Tints whatever icon is set, including one that Picasso loads later, since the filter
        // stays on the ImageView.
        parentViewHolder.ivMenuIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        parentViewHolder.tvMenuTitle.setText(parent.getTitle());
        // The click listener is set again on each bind, so it always carries this bind's position.
        parentViewHolder.bindMenuTitle(parentPosition);

        // A parent with no children is a plain link. It shows its counter when the counter is
        // non-zero (a counter of 3 shows "3") and never shows arrows. A parent with children
        // always shows arrows and never a counter.
        if (parent.getChildList().size() == 0) {
            if (parent.getCounter() == 0) {
                parentViewHolder.tvCounter.setVisibility(View.GONE);
            } else {
                parentViewHolder.tvCounter.setVisibility(View.VISIBLE);
                parentViewHolder.tvCounter.setText(String.valueOf(parent.getCounter()));
            }
            parentViewHolder.rlArrows.setVisibility(View.GONE);
        } else {
            parentViewHolder.tvCounter.setVisibility(View.GONE);
            parentViewHolder.rlArrows.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(SubMenuViewHolder childViewHolder, int parentPosition, int childPosition, AboutMenu child) {
        childViewHolder.tvSubMenu.setText(child.getMenuName());
        // Here the remote icon wins over the local drawable, the reverse of the parent rows.
        if (child.getIconUrl() != null && !child.getIconUrl().isEmpty()) {
            Picasso.get().load(child.getIconUrl()).into(childViewHolder.ivSubMenuIcon);
        } else {
            childViewHolder.ivSubMenuIcon.setImageDrawable(child.getIcon());
        }

        // A count of zero hides the badge, so recycled holders do not show a stale number.
        if (child.getCount() != 0) {
            childViewHolder.tvCounter.setVisibility(View.VISIBLE);
            childViewHolder.tvCounter.setText(String.valueOf(child.getCount()));
        } else {
            childViewHolder.tvCounter.setVisibility(View.GONE);
        }

        childViewHolder.ivSubMenuIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));

        childViewHolder.llSubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectAboutTitle(child.getMenuName(), child.getWebsiteAddress());
            }
        });
    }

    class MenuTitleViewHolder extends ParentViewHolder {
        private TextView tvMenuTitle;
        private ImageView ivMenuIcon;
        private RelativeLayout rlArrows;
        private ImageView ivArrowDown, ivArrowUp;
        private LinearLayout llMenuTitle;
        private TextView tvCounter;
        private TextView tvUpdates;
        private LinearLayout llViewHolder;

        public MenuTitleViewHolder(View itemView) {
            super(itemView);
            tvMenuTitle = itemView.findViewById(R.id.tv_menu_name);
            ivMenuIcon = itemView.findViewById(R.id.iv_menu_image);
            rlArrows = itemView.findViewById(R.id.rl_arrows);
            ivArrowDown = itemView.findViewById(R.id.iv_arrow_down);
            ivArrowUp = itemView.findViewById(R.id.iv_arrow_up);
            llMenuTitle = itemView.findViewById(R.id.ll_menu_title);
            tvCounter = itemView.findViewById(R.id.tv_counter);
            tvUpdates = itemView.findViewById(R.id.tv_update_notif);
            llViewHolder = itemView.findViewById(R.id.ll_view_holder);
        }

        /**
         * The callback fires first, then isExpanded is read before the toggle to decide which
         * arrow to show. Arrow visibility changes only here, not in onBindParentViewHolder.
         */
        public void bindMenuTitle(final int position) {
            llMenuTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSelectView(position);

                    if (!isExpanded()) {
                        ivArrowDown.setVisibility(View.GONE);
                        ivArrowUp.setVisibility(View.VISIBLE);
                        expandView();
                    } else {
                        ivArrowDown.setVisibility(View.VISIBLE);
                        ivArrowUp.setVisibility(View.GONE);
                        collapseView();
                    }
                }
            });
        }
    }

    class SubMenuViewHolder extends ChildViewHolder {
        private TextView tvSubMenu;
        private ImageView ivSubMenuIcon;
        private LinearLayout llSubMenu;
        private TextView tvCounter;

        public SubMenuViewHolder(View itemView) {
            super(itemView);
            tvSubMenu = itemView.findViewById(R.id.tv_sub_menu_name);
            ivSubMenuIcon = itemView.findViewById(R.id.iv_sub_menu_image);
            llSubMenu = itemView.findViewById(R.id.ll_sub_menu);
            tvCounter = itemView.findViewById(R.id.tv_counter);
        }
    }

    /**
     * Implemented by the screen that hosts the menu. onSelectView receives the parent position and
     * onSelectAboutTitle receives a child's name and website address.
     */
    public interface OnSelectViewListener {
        void onSelectView(int position);

        void onSelectAboutTitle(String menuName, String url);
    }
}
