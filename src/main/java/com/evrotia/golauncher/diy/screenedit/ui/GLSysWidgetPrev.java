/*
 * Preview tile for a system widget. It sizes an inner preview image to match the widget's column
 * and row span and centres a drawable image inside the available area. The child views are looked
 * up in onFinishInflate, so setPreviewDrawable and setLayoutDisabled can only be used after
 * inflation. During measuring, the padding-reduced measured size is passed to computeSize, and the
 * result becomes the preview's layout size and the centring margins of the image view. When
 * setLayoutDisabled(true) is set, this resizing is skipped.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.go.gl.view.GLRelativeLayout;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;

public class GLSysWidgetPrev extends GLRelativeLayout {
    
    /**
     * Null until onFinishInflate has run.
     */
    private GLImageView imageView;
    
    /**
     * Null until onFinishInflate has run; this is the view that receives the computed span size.
     */
    private GLWidgetPrevImg previewImage;
    
    /**
     * setGridSize sets the span; it only takes effect at the next measure pass.
     */
    private int columns;
    private int rows;
    private boolean layoutDisabled;
    
    /**
     * Each padding is subtracted twice, once for each side, before computeSize runs.
     */
    private int horizontalPadding;
    private int verticalPadding;

    public GLSysWidgetPrev(Context context) {
        this(context, null);
    }
    
    public GLSysWidgetPrev(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        // The dimensions are truncated to whole pixels.
        horizontalPadding = (int) res.getDimension(R.dimen.sys_widget_prev_padding_h);
        verticalPadding = (int) res.getDimension(R.dimen.sys_widget_prev_padding_v);
    }
    
    public void setGridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
    
    public void setPreviewDrawable(Drawable drawable) {
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } else {
            // A null drawable hides the image with INVISIBLE and keeps its old drawable, so the
            // image still takes up space in layout.
            imageView.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setLayoutDisabled(boolean disabled) {
        layoutDisabled = disabled;
        // The flag is also passed on to the inner preview image.
        previewImage.setLayoutDisabled(disabled);
    }
    
    @SuppressLint("WrongViewCast")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewImage = (GLWidgetPrevImg) findViewById(R.id.sy_wdgt_prev_img);
        imageView = (GLImageView) findViewById(R.id.sys_widget_preview);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first, because the sizes below are based on getMeasuredWidth and
        // getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutDisabled) {
            return;
        }
        // The centring uses the spec sizes, while the preview size uses the padded measured size,
        // so the two can differ.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams lp = (LayoutParams) previewImage.getLayoutParams();
        int[] size = computeSize(getMeasuredWidth() - this.horizontalPadding * 2,
                getMeasuredHeight() - this.verticalPadding * 2, columns, rows);
        lp.width = size[0];
        lp.height = size[1];
        // Setting the params again asks the preview for a new layout pass with the new size.
        previewImage.setLayoutParams(lp);
        
        LayoutParams lps = (LayoutParams) imageView.getLayoutParams();
        // The margins place the image view so it is centred on the preview size: with a width of
        // 400 and a preview width of 300, leftMargin is 50.
        lps.topMargin = (height - lp.height) / 2;
        lps.leftMargin = (width - lp.width) / 2;
    }
    
    // Scales the preview to the widget's cell span, treating spans above 4 as 4.
    private int[] computeSize(int maxWidth, int maxHeight, int columns, int rows) {
        // Unmatched spans, such as zero or negative values, leave both entries at 0.
        int[] size = new int[2];
        if (columns >= 5) {
            columns = 4;
        }
        
        if (rows >= 5) {
            rows = 4;
        }
        
        // A tall span fixes the height from the row count and derives the width from the aspect
        // ratio: 1 column by 3 rows with maxHeight 300 gives a height of 270 and a width of 270 *
        // 1/3 = 90.
        if (rows > columns) {
            if (rows == 2) {
                size[1] = (int) (maxHeight * 0.7f);
            } else if (rows == 3) {
                size[1] = (int) (maxHeight * 0.9f);
            } else if (rows == 4) {
                size[1] = maxHeight;
            }
            size[0] = (int) (size[1] * ((float) columns / rows));

        } else if (columns > rows) {
            if (columns == 2) {
                size[0] = (int) (maxWidth * 0.7f);
            } else if (columns == 3) {
                size[0] = (int) (maxWidth * 0.9f);
            } else if (columns == 4) {
                size[0] = maxWidth;
            }
            size[1] = (int) (size[0] * ((float) rows / columns));
            size[1] = Math.min(maxHeight, size[1]);

        } else {
            // Square spans give a square preview scaled from maxHeight alone, from 0.7 for 1x1 up
            // to 1.0 for 4x4, so for 2x2 with maxHeight 200 both sides are 160.
            if (columns == 1 && rows == 1) {
                size[1] = (int) (maxHeight * 0.7f);
                size[0] = size[1];
                
            } else if (columns == 2 && rows == 2) {
                size[1] = (int) (maxHeight * 0.8f);
                size[0] = size[1];
                
            } else if (columns == 3 && rows == 3) {
                size[1] = (int) (maxHeight * 0.9f);
                size[0] = size[1];
                
            } else if (columns == 4 && rows == 4) {
                size[1] = (int) (maxHeight * 1.0f);
                size[0] = size[1];
            }
        }
        return size;
    }
    
}
