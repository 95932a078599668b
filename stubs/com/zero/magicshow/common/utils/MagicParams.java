package com.zero.magicshow.common.utils;

import android.content.Context;

/** Stand-in for the camera library's shared parameters (not served here): the app's context. */
public class MagicParams {
    public static Context context;
}
