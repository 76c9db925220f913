/*
 * Shows a bitmap, scaled up to at least a target size, behind a fixed crop frame, lets the user
 * pan and pinch-zoom the image under that frame, and cuts out the framed region. setImage decodes
 * a downsampled bitmap and sets needsLayout; the next onDraw lays out imageRect, cropRect (where
 * the image is drawn) and boundsRect (the frame) once, then draws the image, dims everything
 * outside the frame and draws overlayDrawable on it. onTouchEvent moves or resizes cropRect and,
 * on release, snaps it so it covers the frame again. getCropImageBitmap renders the image at its
 * current placement and copies out the frame's pixels.
 */
package com.evrotia.heart.ui.inputbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.heart.Colors;
import com.evrotia.heart.log.Logger;

public class CropImageView extends View {

    /**
     * Image清理出来
     */

    protected Context context;
    /**
     * Drawn with cropRect as its bounds, so moving or resizing cropRect moves and scales the
     * image.
     */
    protected Drawable imageDrawable;
    /**
     * Drawn at boundsRect; its stroke width is subtracted from heights so the stroke stays inside
     * the view.
     */
    protected FloatDrawable overlayDrawable;
    /**
     * Requested output size; setImage shortens the height by the stroke width plus 1.
     */
    private int targetWidth, targetHeight;
    /**
     * Displayed image size after fitImageSize, not the bitmap's pixel size.
     */
    private float imageWidth, imageHeight;
    /**
     * Frame edges in view coordinates, kept equal to boundsRect.
     */
    private int boundLeft, boundRight, boundTop, boundBottom;
    Bitmap bitmap;


    /**
     * TouchEvent 清理出来
     */

    int cropLeft, cropTop, cropRight, cropBottom;
    /**
     * Last single-finger position; each drag step is measured from it.
     */
    private float touchX = 0f, touchY = 0f;
    /**
     * Pointer positions from the previous zoom step, used as the baseline for the next scale
     * factor.
     */
    private float startX0 = 0f, startY0 = 0f, startX1 = 0f, startY1 = 0f;
    /**
     * The first multi-touch event only records the baseline (POINTER_DOWN), and zooming starts on
     * the next one.
     */
    private final int MODE_DRAG = 1, MODE_POINTER_DOWN = 2,
            MODE_ZOOM = 3;
    private int touchMode = MODE_DRAG;

    /**
     * Layout 清理出来
     */
    protected float aspectRatio = 0;
    /**
     * Zoom limits are relative to imageRect's width, the size from the first layout.
     */
    protected final float maxZoom = 5.0f;
    protected final float minZoom = 0.5f;
    protected Rect imageRect = new Rect();
    protected Rect cropRect = new Rect();
    protected Rect boundsRect = new Rect();
    protected boolean needsLayout = true;
    int imageTop, imageLeft, imageBottom, imageRight;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor so the overlay exists before setImage reads its stroke width.
     */
    private void init(Context context) {
        this.context = context;

        // 使用软件绘制图层
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        overlayDrawable = new FloatDrawable();
    }

    public void setImage(String path, int targetWidth, int targetHeight) {
        bitmap = loadBitmap(path);
        this.targetWidth = targetWidth;
        // For example a target height of 1280 with a stroke width of 4 becomes 1275.
        this.targetHeight = (int)(targetHeight - overlayDrawable.getStrokeWidth() - 1);

        // A failed decode leaves imageDrawable as it was; if it is still null, onDraw draws
        // nothing.
        if (bitmap != null) {
            fitImageSize(bitmap.getWidth(), bitmap.getHeight());
            imageDrawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        needsLayout = true;
        invalidate();
    }

    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        Bitmap bitmap = null;

        BitmapFactory.decodeFile(path, opt);
        // 进行缩放
        opt.inSampleSize = computeSampleSize(opt, -1, 1280 * 720);
        opt.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(path, opt);
        }catch (OutOfMemoryError e){
            Logger.log("OutOfMemoryError err");
        }

        return bitmap;
    }

    /**
     * Results up to 8 round up to a power of two (3 becomes 4); larger ones round up to a multiple
     * of 8 (13 becomes 16, 17 becomes 24). A result of 0 or less stays 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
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
     * lowerBound is the smallest factor that keeps the pixel count at or below the limit,
     * upperBound the largest that keeps both sides at least minSideLength; -1 disables a limit.
     */
    private static int calculateSampleSize(BitmapFactory.Options options,
                                           int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int)Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // With minSideLength of -1, as loadBitmap passes, the method returns lowerBound in every
        // case where maxNumOfPixels is set.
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
     * Zero sizes leave the previous values; an image smaller than the target in either side scales
     * up by the larger ratio so both sides reach it: 600x400 with a target of 720x1275 uses 3.1875
     * and becomes 1912.5x1275.
     */
    private void fitImageSize(float imageWidth, float imageHeight) {
        if (imageWidth != 0 && imageHeight != 0) {
            if (imageWidth >= targetWidth && imageHeight >= targetHeight) {
                this.imageWidth = imageWidth;
                this.imageHeight = imageHeight;
            } else {
                float scaleX = targetWidth / imageWidth;
                float scaleY = targetHeight / imageHeight;
                float scale = (scaleX < scaleY) ? scaleY : scaleX;

                this.imageWidth = imageWidth * scale;
                this.imageHeight = imageHeight * scale;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Check if two points are touched
        int pointerCount = event.getPointerCount();
        // Mode steps from DRAG to POINTER_DOWN on the first multi-touch event and to ZOOM on the
        // next.
        if (pointerCount > 1) {
            if (touchMode == MODE_DRAG) {
                touchMode = MODE_POINTER_DOWN;
                // record the positions of the first two pointers
                startX0 = event.getX(0);
                startY0 = event.getY(0);
                startX1 = event.getX(1);
                startY1 = event.getY(1);
            } else if (touchMode == MODE_POINTER_DOWN) {
                touchMode = MODE_ZOOM;
            }
        } else {
            // Going back to one finger resets the drag origin to the current position, so the
            // image doesn't jump by the distance the fingers moved while zooming.
            if (touchMode == MODE_POINTER_DOWN || touchMode == MODE_ZOOM) {
                startX0 = 0f;
                startY0 = 0f;
                startX1 = 0f;
                startY1 = 0f;

                touchX = event.getX();
                touchY = event.getY();
            }
            touchMode = MODE_DRAG;
        }

        // getAction() keeps the pointer index bits, so secondary-pointer down and up events fall
        // to default and only the mode bookkeeping above sees them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                break;
            }

            case MotionEvent.ACTION_UP: {
                clampCropRect();

                // Height over width of the current rect; used to grow it without changing shape.
                float tempAspectRatio = cropRect.height() / (float) cropRect.width();
                // Two passes, so a rect resized or shifted in the first pass is checked again
                // against the frame.
                for (int i = 0; i < 2; i++) {
                    // A rect shorter than the frame grows to the frame height around its center:
                    // 400x600 with a 1275-high frame becomes 850x1275.
                    if (cropRect.height() < boundBottom - boundTop) {
                        cropLeft = (int) (cropRect.centerX() - (boundBottom - boundTop) /
                                tempAspectRatio / 2f);
                        cropTop = boundTop;
                        cropRight = (int) (cropRect.centerX() + (boundBottom - boundTop) /
                                tempAspectRatio / 2f);
                        cropBottom = boundBottom;
                        cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                        invalidate();
                    }
                    if (cropRect.width() < boundRight - boundLeft) {
                        cropLeft = boundLeft;
                        cropTop = (int) (cropRect.centerY() - (boundRight - boundLeft) *
                                tempAspectRatio / 2f);
                        cropRight = boundRight;
                        cropBottom = (int) (cropRect.centerY() + (boundRight - boundLeft) *
                                tempAspectRatio / 2f);
                        cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                        invalidate();
                    }

                    // Computes a shift that closes any gap between an image edge and a frame edge;
                    // when both sides of an axis show a gap, the right or bottom value is assigned
                    // last and wins.
                    int dx = 0;
                    int dy = 0;
                    if (cropRect.left > boundLeft) {
                        dx = (boundLeft - cropRect.left);
                    }

                    if (cropRect.top > boundTop) {
                        dy = (boundTop - cropRect.top);
                    }

                    if (cropRect.right < boundRight) {
                        dx = (boundRight - cropRect.right);
                    }

                    if (cropRect.bottom < boundBottom) {
                        dy = (boundBottom - cropRect.bottom);
                    }

                    if (dx != 0 || dy != 0) {
                        cropRect.offset(dx, dy);
                        invalidate();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (touchMode == MODE_ZOOM) {
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);

                    // calculate the distance of the finger
                    float distX1 = Math.abs(startX1 - startX0);
                    float distY1 = Math.abs(startY1 - startY0);
                    float distX2 = Math.abs(x1 - x0);
                    float distY2 = Math.abs(y1 - y0);
                    float scale;

                    // The scale comes from whichever axis's finger spread changed more: a
                    // horizontal spread going from 200 to 220 gives 1.1, turning a width of 1000
                    // into 1100.
                    if (Math.abs(distY2 - distY1) > Math.abs(distX2 - distX1)) {
                        scale = distY2 / distY1;
                    } else {
                        scale = distX2 / distX1;
                    }

                    int dx = cropRect.centerX();
                    int dy = cropRect.centerY();
                    int dw = (int) (scale * cropRect.width());
                    int dh = (int) (dw / aspectRatio);

                    float dzoom = dw / (float) imageRect.width();
                    // The new width is clamped to 0.5 to 5 times imageRect's width, and the height
                    // is recomputed from aspectRatio.
                    if (dzoom >= maxZoom) {
                        dw = (int) (maxZoom * (float) imageRect.width());
                        dh = (int) (dw / aspectRatio);
                    } else if (dzoom <= minZoom) {
                        dw = (int) (minZoom * (float) imageRect.width());
                        dh = (int) (dw / aspectRatio);
                    }

                    cropLeft = dx - dw / 2;
                    cropTop = dy - dh / 2;
                    cropRight = dx + dw / 2;
                    cropBottom = dy + dh / 2;
                    cropRect.set(cropLeft, cropTop, cropRight, cropBottom);
                    invalidate();

                    // Storing the current pointers makes each move scale relative to the previous
                    // event rather than the gesture start.
                    startX0 = x0;
                    startY0 = y0;
                    startX1 = x1;
                    startY1 = y1;
                }
                // touch slide
                else if (touchMode == MODE_DRAG) {
                    int dx = (int) (event.getX() - touchX);
                    int dy = (int) (event.getY() - touchY);

                    // A step that would open a gap on either side of the frame is dropped for that
                    // axis.
                    if (cropRect.left + dx > boundLeft || cropRect.right + dx < boundRight) {
                        dx = 0;
                    }
                    if (cropRect.top + dy > boundTop || cropRect.bottom + dy < boundBottom) {
                        dy = 0;
                    }

                    // The origin is updated even when a step is dropped, so rejected movement
                    // doesn't build up.
                    touchX = event.getX();
                    touchY = event.getY();

                    if (dx != 0 || dy != 0) {
                        cropRect.offset(dx, dy);
                        invalidate();
                    }
                }
                break;
            }

            default:
                break;
        }

        // Consuming every event keeps the following move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageDrawable == null || imageDrawable.getIntrinsicWidth() == 0 ||
                imageDrawable.getIntrinsicHeight() == 0) {
            return;
        }
        layoutCropArea();
        imageDrawable.draw(canvas);

        canvas.save();
        // Clipping with DIFFERENCE leaves only the area outside the frame, so the dim color
        // darkens everything but the crop window.
        canvas.clipRect(boundsRect, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(Colors.black_alpha));
        canvas.restore();
        overlayDrawable.draw(canvas);

    }

    /**
     * The full layout runs once per setImage; images larger than the target in both sides are
     * first resized to min(view width, imageWidth * density + 0.5): 1000 wide at density 2 in a
     * 1080-wide view becomes 1080 wide.
     */
    protected void layoutCropArea() {
        if (needsLayout) {
            aspectRatio = imageWidth / imageHeight;
            if (imageWidth > targetWidth && imageHeight > targetHeight) {
                final float density = context.getResources().getDisplayMetrics().density;
                int dx = Math.min(getWidth(), (int)(imageWidth * density + 0.5f));
                int dh = (int)(dx / aspectRatio);
                fitImageSize(dx, dh);
            }
            int imgWidth = (int) imageWidth;
            int imgHeight = (int) imageHeight;
            // The image is centered horizontally and bottom-aligned just above the stroke width.
            imageBottom = getHeight() - (int)(overlayDrawable.getStrokeWidth());
            imageLeft = (getWidth() - imgWidth) / 2;
            imageTop = imageBottom - imgHeight;
            imageRight = imgWidth + imageLeft;
            imageRect.set(imageLeft, imageTop, imageRight, imageBottom);
            cropRect.set(imageRect);

            int targetWidth = this.targetWidth;
            int targetHeight = this.targetHeight;

            // The target is shrunk to fit the view, keeping its ratio: 1440x2000 in a 1080x1700
            // view becomes 1080x1500.
            if (targetWidth > getWidth()) {
                targetWidth = getWidth();
                targetHeight = targetHeight * targetWidth / this.targetWidth;
            }
            if (targetHeight > getHeight()) {
                targetHeight = getHeight();
                targetWidth = this.targetWidth * targetHeight / this.targetHeight;
            }

            boundBottom = getHeight() - (int)(overlayDrawable.getStrokeWidth());
            boundLeft = (getWidth() - targetWidth) / 2;
            boundTop = boundBottom - targetHeight;
            boundRight = boundLeft + targetWidth;
            boundsRect.set(boundLeft, boundTop, boundRight, boundBottom);

            needsLayout = false;
        }

        // Bounds are reapplied on every draw so the drawable follows cropRect after touch changes.
        imageDrawable.setBounds(cropRect);
        overlayDrawable.setBounds(boundsRect);

    }

    /**
     * Keeps the rect from moving more than its own width or height past the left or top, or past
     * the view's right or bottom edge, without changing its size.
     */
    protected void clampCropRect() {
        int newLeft = cropRect.left;
        int newTop = cropRect.top;
        boolean needInvalidate = false;

        if (cropRect.left < -cropRect.width()) {
            newLeft = -cropRect.width();
            needInvalidate = true;
        }
        if (cropRect.top < -cropRect.height()) {
            newTop = -cropRect.height();
            needInvalidate = true;
        }
        if (cropRect.left > getWidth()) {
            newLeft = getWidth();
            needInvalidate = true;
        }
        if (cropRect.top > getHeight()) {
            newTop = getHeight();
            needInvalidate = true;
        }
        cropRect.offsetTo(newLeft, newTop);
        if (needInvalidate) {
            invalidate();
        }
    }

    public Bitmap getCropImageBitmap() {
        // Renders the image at its on-screen placement into a view-sized RGB_565 bitmap, which has
        // no alpha and uses 2 bytes per pixel.
        Bitmap image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas imageCanvas = new Canvas(image);
        imageDrawable.draw(imageCanvas);
        // The result matches the frame's size in view pixels, not the requested target size, and
        // depends on boundsRect being laid out by a prior draw.
        Bitmap cropImage = Bitmap
                .createBitmap(image, boundsRect.left, boundsRect.top, boundsRect.width(),
                        boundsRect.height(), null, true);

        // Only the view-sized intermediate is recycled; the returned crop belongs to the caller.
        image.recycle();
        return cropImage;
    }

    public void recycleBitmap(){
        if(bitmap!=null){
            bitmap.recycle();
            // Clearing the field makes a second call do nothing.
            bitmap = null;
        }
    }
}
