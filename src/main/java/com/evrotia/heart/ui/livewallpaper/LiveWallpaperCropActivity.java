/*
 * Crop screen that frames the image from the intent inside a 9:16 area, with pinch and pan through
 * a PhotoViewAttacher and rotation in 90-degree steps. initCropView sizes the crop view and the
 * rotate button from the screen metrics. fitImageToView recomputes the scale levels whenever the
 * image or its rotation changes. On done, submitCrop animates the crop view up to full screen
 * width and hands computeCropRect's result to a CropSaveTask. computeCropRect relies on
 * imageBounds, which only fitImageToView fills in. A result on request code 116 either finishes
 * the screen with success or reverses the exit animation.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.heart.DimenRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LiveWallpaperCropActivity extends Activity implements View.OnClickListener {

    private LinearLayout titleLayout;
    CropPhotoView cropView;
    ImageView doneButton;
    ImageView rotateButton;
    String imagePath;
    String sendToUser;
    int fromSource;
    boolean fromTakePhone;
    int rotation;
    private PhotoViewAttacher photoAttacher;

    private Rect imageBounds = new Rect();
    /**
     * On SDK versions below 19 a 25 dp allowance for the status bar is taken off the usable
     * height; on newer versions it is 0.
     */
    private int statusBarOffset = Build.VERSION.SDK_INT < 19 ? DisplayMetricsUtil.dipToPxWithInit(this, 25) : 0;
    String pendingText = null;
    boolean exiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_wallpaper_crop);

        findViewById(ViewIds.back).setOnClickListener(this);
        doneButton = (ImageView) findViewById(ViewIds.done);
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(this);

        imagePath = getIntent().getStringExtra("crop_image_path");
        sendToUser = getIntent().getStringExtra("send_to_user");
        fromSource = getIntent().getIntExtra("from", 0);
        fromTakePhone = getIntent().getBooleanExtra("from_take_phone", false);
        // Without an image path there is nothing to crop, so the activity closes before any view
        // setup.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        } else {
            initCropView();
        }
    }

    private void initCropView() {
        if (DeviceCompat.isMsmDevice()) {
            ((ViewGroup) findViewById(ViewIds.image_container)).setClipChildren(true);
        }
        titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
        cropView = (CropPhotoView) findViewById(ViewIds.image);

        int titleHeight = getResources().getDimensionPixelSize(DimenRes.tab_height_with_statusBar);
        int windowWidth = DisplayMetricsUtil.getScreenWidth(this);
        int windowHeight = DisplayMetricsUtil.getScreenHeight(this) - titleHeight - statusBarOffset;
        FrameLayout.LayoutParams cropLayoutParams = (FrameLayout.LayoutParams) cropView.getLayoutParams();
        // keep the crop area at the 9:16 wallpaper ratio
        if (windowWidth * 1.f / windowHeight > 0.5625F) {
            cropLayoutParams.leftMargin = cropLayoutParams.rightMargin = (int) (windowWidth - windowHeight
                    * 0.5625F) / 2;
        } else {
            cropLayoutParams.topMargin = cropLayoutParams.bottomMargin = (int) (windowHeight - windowWidth
                    / 0.5625F) / 2;
        }
        // The title height and navigation bar height are added after the ratio margins, because
        // the crop area is laid out inside the full window.
        cropLayoutParams.topMargin += titleHeight;
        // for screen with navigation bar
        cropLayoutParams.bottomMargin += DisplayMetricsUtil.getNavigationBarHeight(this);
        cropView.requestLayout();

        rotateButton = (ImageView) findViewById(ViewIds.rotate);
        rotateButton.setVisibility(View.GONE);
        rotateButton.setOnClickListener(this);
        FrameLayout.LayoutParams rotateLayoutParams = (FrameLayout.LayoutParams) rotateButton
                .getLayoutParams();
        // The rotate button keeps its own margin plus the crop margins, so it stays at the crop
        // area's bottom-right corner.
        rotateLayoutParams.rightMargin += cropLayoutParams.rightMargin;
        rotateLayoutParams.bottomMargin += cropLayoutParams.bottomMargin;
        
        photoAttacher = new CropLayoutListener(this, cropView);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    final void fitImageToView() {
        Drawable d = cropView.getDrawable();
        int orgWidth = d.getIntrinsicWidth();
        int orgHeight = d.getIntrinsicHeight();
        imageBounds.set(0, 0, orgWidth, orgHeight);
        // At 90 or 270 degrees the image's width and height swap on screen.
        int displayWidth = rotation % 180 != 90 ? orgWidth : orgHeight;
        int displayHeight = rotation % 180 != 90 ? orgHeight : orgWidth;
        float scaleW = cropView.getWidth() * 1.0f / displayWidth;
        float scaleH = cropView.getHeight() * 1.0f / displayHeight;
        // Taking the larger ratio makes the image cover the whole crop view. For a 2000×1500 image
        // in a 900×1600 view, the ratios are 0.45 and 1.067, so the levels are min 1.067, medium
        // 2.067 and max 3.067.
        float min = Math.max(scaleW, scaleH);
        float mid = (min + 2 + min) / 2;
        setScaleLevels(min, mid, min + 2);
        photoAttacher.setScale(min, true);
    }
    
    // applies the levels in an order that keeps minimum <= medium <= maximum at every step
    private void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        // If the new maximum is above the current one it is raised first, which makes room for a
        // higher medium. Otherwise the minimum is lowered first, which makes room for a lower
        // medium.
        if (maximumScale > photoAttacher.getMaximumScale()) {
            photoAttacher.setMaximumScale(maximumScale);
            if (mediumScale > photoAttacher.getMediumScale()) {
                photoAttacher.setMediumScale(mediumScale);
                photoAttacher.setMinimumScale(minimumScale);
            } else {
                photoAttacher.setMinimumScale(minimumScale);
                photoAttacher.setMediumScale(mediumScale);
            }
        } else {
            if (mediumScale > photoAttacher.getMediumScale()) {
                photoAttacher.setMediumScale(mediumScale);
                photoAttacher.setMaximumScale(maximumScale);
                photoAttacher.setMinimumScale(minimumScale);
            } else {
                photoAttacher.setMinimumScale(minimumScale);
                photoAttacher.setMediumScale(mediumScale);
                photoAttacher.setMaximumScale(maximumScale);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            finish();
        } else if (id == ViewIds.done) {
            submitCrop();
        } else if (id == ViewIds.rotate) {
            // The angle steps through 0, 90, 180 and 270 and then wraps to 0. fitImageToView runs
            // before the rotation so the new scale levels use the swapped dimensions.
            rotation += 90;
            rotation %= 360;
            fitImageToView();
            photoAttacher.setRotationTo((float) rotation);
        }
    }

    private int computeBottomPivot() {
        // This is the height of a 9:16 area at full display width, minus the real screen height,
        // split into an equal share above and below. It returns the crop view height times
        // top/(2·top + tab height). When a 1080 px display is 1920 px tall with no offset, the
        // share is 0 and the pivot sits at the bottom edge.
        int cropDisplayHeight = (int) (DisplayMetricsUtil.getDisplayWidth(this) / 0.5625F);
        int realHeight = DisplayMetricsUtil.getRealScreenHeight(this);
        int visibleCropHeight = cropDisplayHeight - (realHeight - statusBarOffset);
        int topCropHeight = visibleCropHeight / 2;
        return cropView.getHeight() * topCropHeight
                / (topCropHeight * 2 + getResources().getDimensionPixelOffset(DimenRes.tab_height));
    }

    private void submitCrop() {
        // Scaling by screen width over crop width makes the crop area fill the screen width, as it
        // will as a wallpaper.
        float scale = DisplayMetricsUtil.getScreenWidth(this) * 1.0f / cropView.getWidth();
        cropView.setPivotX(cropView.getWidth() / 2);
        cropView.setPivotY(cropView.getHeight() - computeBottomPivot());
        exiting = false;
        cropView.animate().scaleX(scale).scaleY(scale)
                .translationY(DisplayMetricsUtil.getNavigationBarHeight(this))
                .setListener(new CropAnimationEndListener(this));
        titleLayout.animate().translationY(-titleLayout.getHeight());
        // The crop rectangle is computed now, while the attacher still holds the user's final pan
        // and zoom, and saved in the background.
        new CropSaveTask(this).execute(computeCropRect());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoAttacher != null) {
            photoAttacher.cleanup();
        }
    }

    // maps the visible area back to pixels of the original image file
    private Rect computeCropRect() {
        RectF rect = photoAttacher.getDisplayRect();
        float scale = photoAttacher.getScale();
        float ratio = 1.f * getOrientedImageWidth() / imageBounds.width();
        // A display rect that starts left of the view has a negative left edge. Dividing by the
        // scale gives drawable pixels, and the ratio converts those to pixels of the file as
        // oriented. For example, a left edge of -300 at scale 2 with ratio 1.5 gives 225.
        int left = (int) (-rect.left / scale * ratio);
        int top = (int) (-rect.top / scale * ratio);
        int right = left + (int) (cropView.getWidth() / scale * ratio);
        int bottom = top + (int) (cropView.getHeight() / scale * ratio);
        return new Rect(left, top, right, bottom);
    }
    
    private int getOrientedImageWidth() {
        int w = 0;
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is decoded, which yields the dimensions without allocating the
            // bitmap.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int rotation = LiveWallpaperHelper.getExifRotation(imagePath);
            // With an EXIF rotation of 90 or 270 the stored width is the displayed height, so the
            // two are swapped. An empty path gives 0.
            w = rotation == 90 || rotation == 270 ? opts.outHeight : opts.outWidth;
        }
        return w;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                // Success is passed up to this activity's caller.
                setResult(RESULT_OK);
                finish();
            } else {
                // When the follow-up screen returns without success, the zoom-out and title slide
                // are reversed after a 300 ms delay.
                cropView.animate().scaleX(1).scaleY(1).translationY(0).setStartDelay(300);
                titleLayout.animate().translationY(0).setStartDelay(300);
            }
        }
    }
}
