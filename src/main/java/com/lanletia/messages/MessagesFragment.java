/*
 * Shows the current user's messages in a list with pull-to-refresh, fetching them through a
 * presenter. onCreateView inflates the layout, sets the toolbar and creates an empty backing list.
 * initViews then wires the views, binds an adapter to that same list and starts the first fetch.
 * The presenter answers through onGetMessages or onFailedResponse; both stop the refresh spinner,
 * and the result either fills the list or shows the empty-state text.
 */
package com.lanletia.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.interfaces.MessagesView;
import com.lanletia.models.User;
import com.lanletia.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends Fragment implements MessagesView {

    private View v;
    private MessagePresenter presenter;
    private User user;
    private RecyclerView rvMessages;
    private MessagesAdapter adapter;
    private List<Messages> msgList;
    private TextView tvNoMessages;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_messages, container, false);
        MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_messages));
        // The list must exist before initViews, because the adapter wraps this instance and both
        // refresh and initMsgList change it in place.
        msgList = new ArrayList<>();

        initViews();

        return v;
    }

    private void initViews() {
        user = AppController.getInstance().getDBAccess().getUser();
        rvMessages = v.findViewById(R.id.rv_messages);
        tvNoMessages = v.findViewById(R.id.tv_no_messages);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh);
        // A refresh clears the list and notifies the adapter before refetching, because
        // initMsgList only appends; without the clear, the new messages would be added after the
        // old ones.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                msgList.clear();
                adapter.notifyDataSetChanged();
                presenter.getMessage();
            }
        });
        rvMessages.setLayoutManager(new LinearLayoutManager(v.getContext()));
        adapter = new MessagesAdapter(msgList);
        rvMessages.setAdapter(adapter);
        // The presenter is created after the adapter exists, since its response path notifies the
        // adapter.
        presenter = new MessagePresenter(user.getUserID(), this);
        presenter.getMessage();

    }

    /**
     * This removes entries with a null body in place, which also changes the caller's list. The
     * ctr-- rechecks the element that shifts into the freed index. For [a, null, null, b], ctr 1
     * removes the first null, steps back and then sees the second null at 1, removes it and keeps
     * b.
     */
    private void initMsgList(List<Messages> body) {
        // don't display message when there is no message body
        for(int ctr=0 ; ctr < body.size(); ctr ++){
            if(body.get(ctr).getBody() == null){
                body.remove(ctr);
                ctr--;
            }
        }
        // If every entry was removed, or none came back, the empty-state text is shown in place of
        // the list.
        if (body.size() > 0) {
            msgList.addAll(body);
            rvMessages.setVisibility(View.VISIBLE);
            tvNoMessages.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            rvMessages.setVisibility(View.GONE);
            tvNoMessages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetMessages(List<Messages> response) {
        swipeRefreshLayout.setRefreshing(false);
        initMsgList(response);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onFailedResponse(String message) {
        // A failure hides the list and shows the empty-state text even if earlier messages are
        // still in msgList.
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(v.getContext(), message, Toast.LENGTH_LONG).show();
        rvMessages.setVisibility(View.GONE);
        tvNoMessages.setVisibility(View.VISIBLE);
    }

}
