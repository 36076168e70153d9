/*
 * Draws the theme's list divider drawable between RecyclerView items. For a vertical list it draws
 * a horizontal line under each child, and for a horizontal list a vertical strip to the right of
 * each child. getItemOffsets reserves room for the divider after every item and onDraw paints it
 * into that gap. Both pick their branch from the same orientation field.
 */
package com.lanletia.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * For vertical list divider:
 * RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
 * recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
 *
 * For horizontal list divider:
 * recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL_LIST));
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * Single-attribute array, so obtainStyledAttributes returns the theme's listDivider at index
     * 0.
     */
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    private Drawable mDivider;
    private int mOrientation;

    /**
     * The position argument is an orientation, HORIZONTAL_LIST or VERTICAL_LIST; any other value
     * makes setOrientation throw.
     */
    public DividerItemDecoration(Context context, int position) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        styledAttributes.recycle();
        setOrientation(position);
    }

    public void setOrientation(int position) {
        if (position != HORIZONTAL_LIST && position != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = position;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // Any value other than VERTICAL_LIST draws horizontally, and setOrientation limits that to
        // HORIZONTAL_LIST.
        if (mOrientation == VERTICAL_LIST)
            drawVertical(canvas, parent);
        else
            drawHorizontal(canvas, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Dividers span the parent's padded width. Only the children currently attached are drawn,
        // one divider per child including the last.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Placed just below the child's margin: a child whose bottom is 100, with a bottom
            // margin of 8 and a divider 2 high, gets bounds from 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Vertical strips span the parent's padded height and start after each child's right
        // margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, including the last, gets the divider's size as extra space at its bottom or
        // right edge, which is the gap the draw methods fill.
        if (mOrientation == VERTICAL_LIST)
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        else
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }
}
