/*
 * The tiny overlay view that FlashController adds while the torch is on. Its surface callbacks
 * hand the holder to the controller and reapply the torch once the surface is ready, then clear
 * the holder when the surface goes away.
 */
package com.evrotia.golauncher.notificationtool;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
    final FlashController flashController;

    public PreviewSurface(FlashController fc, Context context) {
        super(context);
        flashController = fc;
        setupHolder();
    }

    private void setupHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The legacy camera preview needs push-buffer surfaces on older Android versions; newer
        // versions set this automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        flashController.surfaceHolder = surfaceHolder;
        flashController.turnOnTorch();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        flashController.surfaceHolder = null;
    }
}
