/*
 * Builds one tab entry from an inflated layout, fills it from XML attributes, and can draw its
 * children at a fixed alpha. The constructor reads the four EditTabItem attributes into fields
 * before initView runs, because initView uses them to show the markers, set the title and set the
 * icon. dispatchDraw reads the overlay flag and the alpha that the two setters store.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.socialscreen.R;

/**
 * 标签页的主体项
 */
public class GLEditTabMainItem extends GLRelativeLayout {
    private GLView selectedMarker;
    private GLView newMarker;
    private ShadowTextView title;
    private GLImageView icon;

    private boolean hasPixelOverlayed = false;
    private int pixelOffset = 255;
    private boolean showSelectedMarker;
    private boolean showNewMarker;
    private String titleString;
    private Drawable iconDrawable;

    public GLEditTabMainItem(Context context) {
        this(context, null);
    }

    public GLEditTabMainItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLEditTabMainItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index 0 to 3 in the styleable's order. Both markers default to
        // false. A missing title or icon comes back null, which leaves the layout's own title
        // visibility and image in place.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.EditTabItem);
        showSelectedMarker = a.getBoolean(0, false);
        showNewMarker = a.getBoolean(1, false);
        titleString = a.getString(2);
        iconDrawable = a.getDrawable(3);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        GLView view = GLLayoutInflater.from(context).inflate(
                R.layout.gl_screen_edit_tab_item_layout, null);
        if (view != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, lp);
        }

        selectedMarker = findViewById(R.id.selected_marker);
        newMarker = findViewById(R.id.new_marker);
        title = (ShadowTextView) findViewById(R.id.title);
        icon = (GLImageView) findViewById(R.id.icon);
        icon.setScaleType(GLImageView.ScaleType.CENTER_INSIDE);

        // A false flag leaves the marker's visibility as the layout set it; nothing here ever
        // hides a marker.
        if (showSelectedMarker) {
            selectedMarker.setVisibility(VISIBLE);
        }
        if (showNewMarker) {
            newMarker.setVisibility(VISIBLE);
        }
        if (titleString != null) {
            title.setText(titleString);
            title.setVisibility(VISIBLE);
        }
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // The canvas alpha is saved and put back after the children draw, so the override affects
        // only this item and not views drawn after it. pixelOffset, which starts at 255, is
        // applied only while hasPixelOverlayed is true.
        int alpha = canvas.getAlpha();
        if (hasPixelOverlayed) {
            canvas.setAlpha(pixelOffset);
        }
        super.dispatchDraw(canvas);
        canvas.setAlpha(alpha);
    }

    public void setHasPixelOverlayed(boolean hasPixelOverlayed) {
        this.hasPixelOverlayed = hasPixelOverlayed;
    }

    /**
     * Only stores the value and does not invalidate, so it takes effect at the next draw.
     */
    public void setAlphaOffset(int alpha) {
        pixelOffset = alpha;
    }
}
