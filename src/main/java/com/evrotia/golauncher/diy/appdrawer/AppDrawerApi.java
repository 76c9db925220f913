package com.evrotia.golauncher.diy.appdrawer;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * app 数据操作接口
 */
public interface AppDrawerApi {


    /**
     * True once the backing data has been imported; app change events are dropped while it is
     * false.
     */
    boolean hasData();

    /**
     * 获取所有的数据
     */
    List<FunIconInfo> getItems();

    /**
     * 获取所有的应用图标
     */
    ArrayList<FunAppIconInfo> getAppIcons();

    /**
     * 获取所有的文件夹
     */
    ArrayList<FunFolderIconInfo> getFolderIcons();


    boolean hasDesktopData();

    /**
     * 重新加载所有的数据
     */
    void reset();

    /**
     * 增加图标
     */
    void addApps(ArrayList<AppInfo> appInfos, int flag);

    /**
     * 更新图标
     */
    void updateApp(boolean isAdd, AppInfo appInfo);


    /**
     * @param addList    要添加的应用
     * @param removeList 要移除的应用
     */
    void replaceApps(ArrayList<AppInfo> addList, ArrayList<AppInfo> removeList);

    /**
     * 移除图标
     */
    boolean removeItem(FunIconInfo item);

    /**
     * 将其放到某一个位置上
     */
    void showFolderAt(FunFolderIconInfo info,int order);

    /**
     * @param item1 被拖动的对象
     * @param item2 被替换的对象
     */
    void exchangeItems(FunIconInfo item1, FunIconInfo item2);

    /**
     * 移除文件夹
     */
    boolean deleteFolder(FunFolderIconInfo src);

    /**
     * 对所有应用排序
     * @param newThread 是否加载新线程做
     */
    void sortApps(boolean newThread);


    /**
     * 更新数据
     */
    void refresh();

    /**
     * 找到对应的应用
     */
    FunAppIconInfo findAppIcon(AppInfo appInfo);

    /**
     * 获取文件夹里面的所有应用
     */
    ArrayList<FunAppIconInfo> getFolderApps(long folderId);


    /**
     * Removes the icon from the folder with this id in the data; the folder view is redrawn only
     * through refreshFolderIcon.
     */
    void removeAppFromFolder(long id,FunAppIconInfo appIcon);

    /**
     * Redraws the folder's bound view. AppDrawerManager ignores a null item or one with no bound
     * view.
     */
    void refreshFolderIcon(FunFolderIconInfo item);

}
