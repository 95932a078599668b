package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (no registry here serves it). The app only initializes it, which keeps the
 * application context; it stores nothing.
 */
public class LitePal {
    static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }
}
