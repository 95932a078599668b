/*
 * Draws stickers in the order added; a press picks the last, topmost one holding the point, and
 * each move shifts it by the finger's change since the previous event, cut to whole pixels.
 * Locking only stops new picks, so a drag already under way carries on.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera library's sticker layer (not served here): draws the added stickers and
 * moves the one that is dragged, unless locked.
 */
public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private MyOnTouchListener listener;
    private boolean locked;
    private Drawable dragged;
    private float lastX;
    private float lastY;

    public interface MyOnTouchListener {
        void onTouch();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnTouchListener(MyOnTouchListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Adds the sticker in the middle, a third of the view's shorter side wide. */
    void addSticker(Drawable sticker) {
        int size = Math.min(getWidth(), getHeight()) / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        sticker.setBounds(left, top, left + size, top + size);
        stickers.add(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    /** The stickers as they are drawn, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onTouch();
            }
            dragged = null;
            for (Drawable sticker : stickers) {
                if (!locked && sticker.getBounds().contains((int) x, (int) y)) {
                    dragged = sticker;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setBounds(dragged.getBounds().left + (int) (x - lastX), dragged.getBounds().top + (int) (y - lastY),
                    dragged.getBounds().right + (int) (x - lastX), dragged.getBounds().bottom + (int) (y - lastY));
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
