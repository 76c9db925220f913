/*
 * Lets ImageLoader draw into a GLImageView held only by a weak reference. Size and scale type are
 * read from the view, and the setters reach it only while it is still reachable. Once the view is
 * collected, width and height read 0, isCollected turns true and both setters return false without
 * doing anything.
 */
package com.evrotia.socialscreen.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.go.gl.widget.GLImageView;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 让ImageLoader把图片显示到GLImageView上；视图被回收后不再显示
 */
public class GLImageViewAware implements ImageAware {
    /**
     * Protected so subclasses such as ClipHelper reach the view the same way, checking it for null
     * on each use.
     */
    protected final Reference<GLImageView> viewRef;

    public GLImageViewAware(GLImageView view) {
        viewRef = new WeakReference<GLImageView>(view);
    }

    @Override
    public int getWidth() {
        GLImageView view = viewRef.get();
        return view == null ? 0 : view.getWidth();
    }

    @Override
    public int getHeight() {
        GLImageView view = viewRef.get();
        return view == null ? 0 : view.getHeight();
    }

    @Override
    public ViewScaleType getScaleType() {
        GLImageView view = viewRef.get();
        // Only CENTER_CROP maps to CROP. Every other GL scale type, and a collected view, gives
        // FIT_INSIDE.
        return view != null && view.getScaleType() == GLImageView.ScaleType.CENTER_CROP
                ? ViewScaleType.CROP : ViewScaleType.FIT_INSIDE;
    }

    /** A GL view is no Android view. */
    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return viewRef.get() == null;
    }

    /** One id per view, so a newer load into the same view replaces the older one. */
    @Override
    public int getId() {
        GLImageView view = viewRef.get();
        // After collection the aware's own hash is used, which differs from the id the view had
        // before.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        GLImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageDrawable(drawable);
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        GLImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageBitmap(bitmap);
        return true;
    }
}
