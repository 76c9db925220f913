/*
 * Stand-in for android-gif-drawable (served, but it loads a native library that Robolectric cannot):
 * an ImageView that shows a GIF resource (android:src or setImageResource) as a GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        GifDrawable gif = src == 0 ? null : GifDrawable.fromResource(getResources(), src);
        if (gif != null) {
            setImageDrawable(gif);
        }
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = GifDrawable.fromResource(getResources(), resId);
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }
}
