/*
 * View contract for a refer-a-friend request: its outcome with data, errors and loading state.
 */
package com.lanletia.interfaces;

import com.lanletia.presenter.ReferAFriendData;

public interface ReferAFriendView {
    void isSuccessRefer(boolean success, ReferAFriendData data);

    void onShowLoading();

    void onHideLoading();

    void onErrorRefer(String error);
}
