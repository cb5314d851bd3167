/*
 * Builds a fullscreen dialog with a centred vertical layout of two text views and offers setters
 * that restyle or update those views in place until dismissSplash closes it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers the screen while the game loads: the tips, one to a line, above the loading percent.
 */
public class SplashDialog extends Dialog {
    /**
     * Package-private so the tests in the same package can read the views directly.
     */
    final LinearLayout layout;
    final TextView tips;
    final TextView percent;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The back key does not close the dialog.
        setCancelable(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        percent = new TextView(context);
        layout.addView(tips);
        layout.addView(percent);
        setContentView(layout);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        tips.setTextColor(color);
        percent.setTextColor(color);
    }

    public void setTips(String[] list) {
        // Each array element becomes one line, so ["Jump","Run"] is shown as "Jump\nRun".
        tips.setText(TextUtils.join("\n", list));
    }

    public void setPercent(int value) {
        // The int is shown as is with a percent sign, so 57 reads "57%".
        percent.setText(value + "%");
    }

    public void showTextInfo(boolean show) {
        // GONE rather than INVISIBLE, so the hidden views also give up their space in the layout.
        int visibility = show ? View.VISIBLE : View.GONE;
        tips.setVisibility(visibility);
        percent.setVisibility(visibility);
    }
}
