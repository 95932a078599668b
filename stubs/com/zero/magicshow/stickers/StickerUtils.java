package com.zero.magicshow.stickers;

import androidx.core.content.ContextCompat;

/** Stand-in for the camera library's sticker helper (not served here). */
public class StickerUtils {

    /** Adds the drawable resource as a sticker. */
    public static void addSticker(StickerView view, int resId) {
        view.addSticker(ContextCompat.getDrawable(view.getContext(), resId).mutate());
    }
}
