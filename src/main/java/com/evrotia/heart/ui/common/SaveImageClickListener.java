/*
 * Menu item handler that saves the detail image: it looks up the file cached for the activity's
 * imageUrl in the Universal Image Loader disk cache and passes it, with the activity, to
 * MediaUtil.saveImageToSup; the lookup gives null when that image is not cached.
 */
package com.evrotia.heart.ui.common;

import android.view.View;
import com.evrotia.heart.util.MediaUtil;

class SaveImageClickListener implements View.OnClickListener {
    final SaveMenuLongClickListener owner;

    SaveImageClickListener(SaveMenuLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MediaUtil.saveImageToSup(owner.activity,
                com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(owner.activity.imageUrl,
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()));
    }
}
