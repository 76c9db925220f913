package com.evrotia.socialscreen.ui.common.getdata;

import java.util.ArrayList;

/**
 * 选择联系人完成后的回调
 */
public interface SelectionCallback {
    /**
     * 选择完成
     * @param resultCode    结果Code，参见{@link android.app.Activity#RESULT_OK}与{@link android.app.Activity#RESULT_CANCELED}
     * @param contacts      选择的联系人列表
     * @param groups        选择的群列表
     */
    void onSelectionDone(int resultCode, ArrayList<String> contacts, ArrayList<String> groups);
}
