package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the camera library's countdown (not served here): counts down one number a
 * second, then shows its text again and calls onFinish.
 */
public class CountdownView extends AppCompatTextView {
    private Listener listener;

    public interface Listener {
        void onFinish();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void downSecond(int seconds) {
        CharSequence text = getText();
        for (int i = 0; i <= seconds; i++) {
            int left = seconds - i;
            postDelayed(() -> {
                if (left > 0) {
                    setText(String.valueOf(left));
                } else {
                    setText(text);
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }, i * 1000L);
        }
    }
}
