/*
 * Checks each bridge call against what it leaves behind: the splash views, the latest toast, the
 * shadow vibrator, and the log lines written by the ad calls and by the replies to the script.
 * Each test starts a fresh MainActivity, reads the splash through MainActivity's static field, and
 * drains the main looper before it looks at any result.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity activity;
    private SplashDialog splash;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        splash = MainActivity.mSplashDialog;
    }

    @After
    public void clearAdOutcome() {
        // The ad stub reads this property on every video ad, so clearing it keeps a skip or fail
        // outcome from leaking into the next test.
        System.clearProperty("metaad.video");
    }

    /**
     * Drains the looper first so that posted work has run, then returns the messages logged under
     * the tag. The log is not cleared between calls, so a later call also returns earlier
     * messages; the tests pass "" when they only want the drain.
     */
    private static List<String> log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void rewardedVideoRepliesEndedAndSkippedNot() {
        // 12.9 is cut to position 12, as the "video ad at 12: end" entry shows.
        JSBridge.showRewardVideoAd(12.9);
        assertEquals(List.of("callShowVideo", "video ad at 12: end", "onAdShow", "onAdReward", "onAdClose"),
                log("MetaAdApi"));
        assertEquals(List.of("JSBridge.showRewardVideoAd {\"isEnded\":true}"), log("ExportJavaFunction"));
        System.setProperty("metaad.video", "skip");
        JSBridge.showRewardVideoAd(12);
        // Index 1, because the reply from the first ad is still in the log.
        assertEquals("JSBridge.showRewardVideoAd {\"isEnded\":false}", log("ExportJavaFunction").get(1));
    }

    @Test
    public void fullVideoRepliesEndedOrFallsBackToInterstitial() {
        JSBridge.showFullVideoAd(5);
        assertEquals(List.of("JSBridge.showFullVideoAd {\"isEnded\":true}"), log("ExportJavaFunction"));
        // Cleared so that the indexes below count only the failing attempt.
        ShadowLog.clear();
        System.setProperty("metaad.video", "fail");
        JSBridge.showFullVideoAd(5);
        // After the failed video, an interstitial is shown in its place.
        assertEquals("interstitial ad at 999000003", log("MetaAdApi").get(3));
        // A video that fails to show sends the script no reply at all.
        assertTrue(log("ExportJavaFunction").isEmpty());
    }

    @Test
    public void callbacksReplyEvenToMalformedJson() {
        JSBridge.testCallback("{\"value\":\"Hi\"}");
        // Input that is not JSON still gets the fixed reply rather than an error.
        JSBridge.testAsyncCallback("not json");
        assertEquals(List.of("JSBridge.testCallback {\"value\":\"Hello\"}",
                "JSBridge.testAsyncCallback {\"value\":\"Hello JS!\"}"), log("ExportJavaFunction"));
    }

    @Test
    public void bannerShowsAtTruncatedPositionAndHides() {
        // 7.9 is cut to 7, not rounded to 8.
        JSBridge.showBannerAd(7.9);
        JSBridge.hideBannerAd();
        assertEquals(List.of("banner ad at 7", "banner ad closed"), log("MetaAdApi"));
    }

    @Test
    public void startShowsSplashAndHideSplashClosesIt() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(splash.isShowing());
        JSBridge.hideSplash();
        log("");
        assertFalse(splash.isShowing());
    }

    @Test
    public void splashShowsPercentTipsAndColours() throws Exception {
        JSBridge.loading(57.8);
        JSBridge.setTips(new JSONArray("[\"Jump\",\"Run\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#0000FF");
        log("");
        // 57.8 is cut, not rounded, to 57.
        assertEquals("57%", splash.percent.getText().toString());
        assertEquals("Jump\nRun", splash.tips.getText().toString());
        assertEquals(Color.RED, splash.tips.getCurrentTextColor());
        assertEquals(Color.RED, splash.percent.getCurrentTextColor());
        // The colour strings parse so that "#FF0000" is Color.RED and "#0000FF" is Color.BLUE.
        assertEquals(Color.BLUE, ((ColorDrawable) splash.layout.getBackground()).getColor());
    }

    @Test
    public void showTextInfoHidesAndShowsText() {
        JSBridge.showTextInfo(false);
        log("");
        assertEquals(View.GONE, splash.tips.getVisibility());
        assertEquals(View.GONE, splash.percent.getVisibility());
        JSBridge.showTextInfo(true);
        log("");
        assertEquals(View.VISIBLE, splash.tips.getVisibility());
        assertEquals(View.VISIBLE, splash.percent.getVisibility());
    }

    @Test
    public void toastAndVibration() {
        JSBridge.showToast("Saved");
        JSBridge.vibrate(80.6);
        log("");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // 80.6 is cut to 80 ms.
        assertEquals(80, vibrator.getMilliseconds());
    }
}
