/*
 * Fetches notifications for one user id through RxJava and drives a MessagesView: loading shown,
 * then hidden, then either the message data or an error text. The request runs on the io scheduler
 * and all view callbacks arrive on the Android main thread.
 */
package com.lanletia.presenter;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.interfaces.MessagesView;
import com.lanletia.messages.MessagesResponse;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class MessagePresenter {
    /**
     * Appended to the notifications path to build the request URL.
     */
    private String userId;
    private MessagesView callback;

    public MessagePresenter(String userId, MessagesView callback) {
        this.userId = userId;
        this.callback = callback;
    }

    public void getMessage() {
        // The Single is built first, then getMessageObserver shows the loading state, and
        // subscribing starts the request; the returned Disposable is not kept.
        getMessageObservable()
                .subscribeWith(getMessageObserver());
    }

    private DisposableSingleObserver<MessagesResponse> getMessageObserver() {
        callback.onShowLoading();
        return new DisposableSingleObserver<MessagesResponse>() {
            @Override
            public void onSuccess(MessagesResponse response) {
                callback.onHideLoading();
                // success false becomes the localized no-message-found text rather than the
                // server's reply.
                if (response.getSuccess()) {
                        callback.onGetMessages(response.getData());
                } else {
                    callback.onFailedResponse(AppController.getInstance().getString(R.string.no_message_found));
                }

            }

            @Override
            public void onError(Throwable e) {
                callback.onHideLoading();
                // Errors pass the throwable's message, which may be null.
                callback.onFailedResponse(e.getMessage());
            }
        };
    }

    private Single<MessagesResponse> getMessageObservable() {
        final String url = "https://api-host.example/api/notifications/" + userId;
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getMessages(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
