/*
 * Stand-in for the ad SDK, which is not rebuilt here. It shows each ad at once, logs what it shows
 * and where, and calls the callbacks as a viewer would. The system property metaad.video picks
 * the video outcome: unset, a video plays to its end; "skip" skips it; "fail" fails to show it.
 */
package com.meta.android.mpg.cm;

import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private IAdCallback banner;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        String outcome = System.getProperty("metaad.video", "end");
        Log.i(TAG, "video ad at " + pos + ": " + outcome);
        if (outcome.equals("fail")) {
            callback.onAdShowFailed(1001, "no video ad to show");
            return;
        }
        callback.onAdShow();
        boolean ended = !outcome.equals("skip");
        if (ended) {
            callback.onAdReward();
        } else {
            callback.onAdClickSkip();
        }
        callback.onAdClose(ended);
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        Log.i(TAG, "interstitial ad at " + pos);
        callback.onAdShow();
        callback.onAdClose();
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        Log.i(TAG, "banner ad at " + pos);
        banner = callback;
        callback.onAdShow();
    }

    public void closeBannerAd() {
        if (banner != null) {
            Log.i(TAG, "banner ad closed");
            banner.onAdClose();
            banner = null;
        }
    }
}
