package com.evrotia.golauncher.common.ui.gl;

/**
 * Told by GLTempLayer when its page is shown, hidden or dismissed with a result.
 */
public interface TempLayerCallback {

    void onTempLayerShown(int viewId, boolean animate, Object... params);

    void onTempLayerHidden(int viewId, boolean animate, boolean notify, Object... params);

    void onTempLayerResult(int viewId, Object... params);
}
