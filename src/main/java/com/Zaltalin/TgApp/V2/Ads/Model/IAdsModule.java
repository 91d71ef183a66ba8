/*
 * The ad fetch contract: one request per call, answered through onFinishedListenerAds with the
 * caller's TAG echoed back.
 */
package com.Zaltalin.TgApp.V2.Ads.Model;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;

public interface IAdsModule {

    void getAdvertising(String utcDate, String TAG);

    void cancelTaskGetAdvertising();

    interface onFinishedListenerAds {
        void onErrorAds(String message, String code, String TAG);

        void onSuccessGetAdvertising(Ads ads, String TAG);
    }
}
