/*
 * Full-screen image viewer started with a full image URL and a thumbnail URL in its intent.
 * onCreate shows the thumbnail at once from the image loader's memory cache, then its disk cache,
 * then a placeholder. loadFullImage loads the full image into a PhotoView through the shared
 * ImageLoader instance. On Lollipop and later, when the window has a shared element enter
 * transition, a listener is attached to it and onCreate does not start the full load. Tap,
 * long-press and click listeners are attached to the two views, and finish always applies a custom
 * exit animation.
 */
package com.evrotia.heart.ui.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.Anim;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends FragmentActivity {
  String imageUrl;
  private String thumbnailUrl;
  private PhotoView photoView;
  boolean useSharedTransition;
  ImageView imageView;
  SupportMenuDialogFragment menuDialog;
  /**
   * The full image is cached on disk and shows the avatar placeholder while loading and on
   * failure.
   */
  private DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
      .cacheOnDisk(true).showImageOnLoading(DrawableRes.avatar_l).showImageOnFail(DrawableRes.avatar_l).build();

  private static boolean isLollipop() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public static void startWithTransition(Activity activity, View view, String url,
      String thumbnail) {
    // The scale-up animation grows from the source view's own bounds: offset 0, 0 with its width
    // and height.
    ActivityCompat.startActivity(
        activity,
        createIntent(activity, url, thumbnail),
        ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight())
            .toBundle());
  }

  private static Intent createIntent(Context activity, String url, String thumbnail) {
    Intent intent = new Intent(activity, ImageDetailActivity.class);
    intent.putExtra(ImageDetailActivity.EXTRA_IMAGE_URL, url);
    intent.putExtra(ImageDetailActivity.EXTRA_THUMBNAIL, thumbnail);
    return intent;
  }

  private static final String EXTRA_IMAGE_URL = "extra_image_url";
  private static final String EXTRA_THUMBNAIL = "extra_thumbnail";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.image_detail_pager);
    Intent intent = getIntent();
    // Without an intent nothing is read and the activity closes.
    if (null == intent) {
      finish();
    } else {
      imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
      thumbnailUrl = intent.getStringExtra(EXTRA_THUMBNAIL);
      imageView = (ImageView) findViewById(ViewIds.image);
      photoView = (PhotoView) findViewById(ViewIds.photoView);
      photoView.setOnViewTapListener(new ImageDetailTapListener(this));
      photoView.setOnLongClickListener(new SaveMenuLongClickListener(this));
      // The && short-circuits, so setupSharedElementTransition is only called on Lollipop and
      // later.
      useSharedTransition = isLollipop() && setupSharedElementTransition();
      if (useSharedTransition) {
        // Only the thumbnail is shown here; loadFullImage is not called on this path.
        loadImageIntoView();
      } else {
        loadImageIntoView();
        loadFullImage();
      }
      imageView.setOnClickListener(new FinishClickListener(this));
    }
  }

  @Override
  public void finish() {
    super.finish();
    // 0 gives no enter animation for the activity underneath, and narrow-out animates this one. It
    // has to come right after super.finish() to take effect.
    overridePendingTransition(0, Anim.activity_narrow_out);
  }

  private void loadImageIntoView() {
    // Lookup order is memory cache, then disk cache, then the placeholder resource.
    Bitmap bitmap = loadCachedBitmap(thumbnailUrl);
    if (null != bitmap) {
      imageView.setImageBitmap(bitmap);
    } else {
      File file = loadCachedFile(thumbnailUrl);
      if (null != file) {
        imageView.setImageURI(Uri.fromFile(file));
      } else {
        imageView.setImageResource(DrawableRes.avatar_l);
      }
    }
  }

  private static Bitmap loadCachedBitmap(String uri) {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(uri)) {
      // One URI can match several cached bitmaps; the first one in the list is used.
      List<Bitmap> bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
          com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
      if (!bitmaps.isEmpty()) {
        bitmap = bitmaps.get(0);
      }
    }
    return bitmap;
  }

  private static File loadCachedFile(String uri) {
    // A null or empty URI returns null without querying the cache, which sends loadImageIntoView
    // to the placeholder.
    return TextUtils.isEmpty(uri) ? null : com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(uri,
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
  }

  final void loadFullImage() {
    // Loads into photoView, not into the thumbnail imageView, with HideProgressLoadingListener
    // receiving the load events.
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, photoView, displayOptions,
        new HideProgressLoadingListener(this));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private boolean setupSharedElementTransition() {
    // Returns true only when an enter transition exists, and only then attaches its listener.
    Transition transition = getWindow().getSharedElementEnterTransition();
    if (transition != null) {
      transition.addListener(new SharedElementTransitionListener(this));
      return true;
    }
    return false;
  }
}
