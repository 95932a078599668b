/*
 * Keeps one static platform Camera tied to the last surface given; a failed open leaves it null,
 * so the other calls skip it, though switchCamera still flips the id.
 */
package com.zero.magicshow.core.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Stand-in for the camera library's engine (a device, not rebuilt): the platform Camera API. */
public class CameraEngine {
    public static int cameraID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static Camera camera;
    private static SurfaceHolder holder;

    public static void open(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        try {
            camera = Camera.open(cameraID);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            camera = null;
        }
    }

    public static void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public static void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    public static void turnLightOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private static void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public static void switchCamera() {
        cameraID = cameraID == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera != null) {
            release();
            open(holder);
        }
    }
}
