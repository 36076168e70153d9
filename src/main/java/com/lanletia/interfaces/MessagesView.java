/*
 * View contract for loading the user's messages: the list, failure text and spinner state.
 */
package com.lanletia.interfaces;

import com.lanletia.messages.Messages;

import java.util.List;

public interface MessagesView {
    void onGetMessages(List<Messages> messages);

    void onFailedResponse(String msg);

    void onShowLoading();

    void onHideLoading();
}
