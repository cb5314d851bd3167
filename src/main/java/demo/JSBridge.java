/*
 * Exposes static methods that the game's JS side calls to drive native Android work: the splash
 * dialog, toasts, ads and vibration. Each method posts its work to m_Handler, so UI and ad calls
 * run on the main thread whatever thread the call arrives on. Splash methods act on
 * MainActivity.mSplashDialog, and toast and vibration use mMainActivity, so these must be set
 * before the posted tasks run. Results go back to JS through ExportJavaFunction.CallBackToJS,
 * naming this class and the method whose result is carried.
 */
package demo;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread in the order it was
     * posted.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the toast and vibration tasks run, not when they are posted, so it only has to be
     * set by then.
     */
    public static Activity mMainActivity = null;

    /**
     * The dismissal is queued, not done in place, so a splash call posted earlier still runs
     * before it.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * Parsing happens inside the posted task, so a string Color.parseColor rejects throws on the
     * main thread rather than back in the caller.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The array is read when the task runs; a JSONException on any element skips setTips entirely,
     * leaving the dialog's previous tips in place.
     */
    public static void setTips(JSONArray list) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] arr = new String[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        arr[i] = list.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(arr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same flow as setFontColor, applied to the splash background.
     */
    public static void bgColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    /**
     * JS numbers arrive as double; the cast truncates toward zero, so 57.9 shows as 57.
     */
    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    /**
     * Toast.makeText runs on the main thread with mMainActivity as context.
     */
    public static void showToast(String str) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMainActivity,str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the incoming JSON and logs its "value"; bad JSON or a missing key only prints a stack
     * trace, and the reply {"value":"Hello"} is posted either way.
     */
    public static void testCallback(String json){
        try {
            JSONObject object = new JSONObject(json);
            Log.d("JSBridge","java" + object.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is sent from the main thread after the current message finishes, so JS
        // receives it after this call has returned.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("value", "Hello");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //用于回调，用户可在native端的任意地方回调到JS
                ExportJavaFunction.CallBackToJS(JSBridge.class, "testCallback", object.toString());
            }
        });
    }

    /**
     * Same flow as testCallback, replying {"value":"Hello JS!"} under the name
     * "testAsyncCallback".
     */
    public static void testAsyncCallback(String json){
        try {
            JSONObject object = new JSONObject(json);
            Log.d("JSBridge","java: " + object.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("value", "Hello JS!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "testAsyncCallback", object.toString());
            }
        });
    }

    /**
     * Shows a rewarded video at the truncated position. JS hears back only on skip
     * ({"isEnded":false}) or reward ({"isEnded":true}); show failures and closes are only logged,
     * so no result reaches JS in those cases.
     */
    public static void showRewardVideoAd(double pos) {
        Log.d("MetaAdApi", "callShowVideo");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The SDK is reached through MetaAdApi.get() on the main thread, which is why the
                // whole call sits inside the posted task.
                MetaAdApi.get().showVideoAd((int) pos, new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d("MetaAdApi", "onAdShow");
                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {
                        Log.d("MetaAdApi", "onAdShowFailed： " + message);
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("MetaAdApi", "onAdClick");
                    }

                    @Override
                    public void onAdClickSkip() {
                        Log.d("MetaAdApi", "onAdClickSkip");
                        // A skip reports isEnded false so JS can withhold the reward.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("isEnded", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardVideoAd", object.toString());
                    }

                    @Override
                    public void onAdReward() {
                        Log.d("MetaAdApi", "onAdReward");
                        // Reward reports isEnded true under the same name, so JS tells the two
                        // outcomes apart by this flag alone.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("isEnded", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardVideoAd", object.toString());
                    }

                    @Override
                    public void onAdClose(Boolean aBoolean) {
                        Log.d("MetaAdApi", "onAdClose");
                    }

                    @Override
                    public void onAdClose() {

                    }


                });
            }

        });
    }



    /**
     * Same flow as showRewardVideoAd, but results are reported under "showFullVideoAd" and a
     * failed show falls back to an interstitial.
     */
    public static void showFullVideoAd(double pos) {
        Log.d("MetaAdApi", "callShowVideo");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MetaAdApi.get().showVideoAd((int) pos, new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d("MetaAdApi", "onAdShow");
                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {
                        // The fallback goes through showInterAd, which posts again to m_Handler,
                        // so the interstitial is requested after this callback returns; its result
                        // is not reported to JS.
                        Log.d("MetaAdApi", "onAdShowFailed： " + message);
                        //Try to show a interAd
                        JSBridge.showInterAd(999000003);
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("MetaAdApi", "onAdClick");
                    }

                    @Override
                    public void onAdClickSkip() {
                        Log.d("MetaAdApi", "onAdClickSkip");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("isEnded", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showFullVideoAd", object.toString());
                    }

                    @Override
                    public void onAdReward() {
                        Log.d("MetaAdApi", "onAdReward");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("isEnded", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showFullVideoAd", object.toString());
                    }

                    @Override
                    public void onAdClose(Boolean aBoolean) {
                        Log.d("MetaAdApi", "onAdClose");
                    }

                    @Override
                    public void onAdClose() {

                    }


                });
            }

        });
    }

    /**
     * Requests an interstitial at the truncated position; every callback is empty, so nothing is
     * sent back to JS for any outcome.
     */
    public static void showInterAd(double pos) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MetaAdApi.get().showInterstitialAd((int)pos, new IAdCallback() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
            }
        });
    }

    /**
     * Shows a banner at the truncated position with empty callbacks; it stays up until
     * hideBannerAd is called.
     */
    public static void showBannerAd(double pos){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MetaAdApi.get().showBannerAd((int)pos, new IAdCallback() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
            }
        });
    }

    /**
     * Takes no position, so the close call is made without naming which banner to close.
     */
    public static void hideBannerAd(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MetaAdApi.get().closeBannerAd();
            }
        });
    }

    /**
     * The double is truncated to int and then widened to long for Vibrator.vibrate, so 150.7
     * vibrates for 150 ms.
     */
    public static void vibrate(double milliseconds) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The vibrator service is looked up on each call through the application of
                // mMainActivity.
                Vibrator v = (Vibrator) mMainActivity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
                v.vibrate((int)milliseconds);
            }
        });   
    }

}
