/*
 * Shows a decoded image behind a fixed crop frame and lets the user drag and pinch the image until
 * the wanted part sits in the frame. loadImage decodes the file down-sampled, sets the target
 * output size and flags a relayout; the first onDraw after that lays out the image rect, the
 * working cropRect and the centered frameRect. Touch handling then moves or resizes cropRect, and
 * on finger up snaps it so the frame stays covered. getCropImageBitmap renders the image at
 * cropRect, cuts out the frame region and scales it to the target size.
 */
package com.evrotia.heart.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.heart.ResColor;
import com.evrotia.heart.log.LogUtils;

public class CropAvatarView extends View {
    protected Context context;
    protected Drawable imageDrawable;
    protected AvatarFloatDrawable overlayDrawable;

    private int targetWidth;
    private int targetHeight;
    int cropLeft, cropTop, cropRight, cropBottom;
    int imageLeft, imageTop, imageRight, imageBottom;
    /**
     * Copies of frameRect's edges, used by the touch code to test whether the image still covers
     * the frame.
     */
    private int frameLeft, frameRight, frameTop, frameBottom;

    private float downX = 0, downY = 0;
    /**
     * Pointer 0 and 1 positions from the previous pinch step; each move's scale is the ratio of
     * the new finger spread to this one.
     */
    private float pinchX0 = 0, pinchY0 = 0, pinchX1 = 0, pinchY1 = 0;

    /**
     * Touch states: idle means single-finger dragging; a second finger first enters
     * modePinchStart, which only records positions, and the next multi-pointer event switches to
     * modePinch.
     */
    private final int modeIdle = 1, modePinchStart = 2, modePinch = 3;

    private int touchMode = modeIdle;

    /**
     * Image size after scaling to cover the target size, computed by fitSize.
     */
    private float fitWidth, fitHeight;
    /**
     * fitWidth / fitHeight, set in layoutRects and used to keep proportions when pinching.
     */
    protected float aspectRatio = 0;

    protected final float maxZoom = 5.0f;
    protected final float minZoom = 0.5f;

    protected Rect imageRect = new Rect(); // Image bounds as first laid out
    protected Rect cropRect = new Rect(); // Current bounds of the drawn image
    protected Rect frameRect = new Rect(); // Crop frame

    /**
     * Set by loadImage; layoutRects recomputes all rects only while this is true, then clears it,
     * so later draws keep the user's cropRect.
     */
    protected boolean needsLayout = true;

    public CropAvatarView(Context context) {
        super(context);
        init(context);
    }

    public CropAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Its border width also trims the target width in loadImage.
        this.overlayDrawable = new AvatarFloatDrawable(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(ResColor.black_alpha));
    }

    Bitmap sourceBitmap;

    public void loadImage(String imageUri, int screenWidth, int screenHeight) {
        sourceBitmap = decodeBitmap(imageUri);
        // The target size is both the output size of the crop and the frame size; the width is
        // reduced by the overlay's border width plus one pixel.
        targetWidth = (int) (screenWidth - overlayDrawable.getBorderWidth() - 1);
        targetHeight = screenHeight;
        // If decoding failed, imageDrawable is not replaced, and onDraw draws nothing while it is
        // null.
        if (sourceBitmap != null) {
            fitSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageDrawable = new BitmapDrawable(context.getResources(), sourceBitmap);
        }
        needsLayout = true;
        invalidate();
    }

    /**
     * Two-pass decode: the first pass reads only the bounds to pick a sample size keeping the
     * decoded image near 1280*720 pixels, the second decodes with it; returns null on
     * OutOfMemoryError or if the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        opts.inSampleSize = computeSampleSize(opts, -1, 1280*720);
        opts.inJustDecodeBounds = false;
        Bitmap sourceBitmap = null;
        try {
            sourceBitmap = BitmapFactory.decodeFile(imagePath, opts);
        } catch (OutOfMemoryError e) {
            LogUtils.log("OutOfMemoryError err");
        }
        return sourceBitmap;
    }

    /**
     * Rounds the raw factor up to a power of two while it is at most 8, else up to a multiple of
     * 8. E.g. a 4000x3000 image with a 921600-pixel cap gives a raw factor of ceil(sqrt(13.02)) =
     * 4, kept as 4; a raw 5 becomes 8 and a raw 10 becomes 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels,
     * upperBound the largest that keeps both sides at least minSideLength; -1 disables either
     * limit, and if they conflict the pixel limit wins.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;

        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Scales the size so it covers the target in both directions: if either side is smaller, both
     * are multiplied by the larger of the two ratios; a size already covering the target is kept.
     * E.g. target 1000x1000 and image 500x800 give ratios 2 and 1.25, so the fit is 1000x1600.
     * Zero sides leave the previous fit untouched.
     */
    private void fitSize(float width, float height) {
        if (width == 0 || height == 0) {
            return;
        }
        if (width >= targetWidth && height >= targetHeight) {
            fitWidth = width;
            fitHeight = height;
        } else {
            float widthRatio = targetWidth / width;
            float heightRatio = targetHeight / height;
            float ratio = (widthRatio < heightRatio) ? heightRatio : widthRatio;
            fitWidth = width * ratio;
            fitHeight = height * ratio;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mode is updated from the pointer count before the action itself is handled.
        if (event.getPointerCount() > 1) {
            // 双指
            if (touchMode == modeIdle) {
                touchMode = modePinchStart;
                pinchX0 = event.getX(0);
                pinchY0 = event.getY(0);
                pinchX1 = event.getX(1);
                pinchY1 = event.getY(1);
            } else if (touchMode == modePinchStart) {
                touchMode = modePinch;
            }

        } else {
            // 单指
            if (touchMode == modePinchStart || touchMode == modePinch) {
                pinchX0 = 0;
                pinchY0 = 0;
                pinchX1 = 0;
                pinchY1 = 0;

                downX = event.getX();
                downY = event.getY();
            }
            touchMode = modeIdle;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag: each axis's step is dropped if it would pull an image edge inside the
                // matching frame edge, so the frame stays covered; downX/downY advance on every
                // move, so deltas are per event.
                if (touchMode == modeIdle) {
                    int deltaX = (int) (event.getX() - downX);
                    int deltaY = (int) (event.getY() - downY);
                    if (cropRect.left + deltaX > frameLeft || cropRect.right + deltaX < frameRight) {
                        deltaX = 0;
                    }
                    if (cropRect.top + deltaY > frameTop || cropRect.bottom + deltaY < frameBottom) {
                        deltaY = 0;
                    }

                    downX = event.getX();
                    downY = event.getY();

                    if (deltaX != 0 || deltaY != 0) {
                        cropRect.offset(deltaX, deltaY);
                        invalidate();
                    }
                } else if (touchMode == modePinch) {
                    float pinchX0 = event.getX(0);
                    float pinchY0 = event.getY(0);
                    float pinchX1 = event.getX(1);
                    float pinchY1 = event.getY(1);

                    // Scale follows whichever axis changed its finger spread more. E.g. a
                    // horizontal spread going from 200 to 300 px with little vertical change gives
                    // scale 1.5.
                    float startWidth = Math.abs(this.pinchX1 - this.pinchX0);
                    float startHeight = Math.abs(this.pinchY1 - this.pinchY0);

                    float endWidth = Math.abs(pinchX1 - pinchX0);
                    float endHeight = Math.abs(pinchY1 - pinchY0);

                    float scale = 0;
                    if (Math.abs(startHeight - endHeight) > Math.abs(startWidth - endWidth)) {
                        scale = endHeight / startHeight;
                    } else {
                        scale = endWidth / startWidth;
                    }
                    int centerX = cropRect.centerX();
                    int centerY = cropRect.centerY();

                    // The image is resized about its current center, the height derived from
                    // aspectRatio, and the width clamped to 0.5x to 5x of imageRect's width.
                    int newWidth = (int) (cropRect.width() * scale);
                    int newHeight = (int) (newWidth / this.aspectRatio);
                    float zoom = ((float) newWidth) / this.imageRect.width();
                    if (zoom >= maxZoom) {
                        newWidth = (int) (imageRect.width() * maxZoom);
                        newHeight = (int) (newWidth / this.aspectRatio);
                    } else if (zoom <= minZoom) {
                        newWidth = (int) (imageRect.width() * minZoom);
                        newHeight = (int) (newWidth / this.aspectRatio);
                    }
                    cropLeft = centerX - (newWidth / 2);
                    cropTop = centerY - (newHeight / 2);
                    cropRight = centerX + (newWidth / 2);
                    cropBottom = centerY + (newHeight / 2);
                    cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                    invalidate();
                    // Store this step's positions so the next move scales relative to them.
                    this.pinchX0 = pinchX0;
                    this.pinchY0 = pinchY0;
                    this.pinchX1 = pinchX1;
                    this.pinchY1 = pinchY1;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, clampCropRect first limits how far off the view the image may sit,
                // then two passes grow the image to at least the frame's height and width, keeping
                // its current proportions, and shift it so no frame edge is left uncovered; the
                // second pass repeats the checks on the first pass's result.
                clampCropRect();
                float cropAspectRatio = (float) cropRect.height() / cropRect.width();

                for (int i = 0; i < 2; i++) {
                    if (cropRect.height() < frameBottom - frameTop) {
                        int centerX = cropRect.centerX();
                        // Height becomes the frame height, width is derived from the saved
                        // height/width ratio, and the old horizontal center is kept.
                        cropLeft = (int) (centerX - (frameBottom - frameTop) / cropAspectRatio / 2);
                        cropTop = (int) frameTop;
                        cropRight = (int) (centerX + (frameBottom - frameTop) / cropAspectRatio / 2);
                        cropBottom = (int) frameBottom;
                        cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                        invalidate();
                    }

                    if (cropRect.width() < frameRight - frameLeft) {
                        cropLeft = (int) frameLeft;
                        int centerY = cropRect.centerY();
                        cropTop = (int) (centerY - (frameRight - frameLeft) * cropAspectRatio / 2);
                        cropRight = (int) frameRight;
                        cropBottom = (int) (centerY + (frameRight - frameLeft) * cropAspectRatio / 2);
                        cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                        invalidate();
                    }

                    int deltaX = 0;
                    if (cropRect.left > frameLeft) {
                        deltaX = frameLeft - cropRect.left;
                    }

                    int deltaY = 0;
                    if (cropRect.top > frameTop) {
                        deltaY = (int) frameTop - cropRect.top;
                    }

                    if (cropRect.right < frameRight) {
                        deltaX = (int) frameRight - cropRect.right;
                    }
                    if (cropRect.bottom < frameBottom) {
                        deltaY = (int) frameBottom - cropRect.bottom;
                    }

                    if (deltaX != 0 || deltaY != 0) {
                        cropRect.offset(deltaX, deltaY);
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageDrawable == null || imageDrawable.getIntrinsicWidth() == 0 || imageDrawable.getIntrinsicHeight() == 0) {
            return;
        }

        layoutRects();

        imageDrawable.draw(canvas);

        // Thick ring around the frame's inner circle dims everything outside it
        int centerX = frameRect.centerX();
        int centerY = frameRect.centerY();
        float radius = Math.min(frameRect.width(), frameRect.height()) / 2;
        // The ring spans from the frame's inscribed circle out to the distance between the frame
        // center and the view's top-left corner; with the frame centered that reaches every view
        // corner, so only the circle stays undimmed.
        float strokeWidth = (float) Math.sqrt(centerX * centerX + centerY * centerY) - radius;
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(frameRect.centerX(), frameRect.centerY(), (float) (radius + strokeWidth / 2), paint);
        overlayDrawable.draw(canvas);
    }

    protected void layoutRects() {
        if (this.needsLayout) {
            this.aspectRatio = fitWidth / fitHeight;
            // When the fit image is larger than the target in both directions, it is refit from a
            // width of density*fitWidth capped at the view width.
            if (fitWidth > targetWidth && fitHeight > targetHeight) {
                float density = this.context.getResources().getDisplayMetrics().density;
                int desiredWidth = Math.min(this.getWidth(), (int) (0.5f + density * fitWidth));
                fitSize(desiredWidth, (int) (desiredWidth / this.aspectRatio));
            }
            int fitRectWidth = (int) fitWidth;
            int fitRectHeight = (int) fitHeight;
            // The image rect is centered in the view, and cropRect starts equal to it.
            imageBottom = (this.getHeight() + fitRectHeight) / 2;
            imageLeft = (this.getWidth() - fitRectWidth) / 2;
            imageTop = imageBottom - fitRectHeight;
            imageRight = imageLeft + fitRectWidth;
            this.imageRect.set(imageLeft, imageTop, imageRight, imageBottom);
            this.cropRect.set(this.imageRect);

            // The frame is the target size, shrunk proportionally to fit the view's width and then
            // its height, and centered.
            int frameRectWidth = targetWidth;
            int frameRectHeight = targetHeight;
            if (frameRectWidth > this.getWidth()) {
                frameRectWidth = this.getWidth();
                frameRectHeight = (int) (frameRectWidth * targetHeight / targetWidth);
            }
            if (frameRectHeight > this.getHeight()) {
                frameRectHeight = this.getHeight();
                frameRectWidth = (int) (frameRectHeight * targetWidth / targetHeight);
            }
            frameTop = (this.getHeight() - frameRectHeight) / 2;
            frameLeft = (this.getWidth() - frameRectWidth) / 2;

            frameBottom = frameTop + frameRectHeight;
            frameRight = frameLeft + frameRectWidth;
            this.frameRect.set(frameLeft, frameTop, frameRight, frameBottom);

            this.needsLayout = false;
        }
        // Runs on every draw so the image drawable follows the latest cropRect.
        this.imageDrawable.setBounds(this.cropRect);
        this.overlayDrawable.setBounds(this.frameRect);
    }

    /**
     * Limits the image's position, not its size: left and top may not go below minus the image
     * width or height, nor above the view width or height.
     */
    protected void clampCropRect() {
        int cropLeft = this.cropRect.left, cropTop = this.cropRect.top;

        boolean invalidate = false;
        if (this.cropRect.left < -this.cropRect.width()) {
            cropLeft = -this.cropRect.width();
            invalidate = true;
        }
        if (this.cropRect.top < -this.cropRect.height()) {
            cropTop = -this.cropRect.height();
            invalidate = true;
        }
        if (this.cropRect.left > this.getWidth()) {
            cropLeft = this.getWidth();
            invalidate = true;
        }
        if (this.cropRect.top > this.getHeight()) {
            cropTop = this.getHeight();
            invalidate = true;
        }

        this.cropRect.offsetTo(cropLeft, cropTop);
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Returns null unless the view and frame have been laid out and the target size is positive.
     * Only the image, without overlay or dimming ring, is drawn into a view-sized RGB_565 bitmap;
     * the frame region is cut out and scaled to targetWidth x targetHeight, and the intermediate
     * bitmaps are recycled.
     */
    public Bitmap getCropImageBitmap() {
        Bitmap cropedBitmap = null;

        if (getWidth() > 0 && getHeight() > 0 && frameRect.width() > 0 && frameRect.height() > 0 && targetWidth > 0
                && targetHeight > 0) {
            Bitmap viewBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(viewBitmap);
            imageDrawable.draw(canvas);
            cropedBitmap = Bitmap.createBitmap(viewBitmap, frameRect.left, frameRect.top, frameRect.width(),
                                               frameRect.height(), null, true);
            viewBitmap.recycle();
            viewBitmap = Bitmap.createScaledBitmap(cropedBitmap, targetWidth, targetHeight, false);
            cropedBitmap.recycle();
            cropedBitmap = viewBitmap;
        }

        return cropedBitmap;
    }

    /**
     * Frees the decoded source bitmap; the activity calls this from onDestroy.
     */
    public void recycle() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }
}
