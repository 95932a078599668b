package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.filter.FilterType;

/**
 * Stand-in for the camera library's GL preview (a renderer, not rebuilt): the camera's preview
 * with the chosen filter laid over it as a plain colour.
 */
public class MagicCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private FilterType filter = FilterType.NONE;

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap, int previewWidth, int previewHeight);
    }

    public MagicCameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setFilter(FilterType type) {
        filter = type;
        setBackgroundColor(type.color);
    }

    /** Hands back a bitmap of the preview as shown: the filter's colour over black. */
    public void savePicture(TakePhotoListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        new Canvas(bitmap).drawColor(filter.color);
        listener.onTakePhoto(bitmap, getWidth(), getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraEngine.open(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraEngine.release();
    }
}
