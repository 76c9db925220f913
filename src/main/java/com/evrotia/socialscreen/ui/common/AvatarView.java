/*
 * Circular avatar image view for a contact or a group that loads its picture through Universal
 * Image Loader and asks the server when the local cache has no entry. setUserId and setGroupId
 * first display whatever is cached, then pass themselves to UserLoadCallback or GroupLoadCallback,
 * which call setUser or setGroupUri again once data arrives. In the selected and disabled states,
 * onDraw replaces the picture with a full-size check drawable. hide and show run scale-and-fade
 * animations whose listeners share the animating flag with this view.
 */
package com.evrotia.socialscreen.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AvatarView extends ImageView {

    /**
     * Used only to request group data from the server when setGroup or setGroupId cannot show an
     * avatar.
     */
    private GroupManager groupManager = new GroupManager();

    /**
     * Built lazily on the first setAvatarUri call and reused afterwards. It caches in memory and
     * on disk, shows DrawableRes.avatar while loading, on failure or for an empty uri, and draws
     * the result as a circle.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * Same as avatarOptions but with the DrawableRes.avatar_group placeholder; built lazily by
     * setGroupUri.
     */
    private DisplayImageOptions groupAvatarOptions;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null contact is still loaded, with an empty string, rather than skipped, so the view is
     * refreshed either way.
     */
    public void setUser(ContactBean user) {
        if (user != null) {
            setAvatarUri(user.getAvatar());
        } else {
            setAvatarUri("");
        }
    }

    public void setUserId(String userId) {
        // The signed-in user is never looked up in ContactManager; their avatar comes straight
        // from ChatManager2.
        if (TextUtils.equals(userId, ChatManager2.getInstance().getCurrentUid())) {
            setAvatarUri(ChatManager2.getInstance().getCurrentAvatar());
        } else {
            ContactBean user = ContactManager.getContact(userId);
            // Shown at once even on a cache miss, where it becomes setUser(null); the view is
            // updated again when UserLoadCallback receives the contact for this userId.
            setUser(user);
            if (user == null) {
                ContactManager contactManager = new ContactManager();
                contactManager.requestContacts(getContext(), ChatManager2.getInstance().getCurrentUid(),
                        new String[] {
                            userId
                        }, new UserLoadCallback(this, userId));
            }
        }
    }

    /**
     * Shows the group's stored avatar right away; when that avatar is empty it also asks the
     * server, and GroupLoadCallback updates the view if the response carries one.
     */
    public void setGroup(SupGroupBean grp) {
        if (grp != null) {
            setGroupUri(grp.getAvatar());
            if (TextUtils.isEmpty(grp.getAvatar())) {
                setGroupFromServer(grp.getId());
            }
        } else {
            setGroupUri("");
        }
    }

    public void setGroupId(String grpId) {
        SupGroupBean groupBean = GroupManager.getGroup(grpId);
        // On a cache miss this first shows the empty-uri group placeholder through setGroup(null),
        // then fetches the group by id.
        setGroup(groupBean);
        if (groupBean == null) {
            setGroupFromServer(grpId);
        }
    }

    private void setGroupFromServer(String grpId) {
        groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentUid(), grpId, new GroupLoadCallback(this));
    }

    public void setAvatarUri(String uri) {
        if (avatarOptions == null) {
            avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(DrawableRes.avatar)
                    .showImageOnFail(DrawableRes.avatar).showImageOnLoading(DrawableRes.avatar).displayer(new CircleBitmapDisplayer()).build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrlCropUtil.cropUrl(uri, this), this, avatarOptions);

    }

    public void setGroupUri(String uri) {
        if (groupAvatarOptions == null) {
            groupAvatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(DrawableRes.avatar_group).showImageOnFail(DrawableRes.avatar_group)
                    .showImageOnLoading(DrawableRes.avatar_group).displayer(new CircleBitmapDisplayer()).build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrlCropUtil.cropUrl(uri, this), this,
                groupAvatarOptions);

    }

    /**
     * Selected takes precedence over disabled. In either state super.onDraw is skipped, so the
     * loaded avatar is not drawn at all, only the check drawable.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            drawSelected(canvas);
        } else if (!isEnabled()) {
            drawDisabled(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private Drawable selectedDrawable;

    /**
     * The check drawable is loaded once, then stretched to the view's current width and height on
     * every draw, so it follows size changes.
     */
    private void drawSelected(Canvas canvas) {
        if (selectedDrawable == null) {
            selectedDrawable = getResources().getDrawable(DrawableRes.check);
        }
        selectedDrawable.setBounds(0, 0, getWidth(), getHeight());
        selectedDrawable.draw(canvas);
    }

    private Drawable disabledDrawable;

    /**
     * Same as drawSelected, using the disabled check drawable.
     */
    private void drawDisabled(Canvas canvas) {
        if (disabledDrawable == null) {
            disabledDrawable = getResources().getDrawable(DrawableRes.check_disable);
        }
        disabledDrawable.setBounds(0, 0, getWidth(), getHeight());
        disabledDrawable.draw(canvas);
    }

    /**
     * Shared by every AvatarView for both hide and show animations.
     */
    static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Set true by HideAnimatorListener when a hide animation starts, and false when it ends or is
     * cancelled; show animations do not touch it.
     */
    boolean animating;

    public void hide() {
        this.hideWithCallback(null);
    }

    /**
     * A call made during a running hide, or on a view that is already invisible or gone, returns
     * at once but still reports onHide to the caller.
     */
    void hideWithCallback(VisibilityCallback listener) {
        if (animating || getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener.onHide();
            }
            return;
        }

        if (!ViewCompat.isLaidOut(this) || isInEditMode()) {
            // If the view isn't laid out, or we're in the editor, don't bother
            // with
            // animations
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onHide();
            }
        } else {
            // Otherwise, animate the hide process
            this.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .setListener(new HideAnimatorListener(AvatarView.this, listener));
        }
    }

    public void show() {
        this.showWithCallback(null);
    }

    /**
     * Returns without calling onShow when the view is already visible, unlike hideWithCallback.
     */
    void showWithCallback(VisibilityCallback listener) {
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (!ViewCompat.isLaidOut(this) || isInEditMode()) {
            // If the view isn't laid out, or we're in the editor, don't bother
            // with
            // animations
            setVisibility(View.VISIBLE);
            // Scale and alpha are reset because an animated hide leaves them at 0, and
            // HideAnimatorListener only changes visibility.
            setAlpha(1f);
            setScaleY(1f);
            setScaleX(1f);
            if (listener != null) {
                listener.onShow();
            }
        } else {
            // Otherwise, animate the show process
            setAlpha(0f);
            // Starting from zero scale and alpha makes the view grow and fade in, even if it was
            // hidden instantly with scale and alpha still at 1.
            setScaleY(0f);
            setScaleX(0f);
            // ShowAnimatorListener sets the view VISIBLE when the animation starts, because
            // visibility is still not VISIBLE at this point.
            animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).setInterpolator(interpolator)
                    .setListener(new ShowAnimatorListener(AvatarView.this, listener));
        }
    }
}
