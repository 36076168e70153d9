/*
 * Binds the fragment_time_sheet layout, which has a time-sheet list in a swipe-refresh container,
 * icon buttons, back and icon rows, a sync area, an alert overlay, a progress overlay and two
 * empty-state texts. Either inflate method builds the tree and calls bind with its root. bind
 * checks fourteen child IDs one after another, each nested inside the previous success. It builds
 * the binding only if every view is found, and otherwise throws with the resource name of the
 * first ID that returned null. The resulting fields are final and are set once, in the private
 * constructor.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentTimeSheetBinding implements ViewBinding {

    /**
     * The same view passed to bind, cast to RelativeLayout; getRoot hands it back as the binding's
     * root.
     */
    private final RelativeLayout rootView;

    /**
     * Five of the fourteen fields are ImageViews: ivAdd, ivArchive, ivExclamation, ivSync and
     * onboardingArrowUp. Each one is tied to its own ID in bind, so the type alone does not say
     * which view a field holds.
     */
    public final ImageView ivAdd;
    public final ImageView ivArchive;
    public final ImageView ivExclamation;
    public final ImageView ivSync;
    public final LinearLayout llBack;
    public final LinearLayout llIcons;
    /**
     * Typed as RelativeLayout despite its ll prefix; bind assigns the ll_sync lookup to a
     * RelativeLayout local, so that view must be a RelativeLayout or a subclass, or a
     * ClassCastException is thrown.
     */
    public final RelativeLayout llSync;
    public final ImageView onboardingArrowUp;
    public final RelativeLayout rlAlertOverlay;
    public final RelativeLayout rlProgress;
    public final RecyclerView rvTimeSheet;
    public final SwipeRefreshLayout swipeLayout;
    public final TextView tvNoData;
    public final TextView tvNoTimeSheet;

    /**
     * Fields are assigned in parameter order, with rlSync going to llSync. Same-typed neighbours
     * such as the four leading ImageViews or the two trailing TextViews can be swapped at the call
     * site without a compile error, so bind must keep this order.
     */
    private FragmentTimeSheetBinding(RelativeLayout rootView,
            ImageView ivAdd,
            ImageView ivArchive,
            ImageView ivExclamation,
            ImageView ivSync,
            LinearLayout llBack,
            LinearLayout llIcons,
            RelativeLayout rlSync,
            ImageView onboardingArrowUp,
            RelativeLayout rlAlertOverlay,
            RelativeLayout rlProgress,
            RecyclerView rvTimeSheet,
            SwipeRefreshLayout swipeLayout,
            TextView tvNoData,
            TextView tvNoTimeSheet) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivArchive = ivArchive;
        this.ivExclamation = ivExclamation;
        this.ivSync = ivSync;
        this.llBack = llBack;
        this.llIcons = llIcons;
        this.llSync = rlSync;
        this.onboardingArrowUp = onboardingArrowUp;
        this.rlAlertOverlay = rlAlertOverlay;
        this.rlProgress = rlProgress;
        this.rvTimeSheet = rvTimeSheet;
        this.swipeLayout = swipeLayout;
        this.tvNoData = tvNoData;
        this.tvNoTimeSheet = tvNoTimeSheet;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is inflated without parent-derived layout params and is
     * attached nowhere.
     */
    @NonNull
    public static FragmentTimeSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimeSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates detached, using the parent only for layout params, then attaches on request;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_time_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimeSheetBinding bind(@NonNull View rootView) {
        // Lookups go iv_add, iv_archive, iv_exclamation, iv_sync, ll_back, ll_icons, ll_sync,
        // onboarding_arrow_up, rl_alert_overlay, rl_progress, rv_time_sheet, swipe_layout,
        // tv_no_data, tv_no_time_sheet. For example, if rl_progress and tv_no_data are both
        // absent, nine lookups pass, rl_progress returns null, and the message names rl_progress.
        int id = R.id.iv_add;
        // findViewById searches rootView and its descendants and returns null when the ID is
        // absent; that null is what each nested check tests.
        ImageView ivAdd = rootView.findViewById(id);
        if (ivAdd != null) {
            id = R.id.iv_archive;
            ImageView ivArchive = rootView.findViewById(id);
            if (ivArchive != null) {
                id = R.id.iv_exclamation;
                ImageView ivExclamation = rootView.findViewById(id);
                if (ivExclamation != null) {
                    id = R.id.iv_sync;
                    ImageView ivSync = rootView.findViewById(id);
                    if (ivSync != null) {
                        id = R.id.ll_back;
                        LinearLayout llBack = rootView.findViewById(id);
                        if (llBack != null) {
                            id = R.id.ll_icons;
                            LinearLayout llIcons = rootView.findViewById(id);
                            if (llIcons != null) {
                                id = R.id.ll_sync;
                                RelativeLayout llSync = rootView.findViewById(id);
                                if (llSync != null) {
                                    id = R.id.onboarding_arrow_up;
                                    ImageView onboardingArrowUp = rootView.findViewById(id);
                                    if (onboardingArrowUp != null) {
                                        id = R.id.rl_alert_overlay;
                                        RelativeLayout rlAlertOverlay = rootView.findViewById(id);
                                        if (rlAlertOverlay != null) {
                                            id = R.id.rl_progress;
                                            RelativeLayout rlProgress = rootView.findViewById(id);
                                            if (rlProgress != null) {
                                                id = R.id.rv_time_sheet;
                                                RecyclerView rvTimeSheet = rootView.findViewById(id);
                                                if (rvTimeSheet != null) {
                                                    id = R.id.swipe_layout;
                                                    SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
                                                    if (swipeLayout != null) {
                                                        id = R.id.tv_no_data;
                                                        TextView tvNoData = rootView.findViewById(id);
                                                        if (tvNoData != null) {
                                                            id = R.id.tv_no_time_sheet;
                                                            TextView tvNoTimeSheet = rootView.findViewById(id);
                                                            if (tvNoTimeSheet != null) {
                                                                // Reached only with all fourteen views non-null; the
                                                                // root must be a RelativeLayout for the cast to
                                                                // succeed.
                                                                return new FragmentTimeSheetBinding((RelativeLayout) rootView,
                                                                        ivAdd,
                                                                        ivArchive,
                                                                        ivExclamation,
                                                                        ivSync,
                                                                        llBack,
                                                                        llIcons,
                                                                        llSync,
                                                                        onboardingArrowUp,
                                                                        rlAlertOverlay,
                                                                        rlProgress,
                                                                        rvTimeSheet,
                                                                        swipeLayout,
                                                                        tvNoData,
                                                                        tvNoTimeSheet);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check: id still holds the last ID searched, and
        // getResourceName expands it to package:type/entry, e.g. "Missing required view with ID:
        // <package>:id/rl_progress".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
