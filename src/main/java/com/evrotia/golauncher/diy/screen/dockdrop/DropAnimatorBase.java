/*
 * Base class for dock drop strategies, holding the drop state they share and the slot math they
 * need. A caller first fills the state through setDragState or setDropState. Subclasses then use
 * prepareDrop to recompute the dock's drop zones and get the center of a chosen slot, which
 * becomes the fly-in destination. settleDrop covers the case where the controller's icon count and
 * the dock's child count differ. postRefresh posts a controller reset to the dock.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.TranslateAnimation;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.screen.db.DockDragController;
import com.evrotia.golauncher.diy.screen.icon.CellPosition;
import com.evrotia.golauncher.diy.screen.icon.RectPair;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;

import java.util.ArrayList;

/**
 * Dock栏目新增/减少图标时需要伴随的icon相关动画处理的基类， 内置推算占位的方法
 * 
 */
public abstract class DropAnimatorBase implements DropStrategy {
    /**
     * Created once per instance and reached by the listeners and callbacks through their owner
     * field.
     */
    protected DropState state = new DropState(this);

    public void postRefresh() {
    	state.dock.post(new RefreshRunnable(this));
    }

    /**
     * 根据新的容器数量进行布局初始化至可添加的占位状态
     */
    protected boolean prepareDrop(int atIndex, int flag) {
        /**
         * 基于新的容器数量产生推算的占位坐标
         */
    	state.dock.computeDropZones(flag);

    	// The zones reflect the count just passed as flag, not necessarily the dock's current
    	// child count.
    	ArrayList<RectPair> zones = state.dock.getDropZones();
        // Returns false for a negative index, which callers use to mean no slot, and for an index
        // equal to the zone count. Otherwise the slot's center goes into the state, so a rect from
        // (100, 20) to (180, 100) gives center (140, 60).
        if (atIndex >= 0 && zones.size() != atIndex) {
            final float rectLeft = zones.get(atIndex).iconRect.left;
            final float rectRight = zones.get(atIndex).iconRect.right;
            final float rectTop = zones.get(atIndex).iconRect.top;
            final float rectBottom = zones.get(atIndex).iconRect.bottom;
            state.centerX = rectLeft + (rectRight - rectLeft) / 2;
            state.centerY = rectTop + (rectBottom - rectTop) / 2;
            return true;
        }
        return false;
    }

    /**
     * The parameter order is offsetY before offsetX, and a caller that swaps them shifts the drop
     * start point.
     */
    public void setDragState(DropHandler source, int touchX, int touchY, int offsetY, int offsetX,
            DragView view, Object userObject, DragInfo target, GLDockLineLayout dock, DockDragController screenTarget) {
        state.touchX = touchX;
        state.touchY = touchY;

        state.offsetY = offsetY;
        state.offsetX = offsetX;

        state.dragSource = source;

        state.dragView = view;
        state.dragInfo = userObject;

        state.dropTarget = target;

        state.dock = dock;
        state.screenTarget = screenTarget;
        
        // hasMoreChildren records whether the controller's icon count differs from the dock's
        // current child count.
        state.hasMoreChildren = (screenTarget.getIconCount() != dock
                .getChildCount());
        
    }

    public void setDropState(DropTargetView dragSourceInfo,
                             Object dragInfo, DragInfo target, GLDockLineLayout dock, DockDragController screenTarget, DropHandler dragSource) {
        state.dragSource = dragSource;
        state.dragSourceInfo = dragSourceInfo;
        state.dragInfo = dragInfo;

        state.dropTarget = target;

        state.dock = dock;
        state.screenTarget = screenTarget;
        
        state.hasMoreChildren = (screenTarget.getIconCount() != dock
                .getChildCount());
    }

	public void settleDrop() {
    	// When the counts are equal, only the children's animations are cleared and no fly-in is
    	// set up.
    	if(state.screenTarget.getIconCount() == state.dock.getChildCount()) {
    		state.dock.clearChildAnimations();
			return;
		}
    	// The destination is the center of the slot at prevDropIndex, computed for the current
    	// number of children.
    	boolean anim = prepareDrop(state.screenTarget.prevDropIndex, state.dock.getChildCount());
    	if(anim) {
    		animateSiblings();
    		state.dropTarget.setDestination(state.centerX, state.centerY);
			state.dropTarget.setDuration(200);
			state.dropTarget.setDropType(2);
			state.dropTarget.setAnimationListener(new DockSettleListener(this));
    	} else {
    		state.dock.clearChildAnimations();
    	}
	}
    
    /**
     * Builds one animation set per child and starts them together through GLViewRegistry. Each
     * child is first tagged with its position.
     */
    private void animateSiblings() {
        int count = state.dock.getChildCount();
        AnimationSequence animSet = new AnimationSequence(true, 0);
        for (int i = 0; i < count; ++i) {
        	GLIconView child = (GLIconView) state.dock.getChildAt(i);
            child.setTag(R.id.pre_child_origin_pos_tag, i);
            AnimationSet animSet1 = new AnimationSet(true);
            // createIconAnim may return null, in which case the set holds only the translation.
            Animation anim1 = state.screenTarget.createIconAnim(15, state.dragSource);

            if (null != anim1) {
                animSet1.addAnimation(anim1);
            }
            // Hidden children are tagged but get no animation and are left out of the sequence.
            if (child.isVisible()) {
                CellPosition cp = (CellPosition) child.getTag(R.id.screen_cell_tag);
                // The shift is row minus column from the cell tag. It is placed in the first
                // argument in portrait and the third in landscape, with the other arguments zero.
                int deltaSize = cp.getRow() - cp.getColumn();
                Animation anim2;
                if (DeviceUtils.isPortrait()) {
                    anim2 = new TranslateAnimation(deltaSize, 0, 0, 0);
                } else {
                    anim2 = new TranslateAnimation(0, 0, deltaSize, 0);
                }
                anim2.setFillAfter(true);
                animSet1.addAnimation(anim2);
                animSet1.setInterpolator(new AccelerateDecelerateInterpolator());
                animSet1.setDuration(100);
                animSet1.setFillAfter(true);
                animSet.add(child, animSet1, null);
            }
        }
        GLViewRegistry.activate(animSet);
    }

}
