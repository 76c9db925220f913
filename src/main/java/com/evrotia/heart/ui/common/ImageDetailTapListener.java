/*
 * Tap handler for the photo view that closes ImageDetailActivity through
 * ActivityCompat.finishAfterTransition; when the activity uses a shared transition, it first makes
 * imageView visible again so the return animation has that view to work with.
 */
package com.evrotia.heart.ui.common;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import uk.co.senab.photoview.PhotoViewAttacher;

class ImageDetailTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImageDetailActivity activity;

    ImageDetailTapListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (activity.useSharedTransition) {
            activity.imageView.setVisibility(View.VISIBLE);
        }
        ActivityCompat.finishAfterTransition(activity);
    }
}
