/*
 * Lazily loads and caches the drawables used by the screen-edit items, wrapping some of them as GL
 * drawables so the GL view layer can draw them. One shared instance is created by getInstance from
 * the first context it receives. The getters call loadDrawables, which fills only the fields that
 * are still null, so each resource is loaded once until release clears every field and drops the
 * shared instance. The normal, pressed, add, drop, light and shadow drawables go through
 * toGLDrawable; the default, selected, preview, delete and focus drawables stay plain Android
 * drawables.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.graphics.NinePatchGLDrawable;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.setting.memory.MemoryCleaner;

public class DrawableCache {
    private Drawable emptyDrawable;
    private Drawable defaultIcon;
    private Drawable pressedIcon;
    private Drawable addDrawable;
    private Drawable dropDrawable;
    private Drawable previewDrawable;
    private Drawable lightDrawable;
    private Drawable shadowDrawable;
    private Drawable deleteDrawable;
    private Drawable selectedDrawable;
    private Drawable focusDrawable;
    private Drawable normalIcon;
    private Context context;
    /**
     * Shared instance; release sets it back to null, so the next getInstance call builds a fresh
     * cache.
     */
    private static DrawableCache instance;
    public static int layoutMode = 0;

    private DrawableCache(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept. Later calls return the existing instance and ignore
     * their argument until release has run.
     */
    public static DrawableCache getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableCache(context);
        }
        return instance;
    }

    private Drawable loadNormalDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_normal);
    }

    private Drawable loadLightDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_normal);
    }

    private Drawable loadPressedDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_normal);

    }

    private Drawable loadSelectedDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_select);
    }

    private Drawable loadDefaultIcon() {
        return context.getResources().getDrawable(R.drawable.screen_edit_item_default);
    }

    private Drawable loadFocusDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_line);
    }

    private Drawable loadPreviewDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_preview);
    }

    private Drawable loadDeleteDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_delete);
    }

    private Drawable loadDropDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_normal);
    }

    private Drawable loadAddDrawable() {
        return context.getResources().getDrawable(R.drawable.screen_edit_add);
    }

    public Point getCellSize() {
        Point cellSize = new Point();
        try {
            if (layoutMode == 0) {
                cellSize.x = 0;
                cellSize.y = 0;
            } else {
                cellSize.x = 0;
                cellSize.y = 0;
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return cellSize;
    }

    /**
     * Each field is loaded only while it is null, so repeated calls from the getters cost little
     * after the first one. The order matters on failure: if memory runs out part way, the fields
     * before that point stay loaded and the rest stay null until a later call retries them.
     */
    private void loadDrawables() {
        try {
            if (normalIcon == null) {
                // Normal, pressed, light and drop all load the same resource, but each field gets
                // its own GL wrapper.
                normalIcon = toGLDrawable(loadNormalDrawable());
            }

            if (selectedDrawable == null) {
                selectedDrawable = loadSelectedDrawable();
            }

            if (defaultIcon == null) {
                defaultIcon = loadDefaultIcon();
            }

            if (addDrawable == null) {
                addDrawable = toGLDrawable(loadAddDrawable());
            }
            if (dropDrawable == null) {
                dropDrawable = toGLDrawable(loadDropDrawable());
            }
            if (pressedIcon == null) {
                pressedIcon = toGLDrawable(loadPressedDrawable());
            }

            if (previewDrawable == null) {
                previewDrawable = loadPreviewDrawable();
            }

            if (deleteDrawable == null) {
                deleteDrawable = loadDeleteDrawable();
            }

            if (lightDrawable == null) {
                lightDrawable = toGLDrawable(loadLightDrawable());
            }

            if (shadowDrawable == null) {
                // The shadow reuses the drop resource through loadDropDrawable and gets a separate
                // wrapper.
                shadowDrawable = toGLDrawable(loadDropDrawable());
            }

            if (focusDrawable == null) {
                focusDrawable = loadFocusDrawable();
            }
        } catch (OutOfMemoryError tr) {
            tr.printStackTrace();
            MemoryCleaner.collectGarbage();
        }

    }

    /**
     * Only the GL wrappers are cleared here; plain Android drawables are simply dropped when their
     * field is nulled.
     */
    private void recycleDrawable(Drawable d) {
        if (d != null) {
            if (d instanceof BitmapGLDrawable) {
                ((BitmapGLDrawable) d).clear();
            } else if (d instanceof NinePatchGLDrawable) {
                ((NinePatchGLDrawable) d).clear();
            }
        }
    }

    /** 释放资源 */
    public void release() {
        // Each field is cleared and then nulled, so a later getter call loads everything again
        // instead of using a cleared wrapper.
        recycleDrawable(emptyDrawable);
        emptyDrawable = null;
        recycleDrawable(normalIcon);
        normalIcon = null;
        recycleDrawable(pressedIcon);
        pressedIcon = null;
        recycleDrawable(defaultIcon);
        defaultIcon = null;
        recycleDrawable(focusDrawable);
        focusDrawable = null;
        recycleDrawable(selectedDrawable);
        selectedDrawable = null;
        recycleDrawable(addDrawable);
        addDrawable = null;
        recycleDrawable(dropDrawable);
        dropDrawable = null;
        recycleDrawable(deleteDrawable);
        deleteDrawable = null;
        recycleDrawable(previewDrawable);
        previewDrawable = null;
        recycleDrawable(lightDrawable);
        lightDrawable = null;
        recycleDrawable(shadowDrawable);
        shadowDrawable = null;

        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 转成可绘制GL对象，这样才能使用GLDrawable和GLBitmapDrawable
     */
    private GLDrawable toGLDrawable(Drawable drawable) {
        // Null input gives null. A BitmapDrawable or NinePatchDrawable is wrapped, and the wrapper
        // copies its paint alpha and current bounds. Any other type throws
        // IllegalArgumentException.
        GLDrawable glDrawable = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable) {
                if (drawable instanceof BitmapDrawable) {
                    glDrawable = new BitmapGLDrawable(((BitmapDrawable) drawable));
                    glDrawable.setAlpha(((BitmapDrawable) drawable).getPaint().getAlpha());
                    glDrawable.setBounds(drawable.getBounds());
                } else if (drawable instanceof NinePatchDrawable) {
                    glDrawable = new NinePatchGLDrawable((NinePatchDrawable) drawable);
                    glDrawable.setBounds(drawable.getBounds());
                    glDrawable.setAlpha(((NinePatchDrawable) drawable).getPaint().getAlpha());
                }
            } else {
                throw new IllegalArgumentException(
                        "illegal drawable type:" + drawable.getClass().getSimpleName());
            }
        }
        return glDrawable;
    }

    /**
     * Each call runs loadDrawables, which loads only the fields that are still missing.
     */
    public Drawable getDefaultIcon() {
        loadDrawables();
        return defaultIcon;
    }

    public Drawable getAddIcon() {
        loadDrawables();
        return addDrawable;
    }

    /**
     * Loads the drawables only when the default icon is missing, then reports that drawable's
     * intrinsic width. The default icon must load for this call to return.
     */
    public int getIconWidth() {
        if (defaultIcon == null) {
            loadDrawables();
        }
        return defaultIcon.getIntrinsicWidth();
    }

    public int getIconHeight() {
        if (defaultIcon == null) {
            loadDrawables();
        }
        return defaultIcon.getIntrinsicHeight();
    }
}
