/*
 * Plays through a whole session in one test: it starts MainActivity, fills in the splash, steps
 * the loading percent, hides the splash, then calls the callback, toast, vibration and ad methods.
 * After each bridge call it drains the main looper before reading or printing the effect, so that
 * any work the call queued has run.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app as Android would and makes the calls that the game's script makes while
 * it loads and plays, printing what comes back. Run it with mvn -q test -Dtest=GameScript.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScript {
    /**
     * Runs every task now waiting on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        // Sends Android log output to stdout, so the ad log and the replies meant for the script
        // appear in the run's output.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SplashDialog splash = MainActivity.mSplashDialog;
        System.out.println("started " + activity.getPackageName() + ", splash showing: " + splash.isShowing());
        JSBridge.setTips(new JSONArray("[\"Tap to jump\",\"Collect the coins\",\"Mind the gaps\"]"));
        JSBridge.bgColor("#202040");
        JSBridge.setFontColor("#FFFFFF");
        idle();
        System.out.println("splash tips:\n" + splash.tips.getText());
        // JSBridgeTest shows the percent is cut to an int rather than rounded, so 12.5 shows as
        // "12%" and 77.9 as "77%".
        for (double percent : new double[] {12.5, 48.3, 77.9, 100}) {
            JSBridge.loading(percent);
            idle();
            System.out.println("splash shows " + splash.percent.getText());
        }
        JSBridge.hideSplash();
        idle();
        System.out.println("splash showing: " + splash.isShowing());
        JSBridge.testCallback("{\"value\":\"ping\"}");
        idle();
        JSBridge.testAsyncCallback("{\"value\":\"async ping\"}");
        idle();
        JSBridge.showToast("Welcome!");
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // This gives an 80 ms vibration, since JSBridgeTest shows 80.6 is cut to 80.
        JSBridge.vibrate(80.6);
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("vibrated for " + shadowOf(vibrator).getMilliseconds() + " ms");
        // With metaad.video unset, each video ad plays to its end.
        JSBridge.showRewardVideoAd(1);
        idle();
        JSBridge.showFullVideoAd(2);
        idle();
        JSBridge.showInterAd(3);
        idle();
        JSBridge.showBannerAd(4);
        idle();
        JSBridge.hideBannerAd();
        idle();
    }
}
