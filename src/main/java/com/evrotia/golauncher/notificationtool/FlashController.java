/*
 * Drives the camera torch through the legacy Camera API. enableFlash opens the camera, attaches a
 * 1x1 overlay PreviewSurface and applies torch mode. The surface's creation callback stores its
 * holder and calls turnOnTorch again, so the torch is reapplied once a holder exists. disableFlash
 * turns the torch off, releases the camera and removes the overlay. The camera field is shared
 * state: while it is non-null, this object holds the device camera.
 */
package com.evrotia.golauncher.notificationtool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

public class FlashController {
    protected Context context;
    Camera camera;
    SurfaceHolder surfaceHolder;
    private PreviewSurface previewView;
    private WindowManager windowManager;
    /**
     * Updated by each openCamera call that found no camera held, and records whether Camera.open
     * succeeded.
     */
    private boolean cameraAvailable = false;
    public boolean flashOn = false;

    public FlashController(Context ctx) {
        context = ctx;
    }

    // Returns true only if this call opened the camera
    private boolean openCamera() {
        boolean opened = false;

        // When a camera is already held, nothing is opened and cameraAvailable keeps its previous
        // value.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception exc) {
                camera = null;
            }
            cameraAvailable = camera != null;
            opened = cameraAvailable;
        }

        return opened;
    }

    /**
     * releaseCamera runs first so that cameraAvailable reflects a fresh open attempt;
     * hasFlashFeature then opens the camera again to read its parameters. For example, if
     * Camera.open throws because the camera is busy, cameraAvailable becomes false and the result
     * is false without a feature query.
     */
    public boolean isFlashAvailable() {
        releaseCamera();
        return cameraAvailable && hasFlashFeature(context);
    }

    /**
     * Opens the camera and releases it only if this call opened it, so a camera held by an active
     * torch is left alone.
     */
    private void releaseCamera() {
        boolean opened = openCamera();
        if (opened && camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns false when the parameters report no flash mode, list no modes, or list only "off". A
     * list of just "off" fails, while "off" plus "torch" goes on to the system feature check. The
     * finally block releases the camera only if this method opened it, including on the early
     * returns. If the camera cannot be opened, only the package manager feature is checked.
     */
    public boolean hasFlashFeature(Context context) {
        boolean opened = openCamera();
        boolean result = false;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getFlashMode() == null) {
                    return result;
                }

                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                // && binds tighter than ||, so the size check and the "off" check form a single
                // clause.
                if (supportedFlashModes == null || supportedFlashModes.isEmpty() || supportedFlashModes.size() == 1
                        && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    return result;
                }
            } catch (RuntimeException exc) {
                return result;
            } finally {
                if (opened) {
                    camera.release();
                    camera = null;
                }
            }
            result = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        } else {
            result = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
        return result;
    }

    /**
     * The preview needs a window, and a 1x1 system alert overlay in the top-right corner provides
     * one without taking focus or touches. Any failure is printed and previewView stays null, so
     * the next call tries again.
     */
    private void addPreviewView() {
        if (previewView == null) {
            try {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                previewView = new PreviewSurface(this, context);
                previewView.setBackgroundColor(Color.BLACK);

                WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                wlp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                wlp.format = PixelFormat.RGBA_8888;
                wlp.width = 1;
                wlp.height = 1;
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowManager.addView(previewView, wlp);
            } catch (Exception exc) {
                exc.printStackTrace();
                previewView = null;
            }
        }
    }

    /**
     * Does nothing when no camera is held. It sets torch mode, attaches the current holder and
     * starts the preview; on failure it tears everything down through disableFlash.
     */
    final void turnOnTorch() {
        if (camera != null) {
            try {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception exc) {
                disableFlash();
            }
        }
    }

    /**
     * Releases the camera inside the try. If that throws, stop and release are tried again with
     * errors ignored, and the camera is set to null either way.
     */
    protected void turnOffTorch() {
        if (camera != null) {
            try {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException exc) {
                exc.printStackTrace();
                try {
                    camera.stopPreview();
                    camera.release();
                } catch (RuntimeException exc2) {
                }
            }

            camera = null;
            flashOn = false;
        }
    }

    public void enableFlash() {
        openCamera();
        addPreviewView();
        turnOnTorch();
    }

    public void disableFlash() {
        turnOffTorch();
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (RuntimeException exc) {
            }
        }
        // The overlay is removed last, after the camera has been let go.
        removePreviewView();
    }

    private void removePreviewView() {
        if (previewView != null) {
            // Removes the overlay at once rather than on a later frame.
            windowManager.removeViewImmediate(previewView);
            previewView = null;
        }
    }
}
