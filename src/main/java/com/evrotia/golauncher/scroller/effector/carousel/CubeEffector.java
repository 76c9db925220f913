/*
 * Draws a textured cube around the current page. The side, top and back bitmaps are wrapped into
 * faces that rotate 180 degrees per page of scroll, and the page itself is drawn inside them
 * between saved canvas states. A fade animator drives the faces' alpha: it fades in on onAttached
 * and onAnimationStart and fades out on onDetached. attach sets the scroller's timing and
 * interpolator; detach frees the bitmaps, and onPageChanged reloads them from the display rect.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.content.res.Resources;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.animation.InterpolatorFactory;
import com.go.gl.animation.InterpolatorValueAnimation;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.scroller.LoopPageScroller;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class CubeEffector extends PageEffector {

	/**
	 * These pull-back distances are scaled by scroll progress: nearOffset for the looping draw and
	 * farOffset for the draw of the indicated screen only.
	 */
	private static final int nearOffset = -ScreenMetrics.dipToPx(50F);
	private static final int farOffset = -ScreenMetrics.dipToPx(300F);

	private static final int pageGap = ScreenMetrics.dipToPx(20F);

	/**
	 * The faces are pageGap deep, and halfDepth centres the rotations inside that depth.
	 */
	private static final int faceDepth = -pageGap;
	private static final float halfDepth = faceDepth / 2F;

	private int viewWidth;
	private int viewHeight;

	private BitmapGLDrawable backFace;
	private BitmapGLDrawable sideFace;
	private BitmapGLDrawable topFace;

	/**
	 * These are the base texture coordinates for each face, filled by computeTexCoords and never
	 * shifted in place, because drawFace shifts a copy.
	 */
	private float[] topTexCoords = new float[8];
	private float[] sideTexCoords = new float[8];
	private float[] backTexCoords = new float[8];

	/**
	 * Whole and fractional pages scrolled. drawScreen sets them before drawFaces and drawFront
	 * read them.
	 */
	private float rotationProgress = 0;
	private float offsetProgress = 0;

	/**
	 * Holds the faces' opacity between 0 and 1; the value is multiplied by 255 to give canvas
	 * alpha.
	 */
	private InterpolatorValueAnimation animator;

	public CubeEffector(Rect bound) {
		animator = new InterpolatorValueAnimation(0);
		loadFaces(bound);
	}

	/**
	 * Loading skips any drawable that is already present, so only faces freed by clearOverlay are
	 * fetched again, while bounds and texture coordinates are recomputed on every call. The top
	 * face is pageGap by viewHeight and the back face is pageGap by viewWidth. Repeat wrapping
	 * lets shifted coordinates tile instead of clamping.
	 */
	private void loadFaces(Rect bound) {
		final Resources res = AppGlobals.getContext().getResources();

		viewWidth = bound.width();
		viewHeight = bound.height();

		if (sideFace == null) {
			sideFace = (BitmapGLDrawable) GLDrawable.getDrawable(res, R.drawable.cube_side_face);
		}

		if (backFace == null) {
			backFace = (BitmapGLDrawable) GLDrawable.getDrawable(res, R.drawable.cube_back_face);
		}

		if (topFace == null) {
			topFace = (BitmapGLDrawable) GLDrawable.getDrawable(res, R.drawable.cube_top_face);
		}

		if (sideFace != null) {
			computeTexCoords(viewWidth, viewHeight, sideTexCoords);
			sideFace.setBounds(0, 0, viewWidth, viewHeight);
			sideFace.setWrapMode(GLES20.GL_REPEAT, GLES20.GL_REPEAT);
		}

		if (topFace != null) {
			computeTexCoords(pageGap, viewHeight, topTexCoords);
			topFace.setBounds(0, 0, pageGap, viewHeight);
			topFace.setWrapMode(GLES20.GL_REPEAT, GLES20.GL_REPEAT);
		}

		if (backFace != null) {
			computeTexCoords(pageGap, viewWidth, backTexCoords);
			backFace.setBounds(0, 0, pageGap, viewWidth);
			backFace.setWrapMode(GLES20.GL_REPEAT, GLES20.GL_REPEAT);
		}
	}

	/**
	 * Fills four coordinate pairs from the diagonal halves of w and h; note that (h*h)/2 is an
	 * integer division done before the square root. For w = h = 100 both halves are about 70.7,
	 * giving 0.5, 0, 0, 0.5, 1, 0.5, 0.5, 1.
	 */
	private void computeTexCoords(int w, int h, float[] out) {
		float z1 = (float) Math.sqrt((h * h) / 2);
		float z2 = (float) Math.sqrt((w * w) / 2);
		float z = z1 + z2;

		out[0] = z1 / z;
		out[1] = 0;
		out[2] = 0;
		out[3] = z1 / z;
		out[4] = 1;
		out[5] = z2 / z;
		out[6] = z2 / z;
		out[7] = 1;
	}

	/**
	 * Never draws here; all drawing happens in the drawScreen overrides.
	 */
	@Override
	protected boolean drawIfVisible(GLCanvas canvas, int visibleStart, int visibleEnd,
			boolean drawing) {
		return false;
	}

	/**
	 * Loop-mode draw; the cast requires the scroller to be a LoopPageScroller. It layers three
	 * passes with separate saved states: the faces rotated by whole-page progress, the indicated
	 * page rotated by the current screen offset, and the front face rotated by the fractional
	 * progress.
	 */
	@Override
	protected void drawScreen(GLCanvas canvas, int screen, int x, int y) {
		final LoopPageScroller scroller = (LoopPageScroller) this.scroller;
		final int leftScreen = scroller.getLeftScreen();
		final int currentScreen = scroller.getCurrentScreen();
		final int offset = (int) scroller.getLoopOffset();
		final int scrollX = scroller.getScroll();
		final int screenGap = pageDrawer.getScreenGap();

		// Culling is turned off so faces seen from behind still render; the original setting is
		// put back at the end.
		final boolean saveCull = canvas.isCullFaceEnabled();
		if (saveCull) {
			canvas.setCullFaceEnabled(false);
		}

		int restoreCount = canvas.save();
		canvas.translate(scrollX + offset, 0);

		final float tiltAngle = scroller.getCurrentScreenOffset();
		// At full scroll progress the cube is pushed all the way to nearOffset.
		final float depth = scroller.getScrollProgress() * nearOffset;

		{
			canvas.translate((viewWidth + screenGap) / 2, 0, depth + halfDepth);

			final int scrollerAlpha = canvas.getAlpha();
			applyPageTilt(canvas);

			int tiltCount = canvas.save();
			// While the fade is running, the host is invalidated so that another frame advances
			// it.
			if (animator.animate()) {
				pageDrawer.invalidate();
			}

			final int alpha = (int) (animator.getValue() * 255);
			canvas.setAlpha(alpha);

			// Example: a screen size of 1000, a gap of 20 and a scroll of 1530 give
			// rotationProgress 1.5 (a rotation of -270 degrees below) and offsetProgress 510/1020
			// = 0.5.
			rotationProgress = (float) scroller.getScroll() / (scroller.getScreenSize() + screenGap);
			offsetProgress = (float) (scroller.getScroll() % (scroller.getScreenSize() + screenGap))
					/ (scroller.getScreenSize() + screenGap);

			canvas.rotateAxisAngle(-rotationProgress * 180, 0, 1, 0);
			canvas.translate(-(viewWidth + screenGap) / 2, 0, -halfDepth);

			// The current screen's faces are shifted by one gap and shifted back right afterward,
			// so later passes start from the same place.
			if (screen == currentScreen) {
				canvas.translate(screenGap, 0, 0);
			}

			drawFaces(canvas);

			if (screen == currentScreen) {
				canvas.translate(-screenGap, 0, 0);
			}

			// Alpha goes back to the scroller's value before the page draws, and to the fade value
			// again afterward, so only the faces fade.
			if (alpha != scrollerAlpha) {
				canvas.setAlpha(scrollerAlpha);
			}

			canvas.restoreToCount(tiltCount);
			tiltCount = canvas.save();

			// The page pass rotates by the current screen offset, at 180 degrees per page plus
			// gap.
			canvas.rotateAxisAngle(tiltAngle / (viewWidth + screenGap) * 180, 0, 1, 0);

			if (screen == leftScreen) {
				canvas.translate(-(viewWidth + screenGap) / 2, 0, -halfDepth);
			} else if (screen == currentScreen) {
				canvas.translate(-(viewWidth + screenGap) / 2, 0, -halfDepth);
			}

			// This pass is skipped when getDrawingScreen returns -1.
			final int indicator = scroller.getDrawingScreen();
			if (indicator != -1) {
				// The page draws with the caller's cull setting; culling is then turned off again
				// for the front face.
				canvas.setCullFaceEnabled(saveCull);
				pageDrawer.drawScreen(canvas, indicator);
				canvas.setCullFaceEnabled(false);
			}

			canvas.restoreToCount(tiltCount);

			if (alpha != scrollerAlpha) {
				canvas.setAlpha(alpha);
			}

			canvas.rotateAxisAngle(-offsetProgress * 180, 0, 1, 0);

			if (screen == leftScreen) {
				canvas.translate(-(viewWidth + screenGap) / 2, 0, -halfDepth);
			} else if (screen == currentScreen) {
				// For the current screen, the centring subtracts the gap instead of adding it.
				canvas.translate(-(viewWidth - screenGap) / 2, 0, -halfDepth);
			}

			drawFront(canvas);
			if (scrollerAlpha != alpha) {
				canvas.setAlpha(scrollerAlpha);
			}

			canvas.restoreToCount(restoreCount);
		}

		if (saveCull) {
			canvas.setCullFaceEnabled(saveCull);
		}
	}

	/**
	 * Non-loop draw, used only for the screen that getDrawingScreen names. It pushes back by
	 * farOffset, has no gap term, and otherwise runs the same three passes.
	 */
	@Override
	protected void drawScreen(GLCanvas canvas, int screen, int x, boolean drawing) {
		final int indicator = scroller.getDrawingScreen();
		if (screen == indicator) {
			final boolean saveCull = canvas.isCullFaceEnabled();
			if (saveCull) {
				canvas.setCullFaceEnabled(false);
			}

			int restoreCount = canvas.save();
			canvas.translate(scroller.getScroll(), 0);

			final float tiltAngle = scroller.getCurrentScreenOffset();
			final float depth = scroller.getScrollProgress() * farOffset;

			canvas.translate(viewWidth / 2, 0, depth + halfDepth);
			applyPageTilt(canvas);

			int tiltCount = canvas.save();
			if (animator.animate()) {
				pageDrawer.invalidate();
			}

			final int scrollerAlpha = canvas.getAlpha();
			final int alpha = (int) (animator.getValue() * 255);
			canvas.setAlpha(alpha);

			// Here one page is a full screen: a scroll of 1500 on a 1000 px screen gives
			// rotationProgress 1.5 and offsetProgress 0.5.
			rotationProgress = (float) scroller.getScroll() / scroller.getScreenSize();
			offsetProgress = (float) (scroller.getScroll() % scroller.getScreenSize()) / scroller.getScreenSize();

			canvas.rotateAxisAngle(-rotationProgress * 180, 0, 1, 0);
			canvas.translate(-viewWidth / 2, 0, -halfDepth);

			drawFaces(canvas);

			if (alpha != scrollerAlpha) {
				canvas.setAlpha(scrollerAlpha);
			}

			canvas.restoreToCount(tiltCount);
			tiltCount = canvas.save();

			canvas.rotateAxisAngle(tiltAngle / viewWidth * 180, 0, 1, 0);
			canvas.translate(-viewWidth / 2, 0, -halfDepth);

			if (scroller.getDrawingScreen() != -1) {
				canvas.setCullFaceEnabled(saveCull);
				pageDrawer.drawScreen(canvas, screen);
				canvas.setCullFaceEnabled(false);
			}

			canvas.restoreToCount(tiltCount);

			if (alpha != scrollerAlpha) {
				canvas.setAlpha(alpha);
			}

			canvas.rotateAxisAngle(-offsetProgress * 180, 0, 1, 0);
			canvas.translate(-viewWidth / 2, 0, -halfDepth);

			drawFront(canvas);

			if (alpha != scrollerAlpha) {
				canvas.setAlpha(scrollerAlpha);
			}

			canvas.restoreToCount(restoreCount);

			if (saveCull) {
				canvas.setCullFaceEnabled(saveCull);
			}
		}
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
		animateFace(true, false);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		animateFace(true, false);
	}

	/**
	 * If the fade-in is still running, the fade-out waits for it to end through a listener;
	 * otherwise the fade-out starts now. In both cases it starts with an offset of 50.
	 */
	@Override
	public void onDetached() {
		super.onDetached();

		if (animator.animate()) {
			final AnimationListenerAdapter listener = new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					animateFace(false, true);
				}
			};
			animator.setAnimationListener(listener);
		} else {
			animateFace(false, true);
		}
	}

	/**
	 * Clears any pending listener so that a queued fade-out cannot fire later. It starts from the
	 * current value so a reversed fade continues without a jump. enter targets 1, otherwise 0,
	 * over a duration of 180.
	 */
	private void animateFace(boolean enter, boolean animate) {
		animator.setAnimationListener(null);
		final float start = animator.getValue();
		final float end = enter ? 1 : 0;
		animator.start(start, end, 180);
		animator.setStartOffset(animate ? 50 : 0);
	}

	/**
	 * Applies only when inverted, tilting about the horizontal axis through the vertical centre.
	 * progress is the larger of four times the offset ratio and the scroll progress, capped at 1.
	 * Velocity over screen height, times 2.1 and clamped to ±1, scales a 45 degree tilt, and the
	 * applied angle is progress squared times that tilt. Example: width 1000, offset 100 and
	 * scroll progress 0.3 give progress 0.8; velocity 1000 over height 2000 clamps to 1, so the
	 * rotation is 0.8 × 36 = 28.8 degrees.
	 */
	private void applyPageTilt(GLCanvas canvas) {
		if (inverted) {
			final float ratio = 1F / viewWidth * Math.abs(scroller.getCurrentScreenOffset()) * 2;
			final float progress = Math.min(Math.max(Math.abs(Math.min(ratio, 1)) * 4, scroller.getScrollProgress()), 1);

			final float maxTiltAngle = 1F;
			final float velocityTiltAngle = 2.1F;
			final float velocityFactor = (float) scroller.getVelocity() / scroller.getScreenHeight();
			final float velocityX = Math.max(-1f, Math.min(velocityFactor * maxTiltAngle * velocityTiltAngle, 1));
			final float tiltAngle = velocityX * 45f;
			final float rotationAngle = lerp2(0, tiltAngle, progress);

			canvas.translate(0, viewHeight / 2);
			canvas.rotateAxisAngle(progress * rotationAngle, 1.0f, 0.0f, 0.0f);
			canvas.translate(0, -viewHeight / 2);
		}
	}

	/**
	 * Linear interpolation: f of 0 gives from, f of 1 gives to, and 0.5 gives the midpoint.
	 */
	protected static float lerp2(float from, float to, float f) {
		return from + f * (to - from);
	}

	/**
	 * Nothing draws unless all three bitmaps are loaded, so faces stay hidden between clearOverlay
	 * and the next loadFaces.
	 */
	private void drawFaces(GLCanvas canvas) {
		if (sideFace != null && topFace != null && backFace != null) {
			drawTopFace(canvas);
			drawBottomFace(canvas);
			drawLeftFace(canvas);
			drawRightFace(canvas);
		}
	}

	/**
	 * The left and right faces both use the back bitmap, offset by the secondary scroll per
	 * secondary screen plus gap; they differ only by a viewHeight shift.
	 */
	private void drawLeftFace(GLCanvas canvas) {
		float textureOffset = scroller.getSecondaryScroll() / (scroller.getSecondaryScreenSize() + pageDrawer.getScreenGap());
		final int restoreCount = canvas.save();
		canvas.translate(viewWidth, 0, faceDepth);
		canvas.rotate(90);
		canvas.rotateAxisAngle(-90, 0, 1, 0);
		drawFace(canvas, backFace, backTexCoords, textureOffset);
		canvas.restoreToCount(restoreCount);
	}

	private void drawRightFace(GLCanvas canvas) {
		float textureOffset = scroller.getSecondaryScroll() / (scroller.getSecondaryScreenSize() + pageDrawer.getScreenGap());
		// draw right side
		final int restoreCount = canvas.save();
		canvas.translate(viewWidth, -viewHeight, faceDepth);
		canvas.rotate(90);
		canvas.rotateAxisAngle(-90, 0, 1, 0);
		drawFace(canvas, backFace, backTexCoords, textureOffset);
		canvas.restoreToCount(restoreCount);
	}

	/**
	 * The top and bottom faces use the top bitmap offset by rotationProgress. They sit at opposite
	 * ends of the width with opposite 90 degree turns.
	 */
	private void drawTopFace(GLCanvas canvas) {
		// draw top side
		final int restoreCount = canvas.save();
		canvas.translate(0, 0, faceDepth);
		canvas.rotateAxisAngle(-90, 0, 1, 0);
		float textureOffset = rotationProgress;
		drawFace(canvas, topFace, topTexCoords, textureOffset);
		canvas.restoreToCount(restoreCount);
	}

	private void drawBottomFace(GLCanvas canvas) {
		// draw bottom side
		final int restoreCount = canvas.save();
		canvas.translate(viewWidth, 0, 0);
		canvas.rotateAxisAngle(90, 0, 1, 0);
		float textureOffset = rotationProgress;
		drawFace(canvas, topFace, topTexCoords, textureOffset);
		canvas.restoreToCount(restoreCount);
	}

	private void drawSideFace(GLCanvas canvas) {
		// draw front side
		final int restoreCount = canvas.save();
		// Past half a page, the front face is turned 180 degrees about the vertical line through
		// its centre at halfDepth.
		if (offsetProgress > 0.5) {
			canvas.translate(viewWidth / 2, 0, halfDepth);
			canvas.rotateAxisAngle(180, 0, 1, 0);
			canvas.translate(-viewWidth / 2, 0, -halfDepth);
		}
		drawFace(canvas, sideFace, sideTexCoords, offsetProgress);
		canvas.restoreToCount(restoreCount);
	}

	private float[] scratchTexCoords = new float[8];
	/**
	 * Copies the base coordinates into a shared scratch array and subtracts delta from each even
	 * index, so the base arrays stay unchanged across frames. With repeat wrapping, a delta of 1.5
	 * looks the same as 0.5.
	 */
	private void drawFace(GLCanvas canvas, BitmapGLDrawable face, float[] coords, float delta) {
		final float[] fitCoords = scratchTexCoords;
		System.arraycopy(coords, 0, fitCoords, 0, coords.length);
		fitCoords[0] -= delta;
		fitCoords[2] -= delta;
		fitCoords[4] -= delta;
		fitCoords[6] -= delta;

		face.setTexCoord(fitCoords);
		face.draw(canvas);
	}

	private void drawFront(GLCanvas canvas) {
		if (sideFace != null && topFace != null && backFace != null) {
			drawSideFace(canvas);
		}
	}

	/**
	 * Releases and nulls each bitmap; the next loadFaces fetches them again.
	 */
	@Override
	public void clearOverlay() {
		if (sideFace != null) {
			sideFace.clear();
			sideFace = null;
		}
		if (topFace != null) {
			topFace.clear();
			topFace = null;
		}
		if (backFace != null) {
			backFace.clear();
			backFace = null;
		}
	}

	/**
	 * Marks the scroller active and sets a scroll duration of 180, a fling duration of 500, and an
	 * interpolator built from factory arguments 1, 0 and 7.
	 */
	@Override
	public void attach(EffectorHost host, PageScroller scroller) {
		super.attach(host, scroller);
		scroller.setEffectorActive(true);
		scroller.setScrollDuration(180);
		this.scroller.setFlingDuration(500);
		this.scroller.setInterpolator(InterpolatorFactory.getInterpolator(1, 0, new float[] { 7F }));
	}

	/**
	 * Deactivates the scroller and sets its scroll duration to 200, then frees the bitmaps after
	 * the base detach.
	 */
	@Override
	public void detach() {
		this.scroller.setEffectorActive(false);
		this.scroller.setScrollDuration(200);
		super.detach();
		clearOverlay();
	}

	/**
	 * Reports overlap while the fade animation is unfinished.
	 */
	@Override
	public boolean isOverlapping() {
		return !animator.isFinished();
	}

	/**
	 * Recomputes sizes and texture coordinates from the display rect; this is skipped while there
	 * is no drawer or no rect yet.
	 */
	@Override
	public void onPageChanged() {
		if (pageDrawer != null) {
			Rect bound = pageDrawer.getDisplayRect();
			if (bound != null) {
				loadFaces(bound);
			}
		}
	}
}
