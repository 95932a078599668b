/*
 * Shows the given view in a Dialog that a tap dismisses; no ad is fetched or rendered.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Stand-in for a banner, full-screen or dialog ad (an ad service, not rebuilt); a tap closes it. */
public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(View view) {
        this.view = view;
    }

    public View getExpressAdView() {
        return view;
    }

    public void showFullScreen(Activity activity, Runnable onClose) {
        Dialog dialog = show(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(d -> onClose.run());
    }

    public void showAsDialog(Activity activity) {
        show(activity, 0);
    }

    private Dialog show(Activity activity, int theme) {
        Dialog dialog = new Dialog(activity, theme);
        dialog.setContentView(view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
