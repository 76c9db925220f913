/*
 * Intercepts intents that name launcher-internal actions and runs a method of this class instead
 * of starting an activity. A fixed table maps an action string, or else the explicit component's
 * package name, to a method name. invoke then finds that method by reflection and calls it with an
 * InvokeRequest. True tells AppInvoker the intent was consumed. False, including when the lookup
 * or the handler throws, lets the normal activity launch go ahead. None of the handlers read the
 * request's fields; they act through AppGlobals instead.
 */
package com.evrotia.golauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.Toast;

import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.dialog.DialogManager;
import com.evrotia.golauncher.dialog.SingleChoiceDialog;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.heart.statistics.Protocol101T446;
import com.evrotia.socialscreen.ui.magicmessage.MagicInputActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

class InvokeFilter {
    final AppInvoker owner;
    /**
     * Each value must exactly match a method declared here that takes a single InvokeRequest. A
     * renamed handler makes the lookup throw, and the intent then falls through to a normal
     * launch.
     */
    private HashMap<String, String> mFilterMap;

    public InvokeFilter(AppInvoker owner) {
        this.owner = owner;
        mFilterMap = new HashMap<String, String>();
        mFilterMap.put("com.evrotia.intent.action.SHOW_EXPEND_BAR", "expendNotification");
        mFilterMap.put("com.evrotia.intent.action.SHOW_FUNCMENU", "enterAppDrawer");
        // Two actions share the enterAppDrawer handler.
        mFilterMap.put("com.evrotia.intent.action.SHOW_APPDRAWER", "enterAppDrawer");
        mFilterMap.put("com.evrotia.intent.action.FUNC_SPECIAL_APP_GOTHEME", "enterThemeStore");
        mFilterMap.put("com.evrotia.intent.action.SHOW_PREVIEW", "showPreview");
        mFilterMap.put("com.evrotia.intent.action.SHOW_MAIN_SCREEN", "showMainScreen");
        mFilterMap.put("com.evrotia.intent.action.SHOW_MENU", "showMenu");
        mFilterMap.put("com.evrotia.intent.action.APPDRAWER_SORT", "openAppDrawerSort");
        mFilterMap.put("com.evrotia.intent.action.APPDRAWER_NEW_FOLDER", "openAppDrawerNewFolder");
        mFilterMap.put("com.evrotia.intent.action.GO_WALLPAPER", "openWallpaper");
        mFilterMap.put("com.evrotia.intent.action.GO_SEARCH", "openGoSearch");
        mFilterMap.put("com.evrotia.intent.action.OPEN_MAGICFACE", "openMagicInputActivity");
    }

    public boolean invoke(Intent intent, Rect sourceBounds, ActivityCallback callback,
            Object... data) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (action != null) {
            String name = mFilterMap.get(action);
            // The package name is tried only when the action itself has no entry, and it matches
            // only if it equals one of the keys above.
            if (name == null) {
                ComponentName cn = intent.getComponent();
                if (cn != null && cn.getPackageName() != null) {
                    name = mFilterMap.get(cn.getPackageName());
                }
            }
            if (name != null) {
                try {
                    // getDeclaredMethod finds handlers declared on this class whatever their
                    // access level.
                    Method method = getClass().getDeclaredMethod(name, InvokeRequest.class);
                    InvokeRequest request =
                            new InvokeRequest(owner, intent, sourceBounds, callback, data);
                    method.invoke(this, request);
                    // Returns true only after the handler returns without throwing.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void openGoSearch(InvokeRequest request) {
        ShellHost host = AppGlobals.getDiyHost();

        host.switchScreen(4, true);
    }

    public void openMagicInputActivity(InvokeRequest request) {
        Intent i = new Intent(AppGlobals.getContext(), MagicInputActivity.class);
        // Needed because the activity is started from the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.getContext().startActivity(i);
        // The click is reported after the activity start call.
        Protocol101T446.report(AppGlobals.getContext(), Protocol101T446.Type.MagicIconClick,
                "com.evrotia.intent.action.OPEN_MAGICFACE");
    }

    public void expendNotification(InvokeRequest request) {
        SupLauncher context = AppGlobals.getLauncher();
        // With no launcher nothing happens, but the intent still counts as consumed.
        if (context != null) {
            // 展开通知栏
            DeviceUtils.expandStatusBar(context, false, false);
            // After the status bar is expanded, a FilterDismissTask is posted to the main thread.
            GoLauncherThreadExecutorProxy.runOnMainThread(new FilterDismissTask(this, context));
        }
    }

    public void enterAppDrawer(InvokeRequest request) {
        ShellHost host = AppGlobals.getDiyHost();
        host.switchScreen(1, true);
    }

    public void showMainScreen(InvokeRequest request) {
        DialogManager dialogManager = DialogManager.getInstance();
        // A first request closes any showing dialogs. Only when none are showing does it return to
        // the default screen.
        if (dialogManager.isShowing()) {
            dialogManager.dismissAll();
        } else {
            ScreenProvider.getScreenManager().showDefaultScreen();
        }
    }

    public void showPreview(InvokeRequest request) {
        ShellHost host = AppGlobals.getDiyHost();
        // A null host does nothing, but the intent still counts as consumed.
        if (host != null) {
            // 进入预览界面
            host.openPage(R.id.screen_edit_main, true, 100);
        }
    }

    public void showMenu(InvokeRequest request) {
        ShellHost host = AppGlobals.getDiyHost();
        host.getPopupWindowLayer().showMenu(true);
    }

    public void openAppDrawerSort(InvokeRequest request) {
        SettingManager settingManager = SettingManager.getInstance();
        // The current sort mode is passed to setItems as the preselected choice.
        int sort = settingManager.getAppDrawerSortMode();
        try {
            // The dialog is built on the launcher activity. Any exception while building it shows
            // a failure toast instead, and an OutOfMemoryError from that toast is only printed.
            SingleChoiceDialog dialog = new SingleChoiceDialog(AppGlobals.getLauncher());
            dialog.show();
            dialog.setTitleText(AppGlobals.getContext().getString(
                    R.string.app_drawer_help_menu_sort_title));
            dialog.setItems(AppGlobals.getContext().getResources()
                            .getTextArray(R.array.app_drawer_list_sort),
                    null,
                    new int[] {},
                    sort,
                    true);
            // Item clicks go to FilterDialogClickListener, and the negative button to
            // FilterViewClickListener, both bound to this filter.
            dialog.setOnItemClickListener(new FilterDialogClickListener(this));
            dialog.setNegativeButton(null, new FilterViewClickListener(this));
        } catch (Exception e) {
            try {
                ToastUtils.showToast(R.string.msg_fail_to_menu, Toast.LENGTH_SHORT);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openAppDrawerNewFolder(InvokeRequest request) {
        Context context = AppGlobals.getContext();
        // Builds an empty folder with a fresh id and the localized new-folder title, then has a
        // folder icon dispatch event 64 for it.
        FunFolderIconInfo info = new FunFolderIconInfo(IdGenerator.nextId());
        info.setContents(new ArrayList<>());
        info.setTitle(context.getResources().getString(R.string.newfolder));
        GLAppDrawerFolderIcon folder = new GLAppDrawerFolderIcon(context);
        folder.setModel(info);
        folder.dispatchEvent(64);
    }

    public void openWallpaper(InvokeRequest request) {
        ShellHost host = AppGlobals.getDiyHost();
        if (host != null) {
            // 进入壁纸界面
            host.openPage(R.id.screen_edit_main, true, 105);
        }
    }
}
