/*
 * Base GL view for a folder icon: a 3D folder preview with a single-line title under it, filled
 * from a FolderInfo model. refreshContent sets the title and the folder drawable, hands the list
 * bitmaps to the preview after the subclass's layoutExpandedView runs, and applies the new or
 * unread badge. If the view has no width yet, or the icon size changes, pendingRefresh is set and
 * onLayout repeats the refresh. The animate methods run the 3D preview's open, close and drop
 * animations. openFolder asks the DIY host to switch screens. Subclasses decide which icon styles
 * show frame and shadow, how items are created, and how the open state is kept.
 */
package com.evrotia.golauncher.diy.folder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLModelFolder3DView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.icon.StyledItem;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public abstract class GLBaseFolderIcon<T extends FolderInfo<? extends FolderableItemInfo>>
        extends GLIconView<T> {

       /**
        * Preview images for the 3D icon. updateContents clears and refills the list; doCleanup
        * drops it to null.
        */
       public ArrayList<Bitmap> bitmaps;

    public GLBaseFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Set when a refresh needs a finished layout or a new icon size; onLayout consumes it once by
     * calling refreshContent.
     */
    private boolean pendingRefresh = false;
    /**
     * Style id of a StyledItem model, or 0 when the default folder drawable is used; it decides
     * whether frame and shadow are visible.
     */
    private int iconResId = 0;

    @Override
    public Drawable getIcon() {
        // The drawable is read from the 3D folder view that initViews stores in iconView.
        return iconView.getDrawable();
    }

    @Override
    protected void initViews(Context context) {
        Resources res = mContext.getResources();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // This view is also stored as iconView, so the rest of the class casts iconView back to
        // GLModelFolder3DView.
        GLModelFolder3DView absfoldericon = new GLModelFolder3DView(mContext);
        iconView = absfoldericon;
        absfoldericon.setEdges(true, false, true, false);
        absfoldericon.setBackgroundResource(R.drawable.ic_folder);
        // the state button (the drawer's edit-mode badge, setIconState) and the highlight ring a hovering drag
        // shows (showHighlight), as the app icons set up theirs
        absfoldericon.setupChildren(true, false, true, false);
        LinearLayout.LayoutParams absfoldericonlayoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(absfoldericon, absfoldericonlayoutParams);

        ShadowTextView titleView = new ShadowTextView(context);
        this.titleView = titleView;
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setTextSize(ScreenMetrics.toScaledSize(res
                .getDimension(R.dimen.folder_icon_textsize)));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleviewLayoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title sits below the preview with a top margin from the folder preview padding
        // dimension and has 5dp of side padding.
        int margin = (int) res.getDimension(R.dimen.folder_preview_padding_top);
        titleviewLayoutParams.setMargins(0, margin, 0, 0);
        titleviewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        titleView.setPadding(ScreenMetrics.dpToPx(5.0F), 0, ScreenMetrics.dpToPx(5.0F), 0);
        addView(titleView, titleviewLayoutParams);
    }

    @Override
    public void refreshContent() {
        // A width of 0 means no layout has happened yet. The flag makes onLayout repeat the
        // refresh, while this pass still runs with the current state.
        if (getWidth() == 0) {
            pendingRefresh = true;
        }

        // Without a model there is nothing to show; a pending flag set just above stays set.
        if (model == null) {
            return;
        }

        setTitle(model.getTitle());

        updateIcon();

        updateContents();

        // The badge state is applied last, after title, icon and previews.
        initSettings();

    }

    public void updateContents() {
        // A null content list leaves the previews as they were.
        if (model.getContents() == null) {
            return;
        }
        if (model.getContents().size() < 0) {
            return;
        }

        if (bitmaps == null) {
            bitmaps = new ArrayList<Bitmap>();
        }

        // The list is cleared, then layoutExpandedView runs. If the list is still empty
        // afterwards, setPreviewBitmaps is skipped and the preview keeps its old images.
        bitmaps.clear();

        layoutExpandedView();

        if (bitmaps != null && bitmaps.size() > 0) {
            // The full content count is passed along with the images.
            setPreviewBitmaps(bitmaps, model.getContents().size());
        }

        invalidate();
    }

    @Override
    public void setIconSize(int size) {
        // When the icon scaling changes, make sure we set pendingRefresh else we won't re-render
        // correctly.
        if (getIconWidth() != size) {
            super.setIconSize(size);
            pendingRefresh = true;
        }
    }

    @Override
    public void onBindComplete() {

    }

    @Override
    public void onBCChange(final int type, final int flag, final Object... params) {
        // Type 2 reapplies the badge later through post. Type 3 reapplies it without animation,
        // but only while the icon state is 4. Other types are ignored.
        switch (type) {
            case 2: {
                post(new FolderIconRefresh(this));
                break;
            }
            case 3: {
                if (getIconState() == 4) {
                    setLabelHighlight(false);
                }
                break;
            }
        }
    }

    /**
     * 初始化显示新文件夹状态   或者 未读
     */
    public void initSettings() {
        setLabelHighlight(true);
    }

    // 设置 文件夹 是否为新
    @Override
    public void setLabelHighlight(boolean isAnimate) {
        if (model == null) {
            return;
        }
        // Order of precedence: state 4 for a new folder, then state 5 with the unread count,
        // otherwise state -1. For example, a folder that is not new and has 3 unread items gets
        // state 5 with 3.
        if (model.isNew()) {
            this.iconView.setState(4, isAnimate);
            this.iconView.setListener(null);
        } else if (model.getUnreadCount() > 0) {
            this.iconView.setState(5, isAnimate, Integer.valueOf(model.getUnreadCount()));
            this.iconView.setListener(null);
        } else {
            this.iconView.setState(-1, isAnimate);
            this.iconView.setListener(null);
        }
    }


    public void animateOpen(FolderAnimationCallback callback) {
        GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
        // Starts animation 1 only with at least 4 items; with fewer, nothing starts and the
        // callback is not invoked.
        if (icon3d.getItemCount() >= 4) {
            icon3d.startAnimation(1, 200L, icon3d.getItemCount(),
                    null, callback);
        }
    }

    public void animateClose(FolderAnimationCallback callback) {
        GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
        int state = icon3d.getAnimationState();
        // Only state 1 is closed with animation 2. In any other state, if nothing is animating and
        // the state is not 4, the frame is hidden and the view reset without animation. The
        // callback is not invoked in that branch.
        if (state != 1) {
            boolean isAnimateFinish = !icon3d.isAnimating() &&
                    icon3d.getAnimationState() != 4;
            if (isAnimateFinish) {
                icon3d.setFrameVisible(false);
                icon3d.reset();
            }
        } else {
            icon3d.startAnimation(2, 200L, icon3d.getItemCount(),
                    null, callback);
        }
    }

    public void animateDropAt(float x, float y, int endState, FolderAnimationCallback callback) {
        float[] offset = new float[2];
        float iconWidth = getWidth() / 2 - iconView.getWidth() / 2;
        // Integer gap between this view and the centred preview; for example, a height of 120 with
        // an 80-high preview gives 20.
        float iconHeight = getHeight() / 2 - iconView.getHeight() / 2;
        int[] location = new int[2];
        AppGlobals.getDiyHost().getMainContainer()
                .getLocationInParent(iconView, location);
        // Offset of the drop point from the preview's spot in the main container. The vertical
        // part also subtracts the gap and adds the preview's top; for example, y 500, location
        // 300, gap 20 and top 10 give 190.
        offset[0] = x - location[0];
        offset[1] = y - location[1] - iconHeight + iconView.getTop();
        animateTo(offset, endState, true, callback);
    }

    public void animateDropFrom(float x, float y, int[] location, int endState,
                                FolderAnimationCallback callback) {
        float[] offset = new float[2];
        // Here the caller supplies the reference location, and animateTo is told this is not a
        // preview.
        offset[0] = x - location[0];
        offset[1] = y - location[1];
        animateTo(offset, endState, false, callback);
    }

    private void animateTo(float[] offset, int endState, boolean isPreview,
                           FolderAnimationCallback callback) {
        GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
        // The offset is set before startAnimation so that the animation started below already has
        // it.
        icon3d.setOffset(offset[0], offset[1], isPreview);
        // FolderIconAnimationCallback hides this protect layer again when the animation finishes.
        AppGlobals.getDiyHost().showProtectLayer(true, true);
        icon3d.startAnimation(endState, 400L, icon3d.getItemCount(), null,
                new FolderIconAnimationCallback(this, callback));
        // If the 3D view is already in state 4 after starting, it is refreshed at once.
        if (icon3d.getAnimationState() == 4) {
            icon3d.refresh(true, null);
        }
    }


    public <E> void setPreviewBitmaps(ArrayList<Bitmap> previews, int size) {
        // Does nothing unless iconView is a GLModelFolder3DView.
        if (iconView instanceof GLModelFolder3DView) {
            ((GLModelFolder3DView) iconView).setPreviewBitmaps(previews, size);
        }
    }

    public float[] getIconOffsets() {
        // With no icon view, a zero pair is returned.
        if (iconView != null) {
            GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
            return icon3d.getPreviewOffsets();
        } else {
            return new float[]{0, 0};
        }
    }

    public void fillOffset(int[] offset) {
        // offset must hold at least two entries; without an icon view, both are set to 0.
        if (iconView != null) {
            GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
            icon3d.fillOffset(offset);
        } else {
            offset[0] = 0;
            offset[1] = 0;
        }
    }

    public void openFolder() {
        dispatchEvent(16);
    }

    public void dispatchEvent(int msgId) {
        ShellHost host = AppGlobals.getDiyHost();
        if (host == null) {
            return;
        }
        // Asks the host to switch to screen 2 with this icon and the message id; with no host, the
        // event is dropped.
        host.switchScreen(2, true, this, msgId);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingRefresh) {
            // The flag is cleared before refreshContent, which can set it again if the width is
            // still 0, queuing one more refresh for the next layout.
            pendingRefresh = false;
            refreshContent();
        }
    }

    public void updateIcon() {
        if (model == null) {
            return;
        }

        BitmapDrawable icon = null;

        // Only a StyledItem model supplies a custom icon and style id; any other model gets the
        // default folder drawable and style 0.
        if (model instanceof StyledItem) {
            icon = ((StyledItem) model).getIcon();
            iconResId = ((StyledItem) model).getIconStyle();
        }

        Drawable drawable;
        // A StyledItem without an icon also falls back to the default drawable, and its style id
        // is reset to 0.
        if (icon == null) {
            drawable = getResources().getDrawable(R.drawable.ic_folder);
            iconResId = 0;
        } else {
            drawable = icon;
        }

        GLModelFolder3DView icon3d = (GLModelFolder3DView) iconView;
        // Frame and shadow are both shown only for styles the subclass supports.
        boolean visible = supportsIconStyle(iconResId);
        icon3d.setShadowVisible(visible);
        icon3d.setFrameVisible(visible);
        this.setIcon(drawable);

    }

    /**
     * 判断是否支持DIY图标
     */
    public abstract boolean supportsIconStyle(int styleId);

    @Override
    public void doCleanup() {
        // The bitmap list is released after the parent cleanup; updateContents creates a new one
        // when it next runs.
        super.doCleanup();
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
    }

    public abstract FolderableItemInfo createFolderInfo(BaseAppInfo info);

    /**
     * @param opend  文件夹是否打开
     */
    public abstract void setFolderState(boolean opend, Object ... params);


    /**
     * Called by updateContents after bitmaps is cleared and before the list is passed to
     * setPreviewBitmaps.
     */
    protected abstract void layoutExpandedView();
}
