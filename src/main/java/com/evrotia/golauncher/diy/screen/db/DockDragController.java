/*
 * Tracks one drag over the dock row and keeps its icons in step with it. Each drag-over either
 * opens a gap to insert an icon, moves the dragged icon's gap to another slot, or highlights the
 * icon under the pointer so the item can be dropped onto it. Icons are moved by storing a new
 * centre in each icon's CellPosition span and then playing translate and scale animations built
 * from it. The drag methods share dropIndex, iconCount against initialCount, dragState, the hover
 * fields and movingIcons. onDragStart (through setDockLayout) must run before updateDragOver,
 * which reads dockLayout without a null check; reset ends the drag.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.CellPosition;
import com.evrotia.golauncher.diy.screen.icon.RectPair;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.device.DeviceUtils;

import java.util.ArrayList;

/**
 * Also receives the end of each icon animation sequence through SequenceCallback; see onEnd.
 */
public class DockDragController implements SequenceCallback {

	// 当前被拖动的图标在拖动之前在dock条的位置
	public int dropIndex = -1;
	/**
	 * Slot the dragged item held when the drag began; reset returns it to -1.
	 */
	public int prevDropIndex = -1;
	/**
	 * True while hoverIcon shows a highlight. The highlight branches test it so that repeated move
	 * events over the same icon do not highlight it again.
	 */
	public boolean folderHighlighted = false;

	// 正在Dock条上面拖动的图标的个数
	private int iconCount;
	// 刚开始拖拽时的图标个数
	private int initialCount;
	// 当前的拖动状态 0: 空闲, 1: 图标移动, 2: 悬停在图标上, 3: 悬停在文件夹上, 4: 等待文件夹动画
	private int dragState = 0;

	// 从fivetofour, fourtofive获得，dock图标的大小
	private float scaleFiveToFour;
	private float scaleFourToFive;

	/**
	 * Pending folder-hover animator for the icon under the drag. Any setState(0) cancels it.
	 */
	private IconAnimator enterAnim;
	/**
	 * Animator that is sending an icon back after a hover ended. It is kept so that cancelAnims,
	 * or a new hover on the same icon, can stop it.
	 */
	private IconAnimator exitAnim;

	/**
	 * Row being edited, set by setDockLayout and cleared by reset. Most methods dereference it
	 * without a null check.
	 */
	protected GLDockLineLayout dockLayout;
	// 正在拖动的时候，当前正在movingView的图标，可能等于-1
	public int hoverIndex;
	// 当前被hover上的图标
	private GLIconView<ViewBindableInfo> hoverIcon = null;

	/**
	 * Set when the drag source is not the dock. placeIcon clears it once the item has a gap, so
	 * later updates reorder through checkScreenHover, and a drop elsewhere closes that gap in
	 * onDragDrop.
	 */
	private boolean fromOutside = false;

	/**
	 * Icons to animate in the next playIconAnims call. The shift methods clear it and refill it
	 * each time.
	 */
	protected ArrayList<GLIconView<ViewBindableInfo>> movingIcons = new ArrayList<GLIconView<ViewBindableInfo>>();
	/**
	 * Touch and drop rectangles recorded by setDockLayout. The hit-test methods use a list of the
	 * same name passed as a parameter, taken from dockLayout.getDropZones().
	 */
	private ArrayList<RectPair> iconRects = new ArrayList<RectPair>();

	public DockDragController() {
		initScales();
	}

	/**
	 * Ratios between the dock icon size for five icons and the size for four. For example, sizes
	 * 40 and 48 give scaleFiveToFour 1.2 and scaleFourToFive about 0.83. createIconAnim uses them
	 * to scale icons when the row changes between those counts.
	 */
	public void initScales() {
		float f1 = GLDockLineLayout.getDockIconSize(5);
		float f2 = GLDockLineLayout.getDockIconSize(4);

		scaleFiveToFour = f2 / f1;
		scaleFourToFive = f1 / f2;
	}

	public void setDockLayout(GLDockLineLayout operaterLayout) {
		// The field is assigned before the null check, so a null layout also leaves dockLayout
		// null when the exception is thrown.
		dockLayout = operaterLayout;
		if (dockLayout == null) {
			throw new IllegalArgumentException("mOperaterLayout_can_not_null");
		}
		// Both counts start equal. Later, iconCount moves away from initialCount by one while a
		// gap is open or closed, and updateDragOver compares the two to pick a branch.
		iconCount = initialCount = dockLayout.getChildCount();

		iconRects.clear();
		// 计算dock上所有图标的热区
		int count = dockLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			RectPair rectPair = new RectPair();
			GLIconView<ViewBindableInfo> child = (GLIconView) dockLayout
					.getChildAt(i);
			// The first touch rectangle is the icon body and the second is its drop zone.
			rectPair.iconRect = child.computeTouchRects((Rect[]) null)[0];
			rectPair.dropZone = child.computeTouchRects((Rect[]) null)[1];
			iconRects.add(rectPair);
		}
	}

	public void onDragStart(DropHandler source, int x, int y, DragView dragView,
			Object dragInfo, GLDockLineLayout operaterLayout) {
		setDockLayout(operaterLayout);
		// Both indices start at the dragged view's position among the layout's children.
		prevDropIndex = operaterLayout.indexOfChild(dragView.getContent());
		dropIndex = prevDropIndex;
		if (!(source instanceof GLDock)) {
			fromOutside = true;
		}
	}

	/**
	 * Runs when the item lands somewhere other than the dock. A drop on the dock leaves the row as
	 * it is.
	 */
	public void onDragDrop(DropHandler source, DropTargetView target) {
		if (target instanceof GLDock) {
			return;
		}
		if (source instanceof GLDock) {
			// iconCount has not fallen below initialCount, so the lifted icon's slot is still
			// open. Close it by packing the remaining icons, with the dragged view still counted
			// as a child (destCount is iconCount + 1).
			if (iconCount >= initialCount) {
				iconCount--;
				shiftIcons(iconCount, iconCount + 1, dropIndex, true);
				playIconAnims(movingIcons, 12, source, false, this);
			}
		} else {
			// An outside item that never opened a gap, or any outside drag while the row started
			// with five icons, has nothing to close. Only the highlight is cleared.
			if (fromOutside || initialCount == 5) {
				fromOutside = false;
				clearHoverIcon();
			} else {
				// An outside item that opened a gap (placeIcon cleared fromOutside) is not a
				// child, so the child count equals the reduced iconCount. Only this call passes
				// dockItemsMove true, so only this call makes onEnd post a ReorderTask.
				iconCount--;
				shiftIcons(iconCount, iconCount, dropIndex, true);
				playIconAnims(movingIcons, 12, source, true, this);
			}
		}
	}

	private void shiftIcons(int origCount, int destCount, int rejectIndex,
			boolean animate) {
		// Does nothing unless destCount matches the real child count. This keeps the index mapping
		// below in line with the layout's children.
		if (dockLayout == null || destCount == 0
				|| destCount != dockLayout.getChildCount()) {
			return;
		}

		// Lays out drop zones for origCount slots. Each icon's new centre is then read from those
		// zones.
		dockLayout.computeDropZones(origCount);

		GLView rejected = animate ? dockLayout.getIconForIndex(rejectIndex)
				: null;
		ArrayList<RectPair> nextIconRects = dockLayout.getDropZones();
		movingIcons.clear();
		for (int i = 0; i < origCount; i++) {
			// 从被移除的位置开始，取后一个位置的图标
			int j = i >= rejectIndex ? i + 1 : i;
			GLIconView<ViewBindableInfo> iv = dockLayout.getIconForIndex(j);
			if (iv == null) {
				continue;
			}
			CellPosition cellPos = (CellPosition) iv
					.getTag(R.id.screen_cell_tag);
			RectPair rect = nextIconRects.get(i);
			// The new centre is stored in the span and only applied when playIconAnims runs. In a
			// horizontal row it is the slot's left edge plus half its width, for example 120 + 60
			// / 2 = 150.
			if (DeviceUtils.isHorizontalLayout()) {
				final int cellWidth = rect.iconRect.right
						- rect.iconRect.left;
				int newLeft = rect.iconRect.left + cellWidth
						/ 2;
				cellPos.setSpan(newLeft);
			} else {
				final int cellHeight = rect.iconRect.bottom
						- rect.iconRect.top;
				int newTop = rect.iconRect.top + cellHeight / 2;
				cellPos.setSpan(newTop);
			}
			movingIcons.add(iv);
			// Icons after the removed one move back one position, so their linear index tag moves
			// back one too.
			if (j > rejectIndex) {
				iv.setTag(R.id.iconin_dock_linear, j - 1);
			}
		}

		// The removed icon is tagged -1 and the drag no longer has a slot. Without animation
		// nothing is fetched, so dropIndex keeps its value.
		if (rejected != null) {
			rejected.setTag(R.id.iconin_dock_linear, -1);
			dropIndex = -1;
		}
	}

	/**
	 * Handles one move event and returns true when the pointer is judged to be over an icon (for
	 * highlighting or merging). The placeIcon paths always return false.
	 */
	public boolean updateDragOver(DropHandler source, int touchX, int touchY,
			int handleOffsetX, int handleOffsetY, DragView dragView, ViewBindableInfo dragInfo) {
		int x = touchX - handleOffsetX;
		int y = touchY - handleOffsetY;

		// For icon content, the dragged icon's centre is used as the hit point instead of the raw
		// touch point.
		if (dragView.getContent() instanceof GLIconView) {
			float[] xy = dragView.getIconCenter();
			x = (int) xy[0];
			y = (int) xy[1];
		}

		ArrayList<RectPair> nextIconRects = dockLayout.getDropZones();
		if (nextIconRects == null) {
			return false;
		}

		int dockCount = nextIconRects.size();

		boolean hoverFolder = false;
		// Dock-sourced drag: if its slot was closed (iconCount below initialCount), look for a
		// slot to reinsert it, with keepPos; otherwise move its open slot around.
		if (source instanceof GLDock) {
			if (iconCount < initialCount) {
				placeIcon(nextIconRects, dropIndex, dockCount, x, y, true,
						dragView, dragInfo, source);
			} else {
				hoverFolder = checkScreenHover(nextIconRects, dropIndex, x, y,
						dragView, dragInfo, source);
			}
		} else if (initialCount == 5) {
			hoverFolder = checkDockHover(source, nextIconRects, dropIndex, x,
					y, dragView, dragInfo);
		} else if (fromOutside) {
			placeIcon(nextIconRects, dropIndex, dockCount, x, y, false,
					dragView, dragInfo, source);
		} else {
			hoverFolder = checkScreenHover(nextIconRects, dropIndex, x, y,
					dragView, dragInfo, source);
		}

		return hoverFolder;

	}

	/**
	 * Hit test used when no slot can be opened. It finds the slot whose band contains the point.
	 * In a drop-zone margin it starts a folder hover; inside a drop zone it highlights the icon.
	 */
	private boolean checkDockHover(DropHandler source,
			ArrayList<RectPair> iconRects, int rejectIndex, int x, int y,
			DragView dragView, ViewBindableInfo dragInfo) {
		int count = iconRects.size();
		if (count == 0) {
			return false;
		}

		for (int i = 0; i < count; i++) {
			Rect iconRect = iconRects.get(i).iconRect;
			Rect dropZone = iconRects.get(i).dropZone;
			if (DeviceUtils.isHorizontalLayout()) {
				// Each slot's band is widened by half the spare width of one fifth of the dock.
				// For example, a 500 px dock with 60 px icons gives (100 - 60) / 2 = 20 px on each
				// side.
				int padding = (dockLayout.getWidth() / 5 - iconRect.width()) / 2;
				if (iconRect.left - padding >= x || iconRect.right + padding <= x) {
					continue;
				}

				// The pointer is beside or above the drop zone, or a folder is being dragged.
				// These cases hand over to the folder-hover animation instead of a highlight.
				if (!dropZone.contains(x, y) && (dropZone.left >= x
						|| dropZone.right <= x || dropZone.top >= y) || dragInfo instanceof FolderInfo) {
					clearHoverIcon();
					if (x > iconRect.left - padding
							&& x < dropZone.left || x < iconRect.right
							+ padding
							&& x > dropZone.right || dragInfo instanceof FolderInfo) {
						boolean hoverFolder = beginHoverFolder(source,
								dockLayout.getIconForIndex(i), dragView,
								dragInfo, i);
						// Returns true even when no hover animation was started. In that case the
						// state drops to idle.
						setState(hoverFolder ? 4 : 0);
						return true;
					}
					setState(0);
				} else {
					// The pointer has moved into the drop zone itself. A pending hover animation
					// is stopped, through setState(0) when waiting on it and directly otherwise.
					if (dragState == 4) {
						setState(0);
					} else if (enterAnim != null) {
						enterAnim.cancelAll();
						enterAnim = null;
					}

					GLIconView<ViewBindableInfo> hoverIcon = dockLayout.getIconForIndex(i);
					// Folder icons get state 3 and other icons state 2. clearHoverIcon later
					// resets only these two states.
					if (hoverIcon instanceof GLBaseFolderIcon) {
						if (!folderHighlighted && this.hoverIcon != hoverIcon) {
							this.hoverIcon = hoverIcon;
							hoverIndex = i;
							highlightHover(3);
							folderHighlighted = true;
							return true;
						}
					} else if (!folderHighlighted && this.hoverIcon != hoverIcon) {
						this.hoverIcon = hoverIcon;
						hoverIndex = i;
						highlightHover(2);
						folderHighlighted = true;
						return true;
					}
				}
			} else {
				// Vertical rows use the same band, built from the dock height.
				int padding = (dockLayout.getHeight() / 5 - iconRect.height()) / 2;
				if (iconRect.top - padding >= y || iconRect.bottom + padding <= y) {
					continue;
				}

				if (!dropZone.contains(x, y) && (dropZone.left >= x
						|| dropZone.top >= y || dropZone.bottom <= y)) {
					clearHoverIcon();
					if (y > iconRect.top - padding
							&& y < dropZone.top || y < iconRect.bottom
							+ padding
							&& y > dropZone.bottom || dragInfo instanceof FolderInfo) {
						beginHoverFolder(source,
								dockLayout.getIconForIndex(i), dragView,
								dragInfo, i);
						// In this orientation the state becomes 4 whether or not beginHoverFolder
						// started an animation.
						setState(4);
						return true;
					}
					setState(0);
				} else {
					if (dragState == 4) {
						setState(0);
					} else if (enterAnim != null) {
						enterAnim.cancelAll();
						enterAnim = null;
					}

					// 处于中重叠区域
					if (dragInfo instanceof FolderInfo) {
						return false;
					}

					GLIconView<ViewBindableInfo> hoverIcon = dockLayout.getIconForIndex(i);
					if (hoverIcon instanceof GLBaseFolderIcon) {
						if (!folderHighlighted && this.hoverIcon != hoverIcon) {
							this.hoverIcon = hoverIcon;
							hoverIndex = i;
							highlightHover(3);
							folderHighlighted = true;
							return true;
						}
					} else if (!folderHighlighted && this.hoverIcon != hoverIcon) {
						this.hoverIcon = hoverIcon;
						hoverIndex = i;
						highlightHover(2);
						folderHighlighted = true;
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Opens a gap at the slot found by findInsertSlot. If the point is over an icon instead, it
	 * highlights that icon. Outside drags pass keepPos false and dock drags pass true.
	 */
	private void placeIcon(ArrayList<RectPair> iconRects, int rejectIndex,
			int dockCount, int x, int y, boolean keepPos, DragView dragView,
			ViewBindableInfo dragInfo, DropHandler source) {
		int dropIndex = findInsertSlot(iconRects, dockCount, x, y);
		// -2 means the point is over the drop zone of the icon at hoverIndex. A dragged folder is
		// never highlighted onto another icon.
		if (dropIndex == -2) {
			if (dragInfo instanceof FolderInfo) {
				return;
			}
			GLIconView<ViewBindableInfo> hoverIcon = dockLayout.getIconForIndex(hoverIndex);
			if (hoverIcon instanceof GLBaseFolderIcon) {
				if (!folderHighlighted && this.hoverIcon != hoverIcon) {
					this.hoverIcon = hoverIcon;
					highlightHover(3);
					folderHighlighted = true;
				}
			} else if (this.hoverIcon != hoverIcon && !folderHighlighted) {
				this.hoverIcon = hoverIcon;
				highlightHover(2);
				folderHighlighted = true;
			}
		} else {
			clearHoverIcon();
			if (dropIndex != -1) {
				this.dropIndex = dropIndex;
				// One more slot is laid out, so the drop zones are recomputed for the larger
				// count.
				iconCount++;
				dockLayout.computeDropZones(iconCount);
				ArrayList<RectPair> nextIconRects = dockLayout
						.getDropZones();
				// 重新计算所有图标的中心位置，插入位置及之后的图标后移一位
				GLView rejected = keepPos ? dockLayout.getIconForIndex(-1)
						: null;

				movingIcons.clear();
				// Goes from last to first. Icons before dropIndex keep slot i; the rest move to
				// slot i + 1. For example, with 3 icons and dropIndex 1, icon 2 goes to slot 3,
				// icon 1 to slot 2 and icon 0 stays, which leaves slot 1 empty.
				for (int i = dockCount - 1; i >= 0; i--) {
					GLIconView<ViewBindableInfo> iv = dockLayout
							.getIconForIndex(i);
					if (iv == null) {
						continue;
					}
					CellPosition cellPos = (CellPosition) iv
							.getTag(R.id.screen_cell_tag);

					if (i < dropIndex) {
						if (DeviceUtils.isHorizontalLayout()) {
							final int newLeft = nextIconRects
									.get(i).iconRect.left;
							final int cellWidth = nextIconRects
									.get(i).iconRect.right
									- nextIconRects
											.get(i).iconRect.left;
							cellPos.setSpan(newLeft + cellWidth / 2);
						} else {
							final int newTop = nextIconRects.get(i).iconRect
									.top;
							final int cellHeight = nextIconRects
									.get(i).iconRect.bottom
									- nextIconRects
											.get(i).iconRect.top;
							cellPos.setSpan(newTop + cellHeight / 2);
						}
					}

					if (i >= dropIndex) {
						if (DeviceUtils.isHorizontalLayout()) {
							final int newLeft = nextIconRects
									.get(i + 1).iconRect.left;
							final int cellWidth = nextIconRects
									.get(i + 1).iconRect.right
									- nextIconRects
											.get(i + 1).iconRect.left;
							cellPos.setSpan(newLeft + cellWidth / 2);
						} else {
							final int newTop = nextIconRects.get(
									i + 1).iconRect.top;
							final int cellHeight = nextIconRects
									.get(i + 1).iconRect.bottom
									- nextIconRects
											.get(i + 1).iconRect.top;
							cellPos.setSpan(newTop + cellHeight / 2);
						}

						iv.setTag(R.id.iconin_dock_linear, i + 1);
					}

					movingIcons.add(iv);
				}

				if (rejected != null) {
					rejected.setTag(R.id.iconin_dock_linear, dropIndex);
				}

				playIconAnims(movingIcons, 15, source, false, this);
				// Setting fromOutside false sends later updates to checkScreenHover, so the gap is
				// opened once per drag. It also makes onDragDrop close the gap if the item lands
				// elsewhere.
				this.dropIndex = dropIndex;
				setState(1);
				fromOutside = false;
			} else {
				setState(0);
			}
		}
	}

	/**
	 * Returns an insert index from 0 to count, -2 when the point is over a drop zone (with
	 * hoverIndex set), or -1 when no gap matched.
	 */
	private int findInsertSlot(ArrayList<RectPair> iconRects, int count,
			int x, int y) {
		int ret = -2;
		// An empty row, or one that started empty, always inserts at slot 0.
		if (count == 0 || initialCount == 0) {
			return 0;
		}

		hoverIndex = -1;
		if (DeviceUtils.isHorizontalLayout()) {
			// Left of the first zone inserts first. Right of the last zone appends at count.
			if (x < iconRects.get(0).dropZone.left) {
				return 0;
			} else if (iconRects.get(0).dropZone.contains(x, y) || iconRects.get(0).dropZone.left < x
					&& iconRects.get(0).dropZone.right > x && iconRects.get(0).dropZone.top < y) {
				hoverIndex = 0;
				return ret;
			}

			if (x > iconRects.get(count - 1).dropZone.right) {
				return count;
			} else if (iconRects.get(count - 1).dropZone.contains(x, y) ||
					iconRects.get(count - 1).dropZone.left < x &&
					iconRects.get(count - 1).dropZone.right > x &&
					iconRects.get(count - 1).dropZone.top < y) {
				hoverIndex = count - 1;
				return ret;
			}

			if (count >= 2) {
				ret = -1;
				// A hit on a middle zone records it but keeps scanning. A later gap can still
				// return an index. For example, with zones [10,50], [70,110] and [130,170], x = 60
				// returns 1.
				for (int i = 0; i < count - 1; i++) {
					if (i != 0 && iconRects.get(i).dropZone.contains(x, y) ||
							iconRects.get(i).dropZone.left < x &&
							iconRects.get(i).dropZone.right > x &&
							iconRects.get(i).dropZone.top < y) {
						hoverIndex = i;
						ret = -2;
					} else if (x > iconRects.get(i).dropZone.right
							&& x < iconRects.get(i + 1).dropZone.left) {
						return i + 1;
					}
				}
			}
		} else {
			// Vertical slots run from the bottom: a point below zone 0's top inserts at 0, and a
			// point above the last zone's bottom appends.
			if (y > iconRects.get(0).dropZone.top) {
				return 0;
			} else if (iconRects.get(0).dropZone.contains(x, y) || iconRects.get(0).dropZone.left < x
					&& iconRects.get(0).dropZone.top < y && iconRects.get(0).dropZone.bottom > y) {
				hoverIndex = 0;
				return ret;
			}

			if (y < iconRects.get(count - 1).dropZone.bottom) {
				return count;
			} else if (iconRects.get(count - 1).dropZone.contains(x, y) ||
					iconRects.get(count - 1).dropZone.left < x &&
					iconRects.get(count - 1).dropZone.top < y &&
					iconRects.get(count - 1).dropZone.bottom > y) {
				hoverIndex = count - 1;
				return ret;
			}

			if (count >= 2) {
				ret = -1;
				for (int i = 0; i < count - 1; i++) {
					if (i != 0 && iconRects.get(i).dropZone.contains(x, y) ||
							iconRects.get(i).dropZone.left < x &&
							iconRects.get(i).dropZone.top < y &&
							iconRects.get(i).dropZone.bottom > y) {
						hoverIndex = i;
						ret = -2;
					} else if (y > iconRects.get(i + 1).dropZone.bottom
							&& y < iconRects.get(i).dropZone.top) {
						return i + 1;
					}
				}
			}
		}

		// 只有一个图标时没有可插入的间隙
		return count >= 2 ? ret : -1;
	}

	/**
	 * Moves the open slot (rejectIndex) while an item with a gap is dragged, or highlights the
	 * icon whose drop zone holds the point.
	 */
	private boolean checkScreenHover(ArrayList<RectPair> iconRects,
			int rejectIndex, int x, int y, DragView dragView, ViewBindableInfo dragInfo,
			DropHandler source) {

		int count = iconRects.size();
		if (count == 0) {
			return false;
		}

		for (int i = 0; i < count; i++) {
			Rect iconRect = iconRects.get(i).iconRect;
			Rect dropZone = iconRects.get(i).dropZone;
			if (DeviceUtils.isHorizontalLayout()) {
				if (iconRect.left >= x || iconRect.right <= x) {
					continue;
				}
				// The point is outside this zone, in the part of the slot beside or above it.
				if (!dropZone.contains(x, y) && !(dropZone.left < x && dropZone.right > x && dropZone.top < y)) {
					clearHoverIcon();
					// The slot moves only when the point lies past the zone on the side away from
					// the current gap. For example, with the gap at 3 and the point left of zone
					// 1, icons 1 and 2 shift right.
					if (i < rejectIndex && x < dropZone.left || i > rejectIndex && x > dropZone.right) {
						moveIconsTo(rejectIndex, i, true, iconRects, source);
						setState(1);
					} else {
						setState(1);
					}
					return true;
				} else if (rejectIndex == i) {
					clearHoverIcon();
					setState(1);
				} else {
					if (dragInfo instanceof FolderInfo) {
						return false;
					}
					GLIconView<ViewBindableInfo> hoverIcon = dockLayout.getIconForIndex(i);
					if (hoverIcon instanceof GLBaseFolderIcon) {
						if (!folderHighlighted && this.hoverIcon != hoverIcon) {
							this.hoverIcon = hoverIcon;
							hoverIndex = i;
							highlightHover(3);
							folderHighlighted = true;
							return true;
						}
					} else if (!folderHighlighted && this.hoverIcon != hoverIcon) {
						this.hoverIcon = hoverIcon;
						hoverIndex = i;
						highlightHover(2);
						folderHighlighted = true;
						return true;
					}
				}
			} else {
				if (iconRect.top >= y || iconRect.bottom <= y) {
					continue;
				}

				if (!dropZone.contains(x, y) && !(dropZone.left < x && dropZone.top < y && dropZone.bottom > y)) {
					clearHoverIcon();
					if (i < rejectIndex && y > dropZone.bottom || i > rejectIndex && y < dropZone.top) {
						moveIconsTo(rejectIndex, i, true, iconRects, source);
						setState(1);
					} else {
						setState(1);
					}
					return true;
				} else if (rejectIndex == i) {
					clearHoverIcon();
					setState(1);
				} else {
					if (dragInfo instanceof FolderInfo) {
						return false;
					}
					GLIconView<ViewBindableInfo> hoverIcon = dockLayout
							.getIconForIndex(i);
					if (hoverIcon instanceof GLBaseFolderIcon) {
						if (!folderHighlighted && this.hoverIcon != hoverIcon) {
							this.hoverIcon = hoverIcon;
							hoverIndex = i;
							highlightHover(3);
							folderHighlighted = true;
							return true;
						}
					} else if (!folderHighlighted && this.hoverIcon != hoverIcon) {
						this.hoverIcon = hoverIcon;
						hoverIndex = i;
						highlightHover(2);
						folderHighlighted = true;
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Does nothing unless a highlight is showing. Only the hover states 2 and 3 are reset to idle;
	 * states 1 and 4 are kept.
	 */
	public void clearHoverIcon() {
		if (folderHighlighted && hoverIcon != null) {
			hoverIcon.clearHighlight();
			folderHighlighted = false;
			hoverIcon = null;
			if (dragState == 3 || dragState == 2) {
				setState(0);
			}
		}
	}

	/**
	 * Callers assign hoverIcon first. With no icon, neither the state nor the flag changes.
	 */
	private void highlightHover(int state) {
		if (hoverIcon != null) {
			hoverIcon.showHighlight(true);
			setState(state);
			folderHighlighted = true;
		}
	}

	/**
	 * 移动图标，可以设置是否需要动画
	 */
	private void moveIconsTo(int origIndex, int destIndex, boolean animate,
			ArrayList<RectPair> iconRects, DropHandler source) {
		// The movingIcons list is emptied before the early return, so a call that moves nothing
		// leaves it empty.
		GLIconView<ViewBindableInfo> rejected = null;
		movingIcons.clear();
		rejected = animate && origIndex != -1 ? dockLayout
				.getIconForIndex(origIndex) : null;
		// Returns before updating the tag or dropIndex, so dropIndex keeps its value.
		if (origIndex == destIndex) {
			return;
		} else if (origIndex > destIndex) {
			// Moving the gap left shifts each icon from destIndex to origIndex - 1 right by one
			// slot. Moving it right shifts origIndex + 1 to destIndex left by one slot. For
			// example, going from 1 to 3 moves icons 2 and 3 into slots 1 and 2.
			for (int i = origIndex - 1; i >= destIndex; i--) {
				shiftIconTo(i, i + 1, iconRects);
			}
			playIconAnims(movingIcons, 10, source, false, this);
		} else {
			for (int i = origIndex + 1; i <= destIndex; i++) {
				shiftIconTo(i, i - 1, iconRects);
			}
			playIconAnims(movingIcons, 10, source, false, this);
		}

		if (rejected != null) {
			rejected.setTag(R.id.iconin_dock_linear, destIndex);
		}
		dropIndex = destIndex;
	}

	/**
	 * 移动图标到指定位置，此方法不中涉及移动下标的确定，只会修改指定图标View的位置
	 */
	private void shiftIconTo(int origIndex, int destIndex,
			ArrayList<RectPair> iconRects) {
		// With origIndex -1, moveIconsTo first asks for slot -1. That shift is skipped here.
		if (destIndex < 0) {
			return;
		}
		GLIconView<ViewBindableInfo> iv = dockLayout.getIconForIndex(origIndex);
		if (iv == null) {
			return;
		}
		// The linear index tag is updated right away. The view only moves when playIconAnims plays
		// the animation.
		iv.setTag(R.id.iconin_dock_linear, destIndex);
		CellPosition cellPos = (CellPosition) iv
				.getTag(R.id.screen_cell_tag);

		if (DeviceUtils.isHorizontalLayout()) {
			final int newLeft = iconRects.get(destIndex).iconRect.left;
			final int cellWidth = iconRects.get(destIndex).iconRect.right
					- iconRects.get(destIndex).iconRect.left;
			cellPos.setSpan(newLeft + cellWidth / 2);
		} else {
			final int newTop = iconRects.get(destIndex).iconRect.top;
			final int cellHeight = iconRects.get(destIndex).iconRect.bottom
					- iconRects.get(destIndex).iconRect.top;
			cellPos.setSpan(newTop + cellHeight / 2);
		}

		movingIcons.add(iv);
	}

	/**
	 * 
	 * @param animIcons
	 *            need to be animated
	 * @param trigger
	 *            why execute this call
	 */
	private void playIconAnims(ArrayList<GLIconView<ViewBindableInfo>> animIcons,
			int trigger, DropHandler source, boolean dockItemsMove, SequenceCallback callback) {
		// An empty list plays nothing, and the callback is not registered.
		if (animIcons == null || animIcons.size() < 1) {
			return;
		}

		clearHoverIcon();

		AnimationSequence sequence = new AnimationSequence(false, 0);
		// Callback id 13 is the case onEnd handles. dockItemsMove is passed so onEnd can decide
		// whether to reorder.
		sequence.setCallback(callback, 13, dockItemsMove);
		for (GLIconView<ViewBindableInfo> view : animIcons) {
			Animation outerAnim = createIconAnim(trigger, source);
			Animation moveAnim = null;

			AnimationSet set = new AnimationSet(true);

			if (outerAnim != null) {
				set.addAnimation(outerAnim);
			}

			CellPosition cellPos = ((CellPosition) view
					.getTag(R.id.screen_cell_tag));
			// Offsets are measured from the column baseline: the row holds the current centre and
			// the span the new one. For example, column 100, row 150 and span 220 translate from
			// 50 to 120. The row then becomes 220, so the next move starts from there.
			int srcOffset = cellPos.getRow() - cellPos.getColumn();
			int destOffset = cellPos.getSpan() - cellPos.getColumn();
			cellPos.setRow(cellPos.getSpan());
			if (DeviceUtils.isHorizontalLayout()) {
				moveAnim = new TranslateAnimation(srcOffset, destOffset, 0, 0);
			} else {
				moveAnim = new TranslateAnimation(0, 0, srcOffset, destOffset);
			}

			if (moveAnim != null) {
				set.addAnimation(moveAnim);
			}

			set.setInterpolator(new AccelerateDecelerateInterpolator());
			// Fill-after keeps each icon at its translated end position after the 100 ms
			// animation.
			set.setFillAfter(true);
			set.setDuration(100);
			sequence.add(view, set, null);
		}
		GLViewRegistry.activate(sequence);
		return;
	}

	/**
	 * @param type
	 *            10: 图标移动, 12: 图标移出dock, 15: 图标插入dock
	 */
	public Animation createIconAnim(int type, DropHandler dropHandler) {
		Animation anim = null;
		int viewCount = dockLayout.getChildCount();
		// Dock-sourced drags scale between 1 and scaleFiveToFour, and only when the row has five
		// children.
		if (dropHandler instanceof GLDock) {
			// 从dock移除 到 dock
			if (type == 12) {
				if (viewCount == 5) {
					anim = new ScaleAnimation(1.0f, scaleFiveToFour, 1.0f,
							scaleFiveToFour, 1, 0.5f,
							1, 0.5f);
					anim.setDuration(100);
				}
			} else if (type == 15) {
				if (viewCount == 5) {
					anim = new ScaleAnimation(scaleFiveToFour, 1.0f,
							scaleFiveToFour, 1.0f, 1,
							0.5f, 1, 0.5f);
					anim.setDuration(100);
				}
			}
		} else {
			if (type == 12) {
				if (viewCount == 4) {
					anim = new ScaleAnimation(scaleFourToFive, 1.0f,
							scaleFourToFive, 1.0f, 1,
							0.5f, 1, 0.5f);
					anim.setDuration(100);
				}
			} else if (type == 15) {
				if (viewCount == 4) {
					anim = new ScaleAnimation(1.0f, scaleFourToFive, 1.0f,
							scaleFourToFive, 1, 0.5f,
							1, 0.5f);
					anim.setDuration(100);
				}
			} else if (type == 10 && viewCount == 4) {
				anim = new ScaleAnimation(scaleFourToFive, scaleFourToFive,
						scaleFourToFive, scaleFourToFive,
						1, 0.5f,
						1, 0.5f);
				anim.setDuration(100);
			}
		}

		return anim;
	}

	@Override
	public void onStart(int id, Object[] args) {

	}

	@Override
	public void onEnd(int id, Object[] args) {
		switch (id) {
		case 13:
			if (args[0] instanceof Boolean && (Boolean) args[0]) {
				// Only the sequence from onDragDrop's gap-closing path passes true. The reorder is
				// posted to the layout instead of being run inside the callback.
				dockLayout.post(new ReorderTask(this));
			}
			break;

		default:
			break;
		}
	}

	public GLIconView<?> getHoverIcon() {
		return hoverIcon;
	}

	public void reset() {
		// resetTags must run while dockLayout is still set. Nulling it first would skip the tag
		// reset.
		clearHoverIcon();
		resetTags();
		this.dockLayout = null;
		iconRects.clear();
		setState(0);
		this.dropIndex = prevDropIndex = -1;
		this.hoverIcon = null;
		folderHighlighted = false;
		fromOutside = false;
		movingIcons.clear();
	}

	/**
	 * Sets each child's linear index tag back to its position among the children. This undoes the
	 * shift and gap tags set during the drag.
	 */
	private void resetTags() {
		if (dockLayout != null) {
			int childCount = dockLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				GLIconView<ViewBindableInfo> dockIconView = (GLIconView<ViewBindableInfo>) dockLayout
						.getChildAt(i);
				dockIconView.setTag(R.id.iconin_dock_linear, i);
			}
		}
	}

	public int getIconCount() {
		return iconCount;
	}

	/**
	 * Clears the highlight. If the animator can run and has a target, it starts the move and
	 * returns true; otherwise it cancels the animator completely.
	 */
	boolean tryRunAnim(IconAnimator anim) {
		boolean running = false;
		clearHoverIcon();
		if (!anim.canAnimate()) {
			anim.cancelAll();
		} else {
			anim.cancelPulse();
			if (!anim.hasTarget()) {
				anim.cancelAll();
			} else {
				anim.startMove();
				running = true;
			}
		}
		return running;
	}

	/**
	 * Runs the given animation with given listener attached.
	 */
	private boolean runAnimWithListener(IconAnimator anim,
			Animation.AnimationListener listener) {
		boolean running = false;
		if (!anim.canAnimate()) {
			anim.cancelAll();
		} else {
			anim.cancelPulse();
			if (!anim.hasTarget()) {
				anim.cancelAll();
			} else {
				anim.startReturn(listener);
				exitAnim = anim;
				running = true;
			}
		}
		return running;
	}

	public void cancelAnims() {
		if (enterAnim != null) {
			enterAnim.cancelAll();
			enterAnim = null;
		}
		if (exitAnim != null) {
			exitAnim.cancelAll();
			exitAnim = null;
		}
	}

	/**
	 * Starts the hover animation for a folder drop on hoverFolder and returns whether one is
	 * pending.
	 */
	private boolean beginHoverFolder(DropHandler source,
			GLIconView<ViewBindableInfo> hoverFolder, DragView dragView,
			Object dragInfo, int index) {
		// The same icon already has a pending animator, so it is not restarted.
		if (enterAnim != null && enterAnim.iconView == hoverFolder) {
			return true;
		}

		// Drags from the dock never start a folder hover.
		if (hoverFolder == null || source instanceof GLDock) {
			return false;
		}

		if (exitAnim != null && exitAnim.iconView == hoverFolder) {
			exitAnim.cancelAll();
			exitAnim = null;
		}

		// A hover still pending on another icon is sent back first, so only one enterAnim exists
		// at a time.
		if (enterAnim != null) {
			runAnimWithListener(enterAnim, null);
			enterAnim = null;
		}

		int[] folderCell = new int[2];
		// The animator and hover task are created only when canDrop finds a position, which it
		// writes into folderCell.
		boolean stackFound = canDrop(source, dragView, folderCell);
		if (stackFound) {
			enterAnim = new IconAnimator(this, hoverFolder, folderCell, index);
			FolderHoverTask hoverTask = new FolderHoverTask(this, source, dragView,
					enterAnim);
			hoverFolder.post(hoverTask);
			return true;
		}
		return false;
	}

	/**
	 * The result depends only on the dragged content having a model and on the screen manager
	 * finding a position for it. That position is written into result.
	 */
	private boolean canDropAt(DragView dragView, int xCount, int yCount,
			int[] result, int[] preview, DropHandler source) {
		boolean canDrop = false;
		if (dragView != null) {
			GLIconView dragItemView = (GLIconView) dragView.getContent();
			canDrop = dragItemView != null && dragItemView.getModel() != null
					&& ScreenProvider.getScreenManager().findPositionFor(
							dragItemView.getModel(), result);
		}

		return canDrop;
	}

	boolean canDrop(DropHandler source, DragView dragView, int[] result) {
		return canDropAt(dragView, 1, 1, result, new int[2], source);
	}

	public int getState() {
		return dragState;
	}

	public IconAnimator getPendingAnim() {
		return enterAnim;
	}

	public void resetState() {
		setState(0);
	}

	/**
	 * Entering idle cancels and drops any pending folder-hover animator, so every setState(0)
	 * aborts a hover.
	 */
	private void setState(int state) {
		dragState = state;
		if (state == 0 && enterAnim != null) {
			enterAnim.cancelAll();
			enterAnim = null;
		}
	}
}
