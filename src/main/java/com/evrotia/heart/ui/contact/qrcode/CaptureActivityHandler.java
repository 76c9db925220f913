/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor
 * configures the reader, starts the thread and the preview, and asks for the first frame. The
 * camera posts each frame straight to the decode handler, which crops it to the framing rect,
 * tries to decode it and posts SUCCEEDED or FAILED back here on the main looper. FAILED asks for
 * the next frame; SUCCEEDED stops the loop and hands the result to the activity. quit stops the
 * preview, ends the decode thread and drops pending results.
 */
package com.evrotia.heart.ui.contact.qrcode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evrotia.heart.ui.contact.QRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop: a preview frame is decoded on a worker thread; a found code goes to the
 * activity, otherwise the next frame is asked for. Built on the main thread once the camera is open.
 */
public class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;

    private final QRCodeScanActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    /**
     * Cleared by a success or by quit; once false, any result still queued is ignored.
     */
    private boolean running = true;

    public CaptureActivityHandler(QRCodeScanActivity activity, Vector<BarcodeFormat> formats,
            String characterSet, CameraManager cameraManager) {
        // Bound to the main looper whatever thread builds it, so results reach the activity on the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // A null or empty format list falls back to QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null && !formats.isEmpty() ? formats
                : java.util.EnumSet.of(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 and arg2 carry the preview width and height, as set by
                // CameraManager.requestPreviewFrame.
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        // The preview must be running first, because requestPreviewFrame does nothing while it is
        // stopped.
        cameraManager.startPreview();
        requestFrame();
    }

    private void requestFrame() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    private void decode(byte[] data, int width, int height) {
        // The crop uses preview coordinates. A closed camera gives null, and the frame then counts
        // as a failure, which asks for another frame.
        Rect rect = cameraManager.getFramingRect();
        Result result = null;
        if (rect != null) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                        rect.left, rect.top, rect.width(), rect.height(), false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Runs after every attempt, found or not, so no reader state carries over into the
                // next frame.
                reader.reset();
            }
        }
        if (result != null) {
            obtainMessage(SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == SUCCEEDED) {
            running = false;
            activity.handleDecodeResult((Result) msg.obj);
        } else if (msg.what == FAILED) {
            requestFrame();
        }
    }

    public void quit() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        // Drops results posted before quit. The running flag covers any result posted later by a
        // decode still in progress.
        removeMessages(SUCCEEDED);
        removeMessages(FAILED);
    }
}
