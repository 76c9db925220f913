package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.folder.adapter.ScreenIconAdapter;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

import java.util.List;

/**
 * Folder content grid of a home-screen or dock folder; the screen twin of
 * GLAppDrawerFolderGridView. Taps and keys go to the folder controller of the current mode.
 */
public class GLScreenFolderGridView extends GLAppFolderBaseGridView<GLScreenFolderIcon> {

    public GLScreenFolderGridView(Context context) {
        super(context);
    }

    public GLScreenFolderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GridAdapter createAdapter(Context context, List items) {
        return new ScreenIconAdapter(context, items);
    }

    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        dragMode.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        super.onItemLongClick(parent, view, position, id);
        return dragMode.onItemLongClick(parent, view, position, id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return dragMode.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return dragMode.onKeyUp(keyCode, event);
    }

    @Override
    public void applyDragMode(int mode, boolean modeChanged) {
    }

    /**
     * Scrolls the folder content to the offset the folder view worked out when it opened.
     */
    public void applyScrollTarget(int target) {
        setScrollOffset(target);
    }

    @Override
    public GLView getDragView() {
        return AppIconPool.getInstance().obtainScreenIcon();
    }
}
