/*
 * Keeps the app drawer's in-memory model (AppDrawerDataModel) and its AppDrawerDatabase rows in
 * step as apps are added, removed, moved between the top-level list and folders, or folders are
 * renamed. Each change updates the model first, then writes the matching positions to the
 * database, often inside a transaction that is marked successful only after every step finishes.
 * loadDrawerLayout fills the model from the database and, for a new user, re-sorts and rewrites
 * all indexes. It may also build drawer folders from another launcher's folder data, which
 * loadDesktopMap must have read beforehand. Small folder listeners drop a folder icon from the
 * model when it empties or shrinks to one app.
 */
package com.evrotia.golauncher.diy.appdrawer.manager;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrotia.launcherimport.reader.AppContextHolder;
import com.evrotia.launcher.favorites.model.ShortcutInfo;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.helper.AppSorter;
import com.evrotia.golauncher.diy.appdrawer.db.AppDrawerDatabase;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.abtest.AbTestManager;
import com.evrotia.golauncher.utils.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责功能表数据的加载和更新
 */
public class AppDrawerManager {
    /**
     * Every beginTransaction, setTransactionSuccessful and endTransaction in this class goes
     * through this helper.
     */
    private AppDrawerDatabase folderHelper;
    /**
     * Folders read from other launchers by loadDesktopMap, keyed by a String that is logged as a
     * package name. createDesktopFolders consumes the map and then sets it back to null.
     */
    private HashMap<String, ArrayList<com.evrotia.launcher.favorites.model.FolderInfo>> desktopFolders;
    
    /**
     * Set only when loadDrawerLayout finds at least one stored item. Nothing in this class resets
     * it.
     */
    private boolean imported;

    /**
     * Package-private so the folder listeners can remove a folder icon from the model directly.
     */
    AppDrawerDataModel itemStore;

    public AppDrawerManager(Context context) {
        folderHelper = new AppDrawerDatabase(context);
        itemStore = new AppDrawerDataModel(this);
    }

    /**
     * 保证数据库与内存数据的一致性
     */
    public void refreshApps(ArrayList<AppInfo> appInfoList, int type) {

        
        // Type 1 adds every app and type 2 removes every app. Any other type opens and ends a
        // transaction without marking it successful. If an exception occurs, the stack trace is
        // printed, and the finally block still ends the transaction without success.
        try {
        	folderHelper.beginTransaction();
            if (type == 1) {
                for (AppInfo appInfo : appInfoList) {
                    addApp(appInfo);
                }
                folderHelper.setTransactionSuccessful();
            } else if (type == 2) {
                for (AppInfo appInfo : appInfoList) {
                    // The parent folder's view is looked up before removeApp, so that folder can
                    // still be refreshed after the app has left it.
                    FunAppIconInfo appIcon = getAppIcon(appInfo);
                    FunFolderIconInfo folderIcon = null;
                    GLIconView folderView = null;
                    if (appIcon != null && (folderIcon = (FunFolderIconInfo) appIcon.getInFolderIconInfo()) != null) {
                        folderView = (GLIconView) folderIcon.getBindView();
                    }
                    removeApp(appInfo);
                    // Unlike replaceApps, this path also drops the AppInfo's entry from the
                    // model's icon map.
                    removeFromCache(appInfo);
                    // 刷新父文件夹界面
                    if (folderView != null) {
                        folderView.refreshContent();
                    }
                }

                folderHelper.setTransactionSuccessful();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	return;
        } finally {
        	folderHelper.endTransaction();
        }
    }

    /**
     * 更新一个APP 安装 卸载
     */
    public void updateApp(boolean isAdd, AppInfo appInfo) {
        // Neither branch opens a transaction, unlike refreshApps and replaceApps.
        if (isAdd) {
            addApp(appInfo);
        } else {
            removeApp(appInfo);
        }
    }

    /**
     * 添加新应用并移除被替换的应用
     */
    public void replaceApps(ArrayList<AppInfo> addList, ArrayList<AppInfo> removeList) {
        // All adds run before all removes, and both happen in one transaction. Removed apps keep
        // their icon-map entries, because removeFromCache is not called here.
        try {
        	folderHelper.beginTransaction();
            for (AppInfo appInfo : addList) {
                addApp(appInfo);
            }
            for (AppInfo appInfo : removeList) {
                FunAppIconInfo appIcon = getAppIcon(appInfo);
                FunFolderIconInfo folderIcon = null;
                GLIconView folderView = null;
                if (appIcon != null && (folderIcon = (FunFolderIconInfo) appIcon.getInFolderIconInfo()) != null) {
                    folderView = (GLIconView) folderIcon.getBindView();
                }
                removeApp(appInfo);
                // 刷新父文件夹界面
                if (folderView != null) {
                    folderView.refreshContent();
                }
            }

            folderHelper.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
        	return;
        } finally {
        	folderHelper.endTransaction();
        }
    }

    /**
     * 删除应用
     */
    private void removeApp(AppInfo appInfo) {
        // Removal goes through deleteItem, which updates both the in-memory list and the database.
        FunAppIconInfo appIcon = itemStore.findIconByAppInfo(appInfo);
        // If no icon exists, a null reaches deleteItem. Null fails both instanceof checks there,
        // so no database write happens.
        deleteItem(appIcon);
    }
    
    /**
     * 增加应用
     */
    private void addApp(AppInfo info) {
        // Every added app gets a fresh id, even if it is already in the drawer.
        FunAppIconInfo appIcon = new FunAppIconInfo(IdGenerator.generateId(), info);
        itemStore.addItem(appIcon);
        // The stored index is the last slot of the list after the add. For example, with 10 items
        // it is 9.
        int end = itemStore.getItems().size() - 1;
        folderHelper.insertAppIcon(appIcon, end);
    }

    /**
     * 加载功能表布局数据
     */
    public void loadDrawerLayout() {
        List<FunIconInfo> itemInfos = new ArrayList<FunIconInfo>();
        // loadItems fills the list and returns whether the database treats this as a new user.
        boolean isNewUser = folderHelper.loadItems(itemInfos);
        if (!itemInfos.isEmpty()) {
            itemStore.addItems(itemInfos);
            // For a new user, the loaded items are sorted and every index is rewritten through
            // reload(true).
            if(isNewUser) {
            	reload(true);
            }
            imported = true;
        }
        
        Log.i("AppDrawer", "功能表桌面搬家，isNewUser ： " + isNewUser);
        // The desktop import runs only when all of these hold: the database reports a new user,
        // items were loaded, the A/B test check passes, and VersionTracker also reports a new
        // user.
        if (isNewUser && imported && AbTestManager.getInstance().isTestUser("m") && VersionTracker.isNewUser()) {
        	createDesktopFolders();
		}
    }
    
    /**
     * 根据桌面搬家数据创建功能表文件夹
     */
    private void createDesktopFolders() {
    	// Does nothing unless loadDesktopMap has filled the map first.
    	if(desktopFolders!=null){
    		Log.d("AppDrawer", "桌面搬家 map.size() : " + desktopFolders.size());
			List<FunIconInfo> list = new ArrayList<FunIconInfo>();
			for (String key : desktopFolders.keySet()) {
				Log.d("AppDrawer", "桌面搬家 包名 : " + key);
				for (com.evrotia.launcher.favorites.model.FolderInfo folderInfo : desktopFolders.get(key)) {
					
					// 12: 用户文件夹类型
					if (12 == folderInfo.getType()) {
						String name = folderInfo.getTitle();
						ArrayList<ShortcutInfo> contents = folderInfo.getShortcuts();
						Log.d("AppDrawer", "桌面搬家 文件夹 : " + name + " 内容个数 : " + contents.size());
						
						// Folders with an empty title get a title from a string resource.
						if(TextUtils.isEmpty(name)){
							name = AppGlobals.getContext().getResources().getString(R.string.googlemarket);
						}
						
						FunFolderIconInfo fFolderIconInfo = new FunFolderIconInfo(IdGenerator.generateId());
						ArrayList<FunAppIconInfo> appIConList = new ArrayList<FunAppIconInfo>();
						for (ShortcutInfo shortcutInfo : contents) {
							ComponentName cn = shortcutInfo.getIntent().getComponent();
							// Curly braces are stripped from both names before the lookup. For
							// example, "{com.example}" becomes "com.example".
							String packageName = cn.getPackageName().replaceAll("\\{|\\}", "");
							String className = cn.getClassName().replaceAll("\\{|\\}", "");
							ComponentName cMommonName = new ComponentName(packageName, className);
							// A shortcut is skipped when no AppInfo matches its component or that
							// app has no drawer icon. The folder is still added to the list even
							// if every shortcut was skipped.
							AppInfo appInfo = AppGlobals.getAppManager().findAppInfoByComponent(cMommonName);
							if(appInfo != null){
								FunAppIconInfo fInfo = getAppIcon(appInfo);
								if (fInfo != null) {
									appIConList.add(fInfo);
								}
							}
						}
						fFolderIconInfo.setContents(appIConList);
						fFolderIconInfo.setTitle(name);
						list.add(fFolderIconInfo);
					}
				}
			}
			
			if (!list.isEmpty()) {
				// After sorting, the folders are moved to positions 0, 1, 2 and so on, in list
				// order. For example, two folders land at indexes 0 and 1.
				AppSorter.sortApps(list);
				// There is no catch here. An exception skips setTransactionSuccessful, still ends
				// the transaction, and propagates to loadDrawerLayout.
				folderHelper.beginTransaction();
				try{
					int index = 0;
					for (FunIconInfo funIconInfo : list) {
						// moveItem places each folder in the top-level list. Through insertItem,
						// this also takes the folder's apps out of the top-level list.
						moveItem(funIconInfo, index++);
					}
					folderHelper.setTransactionSuccessful();
				}finally{
					folderHelper.endTransaction();
				}
			}

			// The map is cleared and dropped even when no folder was built, so the import runs
			// once per loadDesktopMap call.
			desktopFolders.clear();
			desktopFolders = null;
		}
    }

    /**
     * 查找item在列表中的位置
     */
    private int indexOf(FunIconInfo item) {
        // Gives a position in the top-level list only. Apps inside a folder are located with
        // indexInFolder.
        return itemStore.indexOfItem(item);
    }

    private int indexInFolder(FunIconInfo folderInfo, FunIconInfo item) {
        // Stays -1 when folderInfo is null, is not a folder, has no apps, or does not hold the
        // item.
        int appIndex = -1;
        if (folderInfo != null && folderInfo instanceof FunFolderIconInfo) {
            List<FunAppIconInfo> appInfolder = getFolderContents(folderInfo.getId());
            if (appInfolder != null && !appInfolder.isEmpty()) {
                appIndex = appInfolder.indexOf(item);
            }
        }
        return appIndex;
    }

    /**
     * 移动item到index位置，并更新数据库
     */
    public void moveItem(FunIconInfo item, int index) {
        // Nothing is written to the database unless insertItem succeeds. That needs the item to be
        // absent from the top level and the index to be within 0 to the item count.
        if (item instanceof FunAppIconInfo) {
            // app
            if (insertItem(item, index)) {
                folderHelper.appendAppIcon((FunAppIconInfo) item, index);
            }
        } else if (item instanceof FunFolderIconInfo) {
            // folder
            if (insertItem(item, index)) {
                // The database receives every position. Top-level items map to their list index,
                // and folder apps map to their index inside their folder. For example, a folder at
                // 3 holding A and B gives A→0 and B→1.
                Map<FunIconInfo, Integer> allPos = new HashMap<FunIconInfo, Integer>();
                List<FunIconInfo> homeItems = itemStore.getItems();
                for (int i = 0; i < homeItems.size(); i++) {
                    FunIconInfo homeItem = homeItems.get(i);
                    allPos.put(homeItem, i);
                    if (homeItem instanceof FunFolderIconInfo) {
                        // getFolderContents never returns null, so this loop needs no check.
                        ArrayList<FunAppIconInfo> appInfolder = getFolderContents(homeItem.getId());
                        for (int k = 0; k < appInfolder.size(); k++) {
                            allPos.put(appInfolder.get(k), k);
                        }
                    }
                }
                folderHelper.moveItemToIndex(item, index, allPos);
            }
        }
    }
    
    /**
     * 不再展示的item调用
     */
    public boolean deleteItem(FunIconInfo item) {
        // index starts as the top-level position. For an app inside a folder, it becomes the
        // in-folder position, and folderIndex becomes the folder's top-level position. Otherwise
        // folderIndex stays 0.
        int index = indexOf(item);
        boolean removed = false;
        if (item instanceof FunAppIconInfo) {
            FunFolderIconInfo folderIcon = (FunFolderIconInfo) ((FunAppIconInfo) item).getInFolderIconInfo();
            int folderIndex =  0;
            if (folderIcon != null) {
                folderIndex = indexOf(folderIcon);
                // Both positions are read before removeItem, because removal shifts them.
                index = indexInFolder(folderIcon, item);
            }
        	removed = removeItem(item);
            if (removed) {
                // The contents are read after removal, so the database receives the apps that
                // remain. A folder id of -1 stands for an app that is not in a folder.
                ArrayList<FunAppIconInfo> appInfolder = getFolderContents(folderIcon == null ? -1 : folderIcon.getId());
                folderHelper.removeAppIcon((FunAppIconInfo) item, folderIcon, appInfolder, index, folderIndex);
            }
        } else if (item instanceof FunFolderIconInfo) {
            // For a folder, the contents are read before removal, so the database receives the
            // apps the folder held.
            ArrayList<FunAppIconInfo> contents = getFolderContents(item.getId());
            removed = removeItem(item);
            if (removed) {
                folderHelper.updateFolderContents((FunFolderIconInfo) item, contents, index);
            }
        }
        return removed;
    }
    
    /**
     * 将item移动到target的位置
     */
    public void moveItemTo(FunIconInfo info, FunIconInfo target) {
        // Both indexes start as top-level positions. The branches below switch them to in-folder
        // positions where the item or target sits in a folder.
        int fromIndex = indexOf(info);
        int toIndex = indexOf(target);

        FunFolderIconInfo fromFolder = null;
        if (info instanceof FunAppIconInfo) {
            fromFolder = (FunFolderIconInfo) ((FunAppIconInfo) info).getInFolderIconInfo();
        }
        FunFolderIconInfo toFolder = null;
        if (target instanceof FunAppIconInfo) {
            toFolder = (FunFolderIconInfo) ((FunAppIconInfo) target).getInFolderIconInfo();
        }
        if (fromFolder != null && toFolder != null && fromFolder.getId() == toFolder.getId()) {
            // folder move inside
            fromIndex = indexInFolder(fromFolder, info);
            toIndex = indexInFolder(fromFolder, target);
        } else if (fromFolder != null && toFolder == null) {
            // folder move out
            fromIndex = indexInFolder(fromFolder, info);
            // Moving out of a folder onto no target means appending at the end of the top-level
            // list.
            if (target == null) {
                toIndex = itemStore.getItems().size();
            }
        } else if (fromFolder != null && toFolder != null && fromFolder.getId() != toFolder.getId()) {
            // folder move to a new folder
            fromIndex = indexInFolder(fromFolder, info);
        }

        // The source folder's position is taken before the model changes, because leaving a folder
        // can make a listener remove the folder itself.
        int fromFolderPos = indexOf(fromFolder);
        // The database is written only when the model actually changed.
        boolean performDbUpdate = updateMemoryWhenMove(info, fromFolder, target, toFolder);
        if (performDbUpdate) {
            // -1 stands for no folder. getFolderContents still returns a list for it.
            long fromFolderId = fromFolder == null ? -1 : fromFolder.getId();
            long toFolderId = toFolder == null ? -1 : toFolder.getId();
            ArrayList<FunAppIconInfo> fromFolderApps = getFolderContents(fromFolderId);
            ArrayList<FunAppIconInfo> toFolderApps = getFolderContents(toFolderId);
            folderHelper.moveItem(info, fromFolder, fromFolderApps, fromIndex, fromFolderPos, target, toFolder,
                    toFolderApps, toIndex);
        }
    }

    private boolean removeItem(FunIconInfo item) {
        boolean removed = false;
        // A top-level item is removed directly. Otherwise an app is detached from its folder, and
        // EmptyFolderListener removes the folder once it has no apps left. Any other item returns
        // false.
        if (itemStore.containsItem(item)) {
            itemStore.removeItem(item);
            removed = true;
        } else if (item instanceof FunAppIconInfo) {
            // 去除文件夹里面的item
            FunFolderIconInfo folderIcon = (FunFolderIconInfo) ((FunAppIconInfo) item).getInFolderIconInfo();
            if (folderIcon != null) {
                itemStore.detachFromFolder(item);
                folderIcon.removeItemInfo((FunAppIconInfo) item, new EmptyFolderListener(this, folderIcon));
                
                removed = true;
            }
        }
        return removed;
    }

    private boolean insertItem(FunIconInfo info, int index) {
        boolean inserted = false;
        // The upper bound is inclusive, so appending is allowed. For example, with 5 items the
        // accepted indexes are 0 to 5.
        if (index >= 0 && index <= itemStore.getItemCount()) {
            if (!itemStore.containsItem(info)) {
                itemStore.insertItem(index, info);
                itemStore.attachToFolder(info);
                inserted = true;
                
                // Once a folder is placed, its apps are taken out of the top-level list. This
                // keeps each app either at the top level or inside a folder.
                if(info instanceof FunFolderIconInfo) {
                	FunFolderIconInfo folderIcon = (FunFolderIconInfo) info;
                	List<FunAppIconInfo> contents = folderIcon.getContents();
                	for(FunAppIconInfo app: contents) {
                		itemStore.removeItem(app);
                	}
                	inserted = true;
                }
                
            }
        }
        return inserted;
    }

    private boolean updateMemoryWhenMove(FunIconInfo info, FunFolderIconInfo fromFolder, FunIconInfo target,
            FunFolderIconInfo toFolder) {
        // The branches cover five cases by whether the item and target sit in folders. Each branch
        // sets true only when the model changed.
        boolean performDbUpdate = false;
        if (fromFolder != null && toFolder != null && fromFolder.getId() == toFolder.getId()) {
            Log.i("AppDrawer", "1、文件夹内部移动(updateMemeryWhenMove)");
            // folder move inside
        	List<FunAppIconInfo> infos = getFolderContents(fromFolder.getId());
            if (infos != null && !infos.isEmpty()) {
                // The item is removed and then reinserted at the target's old index. For example,
                // with [A,B,C], moving A onto C gives targetIndex 2. After A is removed the list
                // is [B,C], and inserting at 2 gives [B,C,A].
                int targetIndex = infos.indexOf(target);
                int fromIndex = infos.indexOf(info);
                if (fromIndex != targetIndex) {
                    ArrayList<FunAppIconInfo> folderInfos = itemStore.getFolderContents(fromFolder.getId());
                    folderInfos.remove(info);
                    folderInfos.add(targetIndex, (FunAppIconInfo) info);
                    fromFolder.clearAllItemInfos();
                    // The folder's own contents are rebuilt from a copy of the reordered model
                    // list.
                    fromFolder.setContents(copyFolderContents(fromFolder.getId()));
                    performDbUpdate = true;
                }
            }
        } else if (fromFolder != null && toFolder == null) {
            Log.i("AppDrawer", "2、文件夹移动到功能表(updateMemeryWhenMove)");
            // folder move out
            itemStore.detachFromFolder(info);
            int targetIndex = indexOf(target);
            // If the target is missing or at position 0, the app goes right after its old folder.
            // For example, a folder at 4 sends the app to 5.
            if (target == null || targetIndex <= 0) {
                targetIndex = indexOf(fromFolder) + 1;
            }
            // The database flag is set only when the index fits the list. Either way, the source
            // folder then loses the app, and SingleItemFolderListener removes the folder once one
            // app or none is left.
            if (0 <= targetIndex && targetIndex <= itemStore.getItemCount()) {
            	itemStore.insertItem(targetIndex, info);
                performDbUpdate = true;
            }
          //处理不足两个时的情况
            fromFolder.removeItemInfo((FunAppIconInfo) info, new SingleItemFolderListener(this, fromFolder));
        } else if (fromFolder != null && toFolder != null && fromFolder.getId() != toFolder.getId()) {
            Log.i("AppDrawer", "3、文件夹移动到另一文件夹(updateMemeryWhenMove)");
            // folder move to a new folder
        	itemStore.detachFromFolder(info);
            // The source folder's icon is removed from the model if one app or none remains. The
            // app is then added to the target folder and attached there.
            fromFolder.removeItemInfo((FunAppIconInfo) info, new SingleItemFolderMoveListener(this, fromFolder));
            toFolder.addItemInfo((FunAppIconInfo) info);
            itemStore.attachToFolder(info);
            performDbUpdate = true;

        } else if (fromFolder == null && toFolder == null) {
            Log.i("AppDrawer", "4、功能表内部移动(updateMemeryWhenMove)");
            // home move inside
            int targetIndex = indexOf(target);
            int fromIndex = indexOf(info);
            if (fromIndex != targetIndex) {
            	// moveItemBefore's result decides whether the database is written.
            	performDbUpdate = itemStore.moveItemBefore(info, target);
            }
        } else if (fromFolder == null && toFolder != null) {
            Log.i("AppDrawer", "5、功能表移动到文件夹(updateMemeryWhenMove)");
            // home move into a folder
            if (info instanceof FunAppIconInfo) {
            	itemStore.removeItem(info);
                toFolder.addItemInfo((FunAppIconInfo) info);
                itemStore.attachToFolder(info);
                performDbUpdate = true;
            }
        }
        return performDbUpdate;
    }

    /**
     * 重命名文件夹
     */
    public void renameFolder(String newName, FolderInfo<? extends FolderableItemInfo> folder) {
        long folderId = folder.getId();
        // Only top-level items are searched, and only the first id match is retitled. The database
        // title is updated whether or not a match was found.
        for (FunIconInfo item : itemStore.getItems()) {
            if (item.getId() == folder.getId()) {
                FunFolderIconInfo targetFolderIcon = (FunFolderIconInfo) item;
                targetFolderIcon.setTitle(newName);
                break;
            }
        }
        folderHelper.updateTitle(newName, folderId);
    }
    
    /**
     * 返回可展示的item
     */
    public List<FunIconInfo> getVisibleItems(){
    	// Apps are always included, and folders only when not hidden. Items of any other type are
    	// left out.
    	List<FunIconInfo> filterList = new ArrayList<FunIconInfo>();
    	for(FunIconInfo info : itemStore.getItems()) {
    		if(info instanceof FunAppIconInfo) {
    			filterList.add(info);
    		} else if(info instanceof FunFolderIconInfo) {
    			FunFolderIconInfo folder = (FunFolderIconInfo) info;
    			if(!folder.isHide()) {
    				filterList.add(info);
    			} 
    		}
    	}
    	return filterList;
    }
    
    /**
     * 内存数据存储结构重新梳理
     */
    public void reload(boolean save) {
    	// The model is sorted first. When save is true, top-level items get indexes 0 to n-1, and
    	// each folder's apps restart at 0. For example, [A, F(x,y), B] gives A0, F1, x0, y1, B2.
    	itemStore.sortItems();
    	if (save) {
    	    try {
    	    	folderHelper.beginTransaction();
	            int index = 0;
	            for (FunIconInfo item : itemStore.getItems()) {
	                folderHelper.updateIndex(item.getId(), index);
	                index++;
	                if (item instanceof FunFolderIconInfo) {
	                    List<FunAppIconInfo> contents = ((FunFolderIconInfo) item).getContents();
	                    int contentIndex = 0;
	                    for (FunAppIconInfo appIconInfo : contents) {
	                        folderHelper.updateIndex(appIconInfo.getId(), contentIndex);
	                        contentIndex++;
	                    }
	                }
	            }
	            folderHelper.setTransactionSuccessful();
    	    } catch (Exception e) {
    	    	// On failure the stack trace is printed, and the transaction ends without being
    	    	// marked successful.
    	    	e.printStackTrace();
    	    } finally {
    	    	folderHelper.endTransaction();
    	    }
        }
    }

    public ArrayList<FunAppIconInfo> getFolderContents(long folderId) {
        // Always returns a new list, empty when the model has no contents for that id, so callers
        // can reorder it without changing the model's list.
        ArrayList<FunAppIconInfo> contents = new ArrayList<FunAppIconInfo>();
        ArrayList<FunAppIconInfo> appFolder = itemStore.getFolderContents(folderId);
        if (appFolder != null) {
            contents.addAll(appFolder);
        }
        return contents;
    }

    public void removeFromFolder(long folderId, FunAppIconInfo item) {
    	itemStore.removeFromFolder(folderId, item);
    }

    private ArrayList<FunAppIconInfo> copyFolderContents(long folderId) {
        ArrayList<FunAppIconInfo> contents = new ArrayList<FunAppIconInfo>();
        ArrayList<FunAppIconInfo> appFolder = getFolderContents(folderId);
        for (FunAppIconInfo item : appFolder) {
            contents.add(item);
        }
        return contents;
    }

	/**
	 * Works on the model's icon map directly.
	 */
	private void removeFromCache(AppInfo appInfo) {
		if (itemStore.appIconMap.containsKey(appInfo)) {
			itemStore.appIconMap.remove(appInfo);
		}
    }

    public FunAppIconInfo getAppIcon(AppInfo info) {
    	return itemStore.findIconByAppInfo(info);
    }

    public boolean isImported() {
        return imported;
    }

    /**
     * 是否具有桌面保存的数据
     */
    public boolean hasDesktopData() {
        return folderHelper.isDataInited();
    }

    /**
     * Must run before loadDrawerLayout for the desktop import to do anything.
     */
    public void loadDesktopMap() {
    	if(desktopFolders == null){
    		desktopFolders = new HashMap<String, ArrayList<com.evrotia.launcher.favorites.model.FolderInfo>>();
    	}
    	
    	desktopFolders.clear();
        AppContextHolder appContextHolder = new AppContextHolder(AppGlobals.getContext());
        String systemLauncherPackageName = PackageUtils.getDefaultLauncherPackageName(AppGlobals.getContext());
        // The folders of the default launcher package are tried first. If none is found, or it has
        // no folders, folders from all sources are used.
        if(!TextUtils.isEmpty(systemLauncherPackageName)) {
        	desktopFolders = appContextHolder.getFoldersFor(systemLauncherPackageName);
        }
        if(desktopFolders == null || desktopFolders.isEmpty()) {
            desktopFolders = appContextHolder.getAllFolders();
        }
    }
}
