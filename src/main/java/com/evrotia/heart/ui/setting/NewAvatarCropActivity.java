/*
 * Lets the user pan, zoom and rotate an avatar image in a fixed crop frame. It then passes the
 * visible area, in the source file's pixel coordinates, to CropSaveTask. The path arrives as
 * "crop_avatar_extra", and a PhotoViewAttacher subclass handles gestures and scale limits.
 * fitToView recomputes those limits for the current rotation, computeCropRect maps the on-screen
 * window back to file pixels, and a RESULT_OK under request 116 is passed up to the caller.
 */
package com.evrotia.heart.ui.setting;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.livewallpaper.CropAvatarView;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class NewAvatarCropActivity extends Activity implements View.OnClickListener {
    CropAvatarView cropView;
    private LinearLayout titleLayout;
    private uk.co.senab.photoview.PhotoViewAttacher attacher;
    /**
     * Holds the drawable's intrinsic size, filled by fitToView. computeCropRect divides by its
     * width, so fitToView must run before a save.
     */
    private Rect imageBounds = new Rect();
    String avatarPath;
    /**
     * Set only by the rotate button, so it is always 0, 90, 180 or 270.
     */
    int rotation;
    ImageView rotateButton;
    ImageView doneButton;
    /**
     * Height allowance of 25 dp in pixels below API 19, and 0 from API 19 on.
     */
    private int topOffset = Build.VERSION.SDK_INT < 19 ? DisplayMetricsUtil.dipToPxWithInit(this, 25.0F) : 0;
    String pendingPath = null;
    private boolean hasCropped = false;

    public static void launch(Activity activity, String avatarPath, int requestCode) {
        Intent intent = new Intent(activity, NewAvatarCropActivity.class);
        intent.putExtra("crop_avatar_extra", avatarPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_avatar_crop);
        findViewById(ViewIds.back).setOnClickListener(this);
        doneButton = (ImageView)findViewById(ViewIds.done);
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(this);

        avatarPath = getIntent().getStringExtra("crop_avatar_extra");
        if (TextUtils.isEmpty(avatarPath)) {
            finish();
        } else {
            setupCropView();
        }
    }

    private void setupCropView() {
        if (DeviceCompat.isMsmDevice()) {
            ((ViewGroup)findViewById(ViewIds.image_container)).setClipChildren(true);
        }
        titleLayout = (LinearLayout)findViewById(ViewIds.title_layout);
        cropView = (CropAvatarView) findViewById(ViewIds.image);
        rotateButton = (ImageView) findViewById(ViewIds.rotate);
        rotateButton.setVisibility(View.GONE);
        rotateButton.setOnClickListener(this);
        attacher = new CropLayoutListener(this, cropView);
        attacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Needs a drawable on cropView. The minimum zoom is the smallest scale at which the image, as
     * rotated, covers the whole view. The maximum is 2 above it, and the medium is halfway
     * between.
     */
    final void fitToView() {
        Drawable image = cropView.getDrawable();
        int width = image.getIntrinsicWidth();
        int height = image.getIntrinsicHeight();
        imageBounds.set(0, 0, width, height);
        // At 0 or 180 degrees the sizes are swapped so that scaleX divides by the image width. For
        // example, a 1080x1080 view with a 2000x1000 image gives scaleX 0.54 and scaleY 1.08, so
        // the levels are 1.08, 2.08 and 3.08.
        if (rotation % 180 != 90) {
            width = height;
            height = image.getIntrinsicWidth();
        }
        float scaleX = (1.0f * cropView.getWidth() / height);
        float scaleY = (1.0f * cropView.getHeight() / width);
        float scale = Math.max(scaleX, scaleY);

        float maxScale = scale + 2.0f;
        setScaleLevels(scale, (scale + maxScale) / 2, maxScale);
        attacher.setScale(scale, true);
    }

    /**
     * The order of the three setter calls depends on how the new max compares with getMaximumScale() and the new
     * med with getMediumScale(). A growing value is set before the smaller ones, a shrinking one after them.
     * Keep this order when editing.
     */
    private void setScaleLevels(float min, float med, float max){
        if(max > attacher.getMaximumScale()){
            attacher.setMaximumScale(max);
            if(med > attacher.getMediumScale()){
                attacher.setMediumScale(med);
                attacher.setMinimumScale(min);
            }else{
                attacher.setMinimumScale(min);
                attacher.setMediumScale(med);
            }
        }else{
            if(med > attacher.getMediumScale()){
                attacher.setMediumScale(med);
                attacher.setMaximumScale(max);
                attacher.setMinimumScale(min);
            }else{
                attacher.setMinimumScale(min);
                attacher.setMediumScale(med);
                attacher.setMaximumScale(max);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            finish();
        } else if(id == ViewIds.done){
            saveCrop();
        } else if (id == ViewIds.rotate) {
            // Each press adds 90 and wraps at 360. The limits are refit before the turn so the new
            // orientation still fills the frame.
            rotation += 90;
            rotation = rotation % 360;
            fitToView();
            attacher.setRotationTo((float) rotation);
        }
    }

    private void saveCrop() {
        new CropSaveTask(this).execute(computeCropRect());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // attacher is null when onCreate closed early for a missing path.
        if (attacher != null) {
            attacher.cleanup();
        }
    }

    /**
     * displayRect.left and top are negative when the image runs past the view's edge. Negating
     * them and dividing by scale gives an offset in drawable pixels, and originToImageScale
     * converts that to file pixels. For example, a 1000 px drawable of a 4000 px file (factor 4)
     * with left -200 at scale 2 gives 400, and a 1080 px view spans 2160 file pixels.
     */
    private Rect computeCropRect() {
        RectF displayRect = attacher.getDisplayRect();
        float scale = attacher.getScale();
        float originToImageScale = getOriginalImageWidth()
                * 1.0f / imageBounds.width();
        int left = (int) (-displayRect.left / scale * originToImageScale);
        int top = (int) (-displayRect.top / scale * originToImageScale);
        int width = (int) (cropView.getWidth() / scale * originToImageScale);
        int height = (int) (cropView.getHeight() / scale * originToImageScale);
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Decodes only the file header. When EXIF reports 90 or 270, the stored height is taken as the
     * width so it matches the displayed orientation. An empty path gives 0.
     */
    private int getOriginalImageWidth() {
        int orginialWidth = 0;
        int originalHeight = 0;
        if (!TextUtils.isEmpty(avatarPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(avatarPath, options);

            orginialWidth = options.outWidth;
            originalHeight = options.outHeight;
            int originRotation = LiveWallpaperHelper
                    .getExifRotation(avatarPath);
            if (originRotation == 90 || originRotation == 270) {
                orginialWidth = originalHeight;
            }
        }
        return orginialWidth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 116) {
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }else{
                // Any other result under 116 animates the crop view and title bar back to normal
                // scale and position after 300 ms.
                cropView.animate().scaleX(1.0f).scaleY(1.0f).translationY(0).setStartDelay(300);
                titleLayout.animate().translationY(0).setStartDelay(300);
            }
        }
    }
}
