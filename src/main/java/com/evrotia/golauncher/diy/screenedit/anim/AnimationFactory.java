package com.evrotia.golauncher.diy.screenedit.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditBaseGrid;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;

/**
 * 动画工厂类
 *
 */
public class AnimationFactory {
	@SuppressLint("WrongViewCast")
	public static ScaleTranslateAnimation createIconFlyAnimation(GLView shortCutContainer,
			Rect targetArea, int event, int type){
		GLImageView iconView = (GLImageView) shortCutContainer.findViewById(R.id.item_icon);
		Drawable drawable = iconView.getDrawable();
		int[] iconLocation = new int[2];
		iconView.getLocationUnderStatusBar(iconLocation);

		int width = iconView.getWidth();
		int height = iconView.getHeight();
		Rect editRect = new Rect();
		// Horizontal edges use the center mapping and vertical edges the origin mapping; keep each
		// pair on the same one.
		editRect.left = WidgetResourceUtils.scaleToWorkspaceCenter(targetArea.left);
		editRect.top = WidgetResourceUtils.scaleToWorkspaceOrigin(targetArea.top);
		editRect.right = WidgetResourceUtils.scaleToWorkspaceCenter(targetArea.right);
		editRect.bottom = WidgetResourceUtils.scaleToWorkspaceOrigin(targetArea.bottom);

		int targetWidth = editRect.right - editRect.left;
		int targetHeight = editRect.bottom - editRect.top;

		// Capped at 1 so the icon only shrinks, and the smaller axis wins so it fits both ways.
		// E.g. a 96x96 icon into 72x120 gives 0.75.
		float scaleX = Math.min(1.0f, (float) targetWidth / width);
		float scaleY = Math.min(1.0f, (float) targetHeight / height);
		float scale = Math.min(scaleX, scaleY);

		float targetX = editRect.left + (int)(targetWidth / 2);
		float targetY = editRect.top + (int)(targetHeight / 2);

		ScaleTranslateAnimation translate = new ScaleTranslateAnimation(event);
		translate.setStartX(iconLocation[0]);
		translate.setStartY(iconLocation[1]);
		// Centers the scaled icon on the target: target left 0, width 72, icon 96 at 0.75 gives
		// end x 36 - 36 = 0.
		translate.setEndX((int) (targetX - (float) width * scale / 2));
		translate.setEndY((int) (targetY - (float) height * scale / 2));
		translate.setMinScale(scale);
		translate.setDuration(350);
		
		// Type 2 gets the animated drawable; any other value copies the icon's scale type.
		if (type == 2) {
			ScaledDrawableAnimation animDrawable = new ScaledDrawableAnimation(drawable, width, height);
			translate.setTarget(animDrawable);
		} else {
			ScaledDrawable animDrawable = new ScaledDrawable(drawable, width, height);
			animDrawable.setScaleType(iconView.getScaleType());
			translate.setTarget(animDrawable);
		}
		return translate;
	}
	
	/**
	 * startAlpha and endAlpha are the start and end alpha fractions handed to AlphaDrawAnimation.
	 */
	public static AlphaDrawAnimation createAlphaDrawAnimation(Context context, Rect targetArea, float startAlpha, float endAlpha, int event) {
		Rect editRect = new Rect();
		editRect.left = WidgetResourceUtils.scaleToWorkspaceCenter(targetArea.left);
		editRect.top = WidgetResourceUtils.scaleToWorkspaceOrigin(targetArea.top);
		editRect.right = WidgetResourceUtils.scaleToWorkspaceCenter(targetArea.right);
		editRect.bottom = WidgetResourceUtils.scaleToWorkspaceOrigin(targetArea.bottom);
		
		Drawable bitmapDrawable = context.getResources().getDrawable(R.drawable.ic_cell_alpha_empty);
		int targetWidth = editRect.right - editRect.left;
		int targetHeight = editRect.bottom - editRect.top;
		AlphaDrawAnimation animation = new AlphaDrawAnimation(event, startAlpha, endAlpha);
		animation.setDuration(350);
		animation.setOffsetX(editRect.left);
		animation.setOffsetY(editRect.top);
		// Sized to the mapped target area and drawn at its top-left through the offsets.
		ScaledDrawable scaledDrawable = new ScaledDrawable(bitmapDrawable, targetWidth, targetHeight);
		animation.setTarget(scaledDrawable);
		
		return animation;
	}
	
	/**
	 * Builds the view animations that shift the views in [fromIndex, toIndex) one slot
	 * to the left.
	 * 
	 * The view at fromIndex shrinks and fades out; every other view moves to the position
	 * of its left neighbor and fades to 0.4 alpha.
	 * 
	 * @param containsView
	 *            the screen which contains all cell views
	 * @param fromIndex
	 *            index of the first view to animate
	 * @param toIndex
	 *            index after the last view to animate
	 */
	public static AnimationSequence createCollapseLeftAnimations(GLEditBaseGrid containsView, int fromIndex, int toIndex) {
		AnimationSequence seq = new AnimationSequence(true, 0);
		int[] dstLoc = new int[2];
		int[] refLoc = new int[2];
		// Walks from the last index down; fromIndex >= toIndex yields an empty sequence.
		for(int i = toIndex - 1; i >= fromIndex; i --) {
			GLView child = containsView.getChildAt(i);
			child.setHasPixelOverlayed(false);

			// Shrinks about its own center while fading out; fill-after keeps it hidden at the
			// end.
			if(i == fromIndex) {
				AnimationSet anim = new AnimationSet(true);
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, 1, 0.5f, 1, 0.5f);
				sa.setFillAfter(true);
				sa.setDuration(280L);
				anim.addAnimation(sa);
				AlphaAnimation aa = new AlphaAnimation(1f, 0f);
				aa.setFillAfter(true);
				aa.setDuration(280L);
				anim.addAnimation(aa);
				seq.add(child, anim, null);
			} else {
				AnimationSet anim = new AnimationSet(true);
				// i > fromIndex here, so i - 1 is always inside the range.
				GLView neighbor = containsView.getChildAt(i - 1);
				child.getLocationUnderStatusBar(dstLoc);
				neighbor.getLocationUnderStatusBar(refLoc);
				// The neighbor's location minus the child's own, so the child ends on the
				// neighbor's slot; e.g. 150 - 300 = -150.
				int xOffset = refLoc[0] - dstLoc[0];
				int yOffset = refLoc[1] - dstLoc[1];
				TranslateAnimation ta = new TranslateAnimation(0.0f, xOffset, 0.0f, yOffset);
				ta.setFillAfter(true);
				ta.setDuration(280L);
				anim.addAnimation(ta);
				AlphaAnimation aa = new AlphaAnimation(1f, 0.4f);
				aa.setFillAfter(true);
				aa.setDuration(280L);
				anim.addAnimation(aa);
				anim.setFillAfter(true);
				seq.add(child, anim, null);
			}
		}
		return seq;
	}
	
	/**
	 * Builds the view animations that shift the views in [fromIndex, toIndex) one slot
	 * to the right.
	 * 
	 * The view at toIndex - 1 shrinks and fades out; every other view moves to the position
	 * of its right neighbor and fades from 0.4 back to full alpha.
	 * 
	 * @param containsView
	 *            the screen which contains all cell views
	 * @param fromIndex
	 *            index of the first view to animate
	 * @param toIndex
	 *            index after the last view to animate
	 */
	public static AnimationSequence createCollapseRightAnimations(GLEditBaseGrid containsView, int fromIndex, int toIndex) {
		AnimationSequence seq = new AnimationSequence(true, 0);
		int[] dstLoc = new int[2];
		int[] refLoc = new int[2];

		for(int i = toIndex - 1; i >= fromIndex; i --) {
			GLView child = containsView.getChildAt(i);
			child.setHasPixelOverlayed(false);

			// The last view in the range leaves; it starts at 0.4 alpha like the others here.
			if(i == toIndex - 1) {
				AnimationSet anim = new AnimationSet(true);
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, 1, 0.5f, 1, 0.5f);
				sa.setFillAfter(true);
				sa.setDuration(280L);
				anim.addAnimation(sa);
				AlphaAnimation aa = new AlphaAnimation(0.4f, 0f);
				aa.setFillAfter(true);
				aa.setDuration(280L);
				anim.addAnimation(aa);
				seq.add(child, anim, null);
			} else {
				AnimationSet anim = new AnimationSet(true);
				// i < toIndex - 1 here, so i + 1 stays inside the range.
				GLView neighbor = containsView.getChildAt(i + 1);
				child.getLocationUnderStatusBar(dstLoc);
				neighbor.getLocationUnderStatusBar(refLoc);
				int xOffset = refLoc[0] - dstLoc[0];
				int yOffset = refLoc[1] - dstLoc[1];
				TranslateAnimation ta = new TranslateAnimation(0.0f, xOffset, 0.0f, yOffset);
				ta.setFillAfter(true);
				ta.setDuration(280L);
				anim.addAnimation(ta);
				AlphaAnimation aa = new AlphaAnimation(0.4f, 1f);
				aa.setFillAfter(true);
				aa.setDuration(280L);
				anim.addAnimation(aa);
				seq.add(child, anim, null);
			}
		}
		
		return seq;
	}
	
}
