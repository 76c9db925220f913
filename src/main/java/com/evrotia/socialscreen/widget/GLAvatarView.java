/*
 * Round avatar on a GL screen, loaded through ImageLoader. setAvatar and setGroupAvatar each build
 * their options once: memory and disk caching, and one placeholder for an empty uri, a failure and
 * loading. They pass a GLImageViewAware wrapping this view. The view is also the options'
 * displayer, so each loaded bitmap comes back to display and is set as a RoundedDrawable.
 */
package com.evrotia.socialscreen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evrotia.heart.DrawableRes;
import com.evrotia.socialscreen.ui.common.CircleBitmapDisplayer;
import com.go.gl.widget.GLImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * GL界面里的圆形头像，用户头像和群头像各有默认图
 */
public class GLAvatarView extends GLImageView implements BitmapDisplayer {
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions groupAvatarOptions;

    public GLAvatarView(Context context) {
        super(context);
    }

    public GLAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String uri) {
        // Built on the first call and kept, so later loads reuse the same options object.
        if (avatarOptions == null) {
            avatarOptions = options(DrawableRes.avatar);
        }
        ImageLoader.getInstance().displayImage(uri, new GLImageViewAware(this), avatarOptions);
    }

    public void setGroupAvatar(String uri) {
        if (groupAvatarOptions == null) {
            groupAvatarOptions = options(DrawableRes.avatar_group);
        }
        ImageLoader.getInstance().displayImage(uri, new GLImageViewAware(this), groupAvatarOptions);
    }

    /** Any image uri, a phone contact's photo uri included. */
    public void loadAvatar(String uri) {
        // Goes through setAvatar, so this load also shows the user avatar placeholder.
        setAvatar(uri);
    }

    public void loadContactAvatar(String uri) {
        // Same path as loadAvatar; a contact's photo gets the user avatar placeholder as well.
        setAvatar(uri);
    }

    private DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).showImageOnLoading(placeholder)
                .displayer(this).build();
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Sets the round drawable through the aware and not on this view directly. With a
        // GLImageViewAware, a view collected in the meantime is left untouched.
        imageAware.setImageDrawable(new CircleBitmapDisplayer.RoundedDrawable(bitmap));
    }
}
