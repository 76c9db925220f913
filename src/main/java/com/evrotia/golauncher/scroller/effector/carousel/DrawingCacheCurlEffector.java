/*
 * Draws a page turn between the two pages on either side of a scroll, texturing each page's
 * drawing cache onto a shared CurlGrid. The right page is mirrored 180 degrees about the vertical
 * center so it shows as the back face, and a background bitmap rendered from a resource drawable
 * is drawn under each page. A 300 ms fade, started by onAnimationStart and reversed by onPause,
 * sets the page alpha, with the scroll's page ratio as a floor. Views are switched to
 * drawing-cache mode as they are drawn and released on finish or detach, and clearOverlay frees
 * the GL renders and bitmap and nulls the grid and bounds.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.go.gl.animation.InterpolatorValueAnimation;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.Texture;
import com.go.gl.graphics.geometry.TextureGLObjectRender;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.scroller.LoopPageScroller;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class DrawingCacheCurlEffector extends PageEffector {

	CurlGrid curlGrid;
	/**
	 * Degrees per pixel, so a full-width offset maps to 180; drawPage divides by 180 again to get
	 * the curl factor.
	 */
	float angleScale;

	/**
	 * Page alpha from 0 to 255, read from turnAnimation on every frame.
	 */
	private int alpha = 255;
	private InterpolatorValueAnimation turnAnimation = new InterpolatorValueAnimation(0);
	/**
	 * Views whose cache this effector enabled when the host is not a GLWorkspace, kept so
	 * releaseViews can switch them off.
	 */
	private ArrayList<GLView> cachedViews = new ArrayList<GLView>();

	/**
	 * Negative depths push the pages away from the viewer in proportion to the page ratio.
	 */
	private final static int maxDepth = -ScreenMetrics.dipToPx(100);
	private final static int minDepth = -ScreenMetrics.dipToPx(50);

	/**
	 * Stops repeated onAnimationStart calls from restarting the fade-in; onPause clears it.
	 */
	boolean flipping = false;
	/**
	 * Set by onPause to ask for one more invalidate after the fade stops animating.
	 */
	boolean needsRedraw = false;

	TextureGLObjectRender frontRender;
	TextureGLObjectRender backRender;
	
	private Rect bounds;
	TextureGLObjectRender pageRender;
	private Bitmap pageBitmap;

	public DrawingCacheCurlEffector(Rect bounds) {
		super();
		initBounds(bounds);
	}

	private void initBounds(Rect bounds) {
		// clearOverlay also nulls bounds, so the new bounds must be assigned after it, not before.
		clearOverlay();

		frontRender = new TextureGLObjectRender();
		backRender = new TextureGLObjectRender();
		pageRender = new TextureGLObjectRender();
		
		this.bounds = bounds;

		// Cells of about 16dp, at least one per axis; a 1080x1920 area where 16dp is 48px gives 22
		// by 40 divisions.
		int divX = Math.max(1, this.bounds.width() / ScreenMetrics.dipToPx(16));
		int divY = Math.max(1, this.bounds.height() / ScreenMetrics.dipToPx(16));

		curlGrid = new CurlGrid(this, divX, divY, true/* isMixed */);
		curlGrid.setBounds(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);

		angleScale = 180.0f / this.bounds.width();
		
		refreshBitmap();
	}
	
	private void refreshBitmap() {
		// A bitmap cannot be created at zero size, so the old one is kept.
		if(bounds.width() < 1 || bounds.height() < 1) return;
		if(null != pageBitmap) {
			pageBitmap.recycle();
		}
		pageBitmap = renderBitmap();
		if(null != pageBitmap) {
			pageRender.setTexture(pageBitmap);
		}
	}	
		
	/**
	 * Draws the app_bg drawable into a new ARGB_8888 bitmap the size of the bounds, and returns
	 * null if allocation runs out of memory.
	 */
	private Bitmap renderBitmap() {
		Drawable drawable = AppGlobals.getContext().getResources().
				getDrawable(R.drawable.app_bg);
		drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
			android.graphics.Canvas  canvas = new Canvas();
		    canvas.setBitmap(bitmap);   
			drawable.draw(canvas);
			
		} catch (OutOfMemoryError e) {
		}
		
		return bitmap;
	}
	
	/**
	 * Only the previous-page pass draws, and it draws both pages, so the pair is drawn once per
	 * frame.
	 */
	@Override
	protected void drawScreen(GLCanvas c, int viewIndex, int pageOffset, boolean previous) {
		if (previous) {
			drawCurl(c, pageDrawer, scroller);
		}
	}

	public void drawCurl(GLCanvas canvas, EffectorHost drawer, PageScroller scroller) {
		if(bounds.width() < 1 || bounds.height() < 1) return;
		
		// The curl's progress in pixels: a positive scroll distance is measured against the scroll
		// offset, and a negative one is used as its absolute value.
		int offsetX = scroller.getScrollDistance();
		int extension = Math.abs(
				offsetX > 0 ? offsetX - this.scroller.getScrollOffset() : offsetX);

		// Keeps invalidating while the fade runs, then once more if onPause asked for it.
		boolean invalidate = this.turnAnimation.animate();
		this.alpha = (int) this.turnAnimation.getValue();
		if (invalidate) {
			drawer.invalidateView();
		} else if (needsRedraw) {
			needsRedraw = false;
			drawer.invalidateView();
		}

		// The page ratio sets a floor on alpha; for example, a ratio of 0.4 keeps alpha at or
		// above 102.
		int minAlpha = (int) (scroller.getPageRatio() * 255);
		if (this.alpha < minAlpha) {
			this.alpha = minAlpha;
		}

		float z = (maxDepth) * scroller.getPageRatio();

		int c = canvas.save();
		canvas.translate(scroller.getOffsetX(), 0);
		canvas.translate(0, 0, z);

		int left = scroller.getLeftIndex();
		int right = scroller.getRightIndex();

		// Draw order depends on which page is current. In the else branch the back page gets its
		// own save so its mirroring is undone before the front page is drawn.
		if (scroller.getCurrentIndex() == right) {
			drawPage(drawer.getPageView(left), extension, canvas, frontRender);
			// Moves to the center, turns 180 degrees about y and moves back, mirroring the page
			// about its vertical center line.
			canvas.translate(bounds.width() / 2, 0);
			canvas.rotateAxisAngle(180.0f, 0.0f, 1.0f, 0.0f);
			canvas.translate(-bounds.width() / 2, 0);
			drawPage(drawer.getPageView(right), extension, canvas, backRender);
			canvas.restoreToCount(c);
		} else {
			int c2 = canvas.save();
			canvas.translate(bounds.width() / 2, 0);
			canvas.rotateAxisAngle(180.0f, 0.0f, 1.0f, 0.0f);
			canvas.translate(-bounds.width() / 2, 0);
			drawPage(drawer.getPageView(right), extension, canvas, backRender);
			canvas.restoreToCount(c2);
			drawPage(drawer.getPageView(left), extension, canvas, frontRender);
			canvas.restoreToCount(c);
		}
	}

	/**
	 * Loop-scroller form of drawCurl; the cast throws if the scroller is not a LoopPageScroller.
	 * The extension also subtracts the page count, the depth uses minDepth, and the translation
	 * adds the base offset.
	 */
	@Override
	protected void drawScreen(GLCanvas c, int viewIndex, int offset, int index) {
		LoopPageScroller scroller = (LoopPageScroller) this.scroller;
		int baseOffset = (int) scroller.getBaseOffset();
		int offsetX = scroller.getOffsetX();
		int numberOfPages = scroller.getNumberOfPages();

		EffectorHost drawer = pageDrawer;
		int left = scroller.getLeftIndex();
		int right = scroller.getRightIndex();

		int offsetX2 = scroller.getScrollDistance();

		int extension = Math.abs(offsetX2 > 0 ? offsetX2
				- (numberOfPages + scroller.getScrollOffset()) : offsetX2);
		boolean invalidate = this.turnAnimation.animate();
		this.alpha = (int) this.turnAnimation.getValue();
		if (invalidate) {
			drawer.invalidateView();
		} else if (needsRedraw) {
			needsRedraw = false;
			drawer.invalidateView();
		}

		float z = (minDepth) * scroller.getPageRatio();

		int c2 = c.save();
		c.translate(baseOffset + offsetX, 0);
		c.translate(0, 0, z);
		if (scroller.getCurrentIndex() == right) {
			drawPage(drawer.getPageView(left), extension, c, frontRender);
			c.translate(bounds.width() / 2, 0);
			c.rotateAxisAngle(180.0f, 0.0f, 1.0f, 0.0f);
			c.translate(-bounds.width() / 2, 0);
			drawPage(drawer.getPageView(right), extension, c, backRender);
		} else {
			int local = c.save();
			c.translate(bounds.width() / 2, 0);
			c.rotateAxisAngle(180.0f, 0.0f, 1.0f, 0.0f);
			c.translate(-bounds.width() / 2, 0);
			drawPage(drawer.getPageView(right), extension, c, backRender);
			c.restoreToCount(local);
			drawPage(drawer.getPageView(left), extension, c, frontRender);
		}

		c.restoreToCount(c2);
	}

	/**
	 * Curls the grid by offset, draws the background texture across the whole grid, then the
	 * view's cached texture cropped to the bounds, and restores the canvas alpha saved on entry.
	 */
	public void drawPage(GLView view, int offset, GLCanvas canvas, TextureGLObjectRender r) {
		if ((view == null) || (canvas == null)) {
			return;
		}

		if (!view.isDrawingCacheEnabled()) {
			cacheView(view);
		}

		int alpha = canvas.getAlpha();
		if (this.alpha != alpha) {
			canvas.setAlpha(this.alpha);
		}
		// With width 720, angleScale is 0.25, so an offset of 360 gives radius 90 and curl 0.5.
		float radius = offset * angleScale;

		float curl = radius / 180.0f;
		curlGrid.setCurl(curl);
		
		curlGrid.setTexcoords(0, 0, 1, 1);
		pageRender.draw(canvas, curlGrid);

		view.setAlpha(255);

		// The depth buffer is enabled only while the cache is fetched or rebuilt.
		view.setDrawingCacheDepthBuffer(true);
		BitmapGLDrawable drawable = view.getDrawingCache(canvas);
		// A cache whose texture was cleared is destroyed and built again once.
		if ((drawable != null) && drawable.getTexture().isCleared()) {
			view.destroyDrawingCache();
			drawable = view.getDrawingCache(canvas);
		}
		view.setDrawingCacheDepthBuffer(false);

		if (drawable != null) {

			Texture previousTexture = r.mTexture;
			Texture texture = drawable.getTexture();

			// The render is only given a new texture when the cache returns a different one.
			if (previousTexture != texture) {
				if (previousTexture != null) {
					previousTexture.duplicate();
				}
				r.setTexture(texture);
			}

			// u runs from 0 to right/width, and v is flipped as 1 minus top or bottom over height,
			// so only the area inside the bounds is sampled.
			curlGrid.setTexcoords(0, 1 - (float) this.bounds.top / view.getHeight(),
					(float) this.bounds.right / view.getWidth(), 1 - (float) this.bounds.bottom
							/ view.getHeight());
			r.draw(canvas, this.curlGrid);
		}

		if (this.alpha != alpha) {
			canvas.setAlpha(alpha);
		}
	}


	/**
	 * Reports an overlap only while the fade is still running.
	 */
	@Override
	public boolean isOverlapping() {
		return !(this.turnAnimation.isFinished());
	}

	/**
	 * Each resource is null-checked, so a second call does nothing more; the grid and bounds are
	 * also dropped.
	 */
	@Override
	public void clearOverlay() {
		if (frontRender != null) {
			frontRender.clear();
			frontRender = null;
		}
		if (backRender != null) {
			backRender.clear();
			backRender = null;
		}
		if(pageRender != null) {
			if(pageRender.mTexture != null) {
				pageRender.mTexture.clear();
				pageRender.mTexture = null;
			}
			pageRender.clear();
			pageRender = null;
		}
		
		if(curlGrid != null) {
			curlGrid = null;
		}
		
		if(pageBitmap != null) {
			pageBitmap.recycle();
			pageBitmap = null;
		}
		
		bounds = null;
	}

	/**
	 * The scroller is inverted for as long as this effector is attached; detach undoes it.
	 */
	@Override
	public void attach(EffectorHost drawer, PageScroller scroller) {
		super.attach(drawer, scroller);
		scroller.setInverted(true);
	}

	/**
	 * The scroller is restored and views are released before the base detach runs, and GL
	 * resources are freed last.
	 */
	@Override
	public void detach() {
		scroller.setInverted(false);
		releaseViews();
		super.detach();
		clearOverlay();
	}

	/**
	 * Prepares the new current page's cache ahead of drawing.
	 */
	@Override
	public void onPageChanged() {
		if (pageDrawer != null) {
			cacheView(pageDrawer.getCurrentView());
		}
	}

	/**
	 * Starts the fade-in once per run of flipping, and clears any pending redraw.
	 */
	@Override
	public void onAnimationStart() {
		if (!flipping) {
			startAnimation(true);
			flipping = true;
		}
		needsRedraw = false;
	}

	/**
	 * Fades out from the current value and requests one redraw after the fade settles.
	 */
	@Override
	public void onPause() {
		needsRedraw = true;
		flipping = false;
		startAnimation(false);
	}

	@Override
	public void onFinish() {
		releaseViews();
	}

	private void releaseViews() {
		// A workspace host toggles its children's caches and the static dragging flag together;
		// other hosts disable each tracked view and empty the list.
		if (pageDrawer instanceof GLWorkspace) {
			GLWorkspace workspace = (GLWorkspace) pageDrawer;
			workspace.setChildrenDrawingCache(false);
			GLWorkspace.setDragging(false);
			workspace.invalidate();
		} else {
			for (GLView view : this.cachedViews) {
				view.setDrawingCacheEnabled(false);
			}
			this.cachedViews.clear();
		}
	}

	private void cacheView(GLView view) {
		if (pageDrawer instanceof GLWorkspace) {
			GLWorkspace workspace = (GLWorkspace) pageDrawer;
			workspace.setChildrenDrawingCache(true);
			GLWorkspace.setDragging(true);
			workspace.invalidate();
		} else if (!this.cachedViews.contains(view)) {
			cachedViews.add(view);
		}

		view.setDrawingCacheEnabled(true);
	}

	@Override
	protected boolean drawIfVisible(GLCanvas canvas, int viewIndex, int pageOffset, boolean previous) {
		return false;
	}

	public void startAnimation(boolean begin) {
		// The listener is cleared so no earlier callback fires on the restart.
		this.turnAnimation.setAnimationListener(null);
		float start;
		// A running fade restarts from its current value so alpha does not jump; for example, a
		// fade-in at 180 paused goes 180 to 0.
		if (this.turnAnimation.animate()) {
			start = this.turnAnimation.getValue();
		} else {
			start = begin ? 0 : 255;
		}

		float end = begin ? 255 : 0;
		this.turnAnimation.start(start, end, 300);
		// Advances once so getValue reflects the new run immediately.
		this.turnAnimation.animate();
	}
}
