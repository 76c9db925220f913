/*
 * Renders app icons for the edit screen and answers small padding and page-cache queries.
 * renderIcon builds a bitmap the size of the mask image: an optional frame, then the icon
 * center-cropped to a square and scaled to the mask, then an optional shade, with the mask cut
 * over all of it. The paint, the blend mode and the three resource images load on first use and
 * are kept until recycle drops them. After that, the next render loads them again.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class IconRenderer {

	private Paint paint;
	private PorterDuffXfermode xfermode;
	private BitmapDrawable maskDrawable;
	private BitmapDrawable frameDrawable;
	private BitmapDrawable overlayDrawable;
	
	/**
	 * Type 1 pads 20% of screenEditHeight (60 gives 12). Type 2 adds the box padding dimension. Any other
	 * type gives 0.
	 */
	public int getIconPadding(Context context, int type) {
		int padding = 0;
		switch (type) {
		case 1:
			padding = (int) (ScreenMetrics.screenEditHeight * 0.2);
			break;
		case 2:
			// The dimension is cut to whole pixels before the 20% share is added, and the sum is
			// cut again; 8.6 plus 12.4 gives 8 plus 12.4, then 20.
			padding = (int) ((int) context.getResources().getDimension(R.dimen.drawer_app_icon_box_padding)
				+ ScreenMetrics.screenEditHeight * 0.2);
			break;
		}
		return padding;
	}
   
	/**
	 * True only when the cache holds a page at that index and that page reports it is loaded.
	 */
	public boolean isPageLoaded(int pageIndex) {
		BaseEditPage page = PageCacheManager.getInstance().getPage(pageIndex);
		if(page != null && page.isLoaded()) {
			return true;
		}
		return false;
    }
	
    /**
     * Returns null when the package is not installed or the lookup throws a runtime error.
     */
    public Drawable loadPackageIcon(Context context, String pkgName) {
    	PackageManager pm;
    	Drawable drawable = null;
		try {
			pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			drawable = packageInfo.applicationInfo.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
    	return drawable;
    }

    @SuppressWarnings("deprecation")
	public Bitmap renderIcon(Context context, Drawable icon, boolean drawBox, boolean drawOverlay) {
    	Resources res = context.getResources();
    	if(paint == null) {
    		paint = new Paint();
    	}
    	if(xfermode == null) {
    		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    	}
    	if(maskDrawable == null) {
    		maskDrawable = (BitmapDrawable) res.getDrawable(R.drawable.drawer_app_icon_generic_mask);
    		
    	}
    	if(frameDrawable == null) {
    		frameDrawable = (BitmapDrawable) res.getDrawable(R.drawable.drawer_app_icon_generic_frame);
    	}
    	if(overlayDrawable == null) {
    		overlayDrawable = (BitmapDrawable) res.getDrawable(R.drawable.t3_icon_shade_bg);
    	}
    	Bitmap iconBmp = null;
    	try {
			int maskHeight = maskDrawable.getIntrinsicHeight();
			int maskWidth = maskDrawable.getIntrinsicWidth();
			// The output takes the mask's intrinsic size, whatever size the icon has.
			iconBmp = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888); 
			Canvas canvas = new Canvas(iconBmp);
			if(drawBox) {
				// The frame is drawn first so the icon lands on top of it.
				canvas.drawBitmap(frameDrawable.getBitmap(), 0, 0, null);
			}
            // With no icon the mask is never applied, and only the frame, if requested, is
            // returned.
            if(icon != null) {
            	Bitmap srcBitmap = WidgetResourceUtils.drawableToBitmap(icon);
            	int srcWidth = srcBitmap.getWidth();
            	int srcHeight = srcBitmap.getHeight();
            	int xInc = 0, yInc = 0;
            	Matrix matrix = new Matrix();
            	
            	// Crops the longer side to a square about its center, then scales that square to
            	// the mask; a 120x80 icon gives xInc 20, an 80x80 crop, scaled by maskHeight/80.
            	if(srcWidth > srcHeight) {
            		xInc = (srcWidth - srcHeight) / 2;
            		float scale = (float)maskHeight / (float)srcHeight;
            		matrix.postScale(scale, scale);
            	}else {
            		yInc = (srcHeight - srcWidth) / 2;
            		float scale = (float)maskWidth / (float)srcWidth;
            		matrix.postScale(scale, scale);
            	}
            	srcBitmap = Bitmap.createBitmap(srcBitmap, xInc, yInc, srcWidth - xInc * 2, srcHeight - yInc * 2, matrix, true);
            	int x = Math.max(0, (maskWidth - srcBitmap.getWidth()) / 2); 
            	// Centered across but pushed to the bottom edge, since the height gap is not
            	// halved.
            	int y = Math.max(0, (maskHeight - srcBitmap.getHeight()));
            	canvas.drawBitmap(srcBitmap, x, y, paint);
            	if(drawOverlay) {
            		canvas.drawBitmap(overlayDrawable.getBitmap(), 0, 0, paint);
				}
            	// DST_IN keeps what is already drawn only where the mask is opaque, trimming
            	// frame, icon and shade to the mask shape. The old mode is put back because the
            	// same paint is reused on later calls.
            	Xfermode oldXfermode = paint.getXfermode();
            	paint.setXfermode(xfermode);
            	canvas.drawBitmap(maskDrawable.getBitmap(), 0, 0, paint);
               	paint.setXfermode(oldXfermode);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iconBmp;
    }
    
    /**
     * Drops the cached objects; the next renderIcon call loads them again.
     */
    public void recycle() {
    	paint = null;
    	xfermode = null;
    	maskDrawable = null;
    	frameDrawable = null;
    	overlayDrawable = null;
    }
}
