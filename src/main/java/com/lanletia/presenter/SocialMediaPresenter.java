/*
 * Loads the social-media links for a fixed company path and feeds them to a SocialMediaView.
 * getSocialMediaLinks shows the loading state, then subscribes; the request runs on the io
 * scheduler and results come back on the main thread.
 */
package com.lanletia.presenter;

import com.lanletia.interfaces.SocialMediaView;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class SocialMediaPresenter {
    private SocialMediaView socialMediaView;

    public SocialMediaPresenter(SocialMediaView socialMediaView) {
        this.socialMediaView = socialMediaView;
    }

    public void getSocialMediaLinks() {
        socialMediaView.onShowSocialMediaLoading();
        getSocialMediaLink()
                .subscribeWith(socialMediaObserver());
    }

    /**
     * Nothing is sent until subscription; building the Single only describes the request.
     */
    private Single<SocialMediaResponse> getSocialMediaLink() {
        final String url = "https://api-host.example/api/social-media/resource1";
        return RetrofitClient.getRetrofitClient().create(ApiEndpoint.class).getSocialMediaLink(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    private DisposableSingleObserver<SocialMediaResponse> socialMediaObserver() {
        return new DisposableSingleObserver<SocialMediaResponse>() {
            @Override
            public void onSuccess(SocialMediaResponse response) {
                socialMediaView.onHideSocialMediaLoading();
                // Both outcomes hide the loading state first; success false passes the server's
                // message field, which may be null.
                if (response.getSuccess()) {
                    socialMediaView.onGetSocialMedia(response.getData());
                } else {
                    socialMediaView.onSocialMediaError(response.getErrorMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                socialMediaView.onHideSocialMediaLoading();
                // Transport errors pass the throwable's message, which may also be null.
                socialMediaView.onSocialMediaError(e.getMessage());
            }
        };
    }

}
