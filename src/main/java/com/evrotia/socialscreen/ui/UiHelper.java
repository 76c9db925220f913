/*
 * Keeps one shared loading dialog that callers show by tag and close with dismissDialog, plus
 * helpers that compare the top activity's name and copy fields by reflection. Each showDialog
 * overload first looks the tag up and stores what it finds or creates in the static field, so
 * dismissDialog closes only the last dialog shown or found, whatever its tag.
 */
package com.evrotia.socialscreen.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.util.EasyUtils;
import com.evrotia.heart.ui.common.LoadingDialogFragment;

import java.lang.reflect.Field;

public class UiHelper {

  private static LoadingDialogFragment dialog;

  /**
   * 展示弹窗dialog
   */
  public static void showDialog(FragmentManager fragmentManager, int msgId, boolean cancelable,
      String tag) {
    // A dialog already registered under this tag is kept as is: its message and cancel setting are
    // not changed and it is not shown again.
    dialog = (LoadingDialogFragment) fragmentManager.findFragmentByTag(tag);

    if (null == dialog) {
      dialog =
          LoadingDialogFragment.newInstance().setMessage(msgId)
              .setCanceledOnTouchOutside(cancelable);
      dialog.show(fragmentManager, tag);
    }
  }

  /**
   * 展示弹窗dialog
   */
  public static void showDialog(FragmentManager fragmentManager, boolean cancelable, String tag) {
    dialog = (LoadingDialogFragment) fragmentManager.findFragmentByTag(tag);

    if (null == dialog) {
      dialog = LoadingDialogFragment.newInstance();
    }

    // Applied to a found dialog too, so the latest caller's cancel setting wins; the isAdded check
    // keeps an attached dialog from being shown twice.
    dialog.setCanceledOnTouchOutside(cancelable);
    if (!dialog.isAdded()) {
      dialog.show(fragmentManager, tag);
    }
  }

  public static void showDialog(FragmentManager fragmentManager, String tag) {
    showDialog(fragmentManager, true, tag);
  }

  public static void dismissDialog() {
    // Skips dialogs that have no fragment manager. dismissAllowingStateLoss does not throw
    // after the host has saved its state.
    if (null != dialog && null != dialog.getFragmentManager()) {
      dialog.dismissAllowingStateLoss();
    }
  }

  public static boolean isTopActivity(Context context, String className) {
    String topActivityName = EasyUtils.getTopActivityName(context);
    return TextUtils.equals(topActivityName, className);
  }

  /**
   * 拷贝属性，栏位名一样，属性类型相同
   */
  public static void copyFields(Object copyFrom, Object copyTo) throws Throwable {
    // Reads only fields the source class itself declares, not inherited ones; the target class
    // must declare a field of every such name, or getDeclaredField throws NoSuchFieldException.
    Field[] fs = copyFrom.getClass().getDeclaredFields();
    for (Field field : fs) {
      field.setAccessible(true);
      Field toField = copyTo.getClass().getDeclaredField(field.getName());
      // Null values and values whose toString is empty are skipped, so a source field holding ""
      // leaves the target's value unchanged; primitive target fields are never written either.
      if (!isEmptyValue(field.get(copyFrom))) {
        toField.setAccessible(true);
        if (!toField.getType().isPrimitive()) {
          toField.set(copyTo, field.get(copyFrom));
        }
      }
    }
  }

  private static boolean isEmptyValue(Object value) {
    if (value == null || "".equals(value.toString())) {
      return true;
    }
    return false;
  }

}
