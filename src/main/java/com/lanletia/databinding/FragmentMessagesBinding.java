/*
 * Binds the fragment_messages layout to typed fields. Either inflate method builds the view tree
 * and passes its root to bind. bind looks up the message list, the swipe-refresh container and the
 * no-messages text by ID and hands them to the private constructor. The checks run in a fixed
 * order, and bind either returns a binding holding all three views or throws, naming the first one
 * it could not find, so a caller never gets a partly filled binding.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentMessagesBinding implements ViewBinding {

    /**
     * Holds the same view bind was given, cast to RelativeLayout; getRoot returns it.
     */
    private final RelativeLayout rootView;

    public final RecyclerView rvMessages;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvNoMessages;

    private FragmentMessagesBinding(RelativeLayout rootView,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh,
            TextView tvNoMessages) {
        this.rootView = rootView;
        this.rvMessages = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tvNoMessages = tvNoMessages;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed only so the root gets layout params fitted to it, and attaching is
        // left to the lines below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessagesBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failed check it still holds the ID that
        // came back null, and the exception names that view.
        int id = R.id.rv_messages;
        RecyclerView rvMessages = rootView.findViewById(id);
        if (rvMessages != null) {
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh != null) {
                id = R.id.tv_no_messages;
                TextView tvNoMessages = rootView.findViewById(id);
                if (tvNoMessages != null) {
                    // Reached only when all three lookups succeed; the cast also requires the
                    // layout's root view to be a RelativeLayout.
                    return new FragmentMessagesBinding((RelativeLayout) rootView, rvMessages,
                            swipeRefresh, tvNoMessages);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
