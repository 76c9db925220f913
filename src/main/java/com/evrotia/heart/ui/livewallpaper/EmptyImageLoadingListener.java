package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Every callback is a no-op, so subclasses override only the one they need.
 */
public abstract class EmptyImageLoadingListener implements com.nostra13.universalimageloader.core.c.a {
    @Override
    public void b(String s, View view) {

    }

    @Override
    public void a(String s, View view, FailReason failReason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void a(String s, View view) {

    }
}
