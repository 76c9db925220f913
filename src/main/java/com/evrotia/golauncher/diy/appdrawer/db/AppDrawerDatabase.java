/*
 * Persists the app drawer layout in the new_allApps table, one row per app icon (itemType 0) or
 * folder (itemType 1), each with a container (0 for the top level, otherwise a folder's _id) and
 * an idx giving its position inside that container. loadItems rebuilds the in-memory icon list
 * from those rows and reconciles it with the apps AppManager reports. The insert, remove, move and
 * folder methods keep idx values contiguous by shifting neighbours in the same container before or
 * after writing the changed row. Most multi-step edits run inside one begin/success/end
 * transaction on mDatabase.
 */
package com.evrotia.golauncher.diy.appdrawer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppManager;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.database.DatabaseHelper;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDrawerDatabase extends DatabaseHelper {

	/**
	 * Source of installed-app info, used to resolve each stored appId and to find apps that have
	 * no row yet.
	 */
	private AppManager appManager;
	
	public AppDrawerDatabase(Context context) {
		super(context);
		
		appManager = AppGlobals.getAppManager();
	}
	
	/**
	 * Reports whether the table holds at least one row; a null cursor or a zero count gives false.
	 */
	public boolean isDataInited() {
		boolean ret = false;
		Cursor cursor = mDatabase.query("new_allApps", new String[]{"count(*)"}, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						ret = true;
					}
				}
			} finally {
				cursor.close();
			}
		}
		Log.i("Test", "isDataInited: " + ret);
		return ret;
	}
	
	
	/**
	 * Fills iconsList from the table in idx order. Top-level apps and folders go straight into the
	 * list, while apps inside folders are gathered per container and attached to their folder
	 * afterwards. Installed apps with no row are appended and persisted. Returns true only on the
	 * empty-table paths; after reading existing rows, or after an exception, it returns false.
	 */
	public boolean loadItems(List<FunIconInfo> iconsList) {
		Cursor cursor = mDatabase.query("new_allApps", null, null, null, "idx ASC");
		if (cursor == null) {
			return false;
		}
		
		// Keyed by folder _id; each list keeps the cursor's idx order, so folder contents come out
		// sorted.
		HashMap<Long, ArrayList<FunAppIconInfo>> folderContent = new HashMap<Long, ArrayList<FunAppIconInfo>>();
		ArrayList<FunFolderIconInfo> folders = new ArrayList<FunFolderIconInfo>();
		
		try {
			// An empty table means nothing has been stored yet, so every non-special app is
			// written out in AppManager's order.
			if (cursor.getCount() == 0) {
				// 如果从数据库中没有读取到App列表数据
				if (!appManager.isTitlesLoaded()) {
					// Without loaded titles nothing is inserted and iconsList stays as given; a
					// later call finds the table still empty and takes this path again.
					return true;
				}
				List<AppInfo> appInfos = appManager.getAllAppInfos();
				
				for (int i = 0; i < appInfos.size(); i++) {
					AppInfo appInfo = appInfos.get(i);
					if (!appInfo.isSpecialApp()) {
						// Passing iconsList.size() appends, so when the list starts empty idx runs
						// 0, 1, 2 … in step with list positions.
						insertAppItem(appInfo, iconsList.size(), iconsList);
					}
				}
				
				return true;
			}
			
			// Apps matched by a row are removed from this list below, leaving only the apps that
			// still need a row.
			List<AppInfo> appInfos = appManager.getAllAppInfos();
			
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("itemType"));
				long container = cursor.getLong(cursor.getColumnIndex("container"));
				long appId = cursor.getLong(cursor.getColumnIndex("appId"));
				
				// Type 0 is an app and type 1 a folder, matching what insertAppIcon and
				// insertFolderIcon write.
				if (type == 0) {
					AppInfo appInfo = appManager.findAppInfoById(appId);
					// 如果appInfo不为空才添加到列表中
					if (null != appInfo) {
						FunAppIconInfo icon = new FunAppIconInfo(id, appInfo);
						if (container > 0) { // 在文件夹中
							if (folderContent.containsKey(container)) {
								ArrayList<FunAppIconInfo> contents = folderContent.get(container);
								contents.add(icon);
							} else {
								ArrayList<FunAppIconInfo> contents = new ArrayList<FunAppIconInfo>();
								contents.add(icon);
								folderContent.put(container, contents);
							}
						} else {
							iconsList.add(icon);
						}
						// Removing the match keeps this app from being appended a second time at
						// the end of the load.
						appInfos.remove(appInfo);
					} else {
						//数据库中应用id找不到对应应用时直接从数据库中移除
						if (appManager.isStorageAvailable()) {
							int idx = cursor.getInt(cursor.getColumnIndex("idx"));
							// This icon only carries the row's id for removeAppIcon; its app info
							// is null here.
							FunAppIconInfo icon = new FunAppIconInfo(id, appInfo);
							// Closes the gap among items of the same container above this row's idx.
							if (container > 0) {
								mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(id)});
								mDatabase.getDatabase().execSQL("update new_allApps set idx=idx-1 where idx>? and container=?", new Object[] {idx, container});
							} else {
								// With no folder given, removeAppIcon deletes the row and pulls
								// every later top-level idx down by one.
								removeAppIcon(icon, null, null, idx, 0);
							}
						}
					}
				} else if (1 == type) {
					String title = cursor.getString(cursor.getColumnIndex("title"));
					FunFolderIconInfo folder = new FunFolderIconInfo(id);
					folder.setTitle(title);
					folders.add(folder);
					iconsList.add(folder);
				}
			}
			
			// Folders are filled only after every row is read, because ordering is by idx alone
			// and a folder's apps can come before or after the folder's own row; a folder with no
			// surviving apps receives null.
			if (!folders.isEmpty()) {
				for (FunFolderIconInfo folder : folders) {
					ArrayList<FunAppIconInfo> contents = folderContent.get(folder.getId());
					folder.setContents(contents);
				}
			}
			
			// Each leftover non-special app is added at the end of iconsList and stored with the
			// next idx.
			if (!appInfos.isEmpty()) {
				openDatabase();
				try {
					for (AppInfo appInfo : appInfos) {
						if (!appInfo.isSpecialApp()) {
							insertAppItem(appInfo, iconsList.size(), iconsList);
						}
					}
					closeDatabase();
				} finally {
					clearDatabase();
				}

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		
		
		return false;
	}
	
	/**
	 * 新建应用图标，插入列表指定位置并写入数据库
	 */
	private void insertAppItem(AppInfo appInfo, int index, List<FunIconInfo> iconsList) {
		// A fresh id from IdGenerator becomes the row's _id, and the list and the table receive
		// the same index.
		FunAppIconInfo icon = new FunAppIconInfo(IdGenerator.nextId(), appInfo);
		iconsList.add(index, icon);
		insertAppIcon(icon, index);
	}
	
	/**
	 * Writes one app row at idx after first shifting top-level rows at or after idx up by one.
	 * Example: with top-level rows at 0..4 and idx 2, rows 2, 3 and 4 become 3, 4 and 5, and the
	 * new row takes 2.
	 */
	public void insertAppIcon(FunAppIconInfo icon, int idx) {
		ContentValues values = new ContentValues();
		values.put("_id", icon.getId());
		values.put("itemType", 0);
		FolderInfo folderInfo = icon.getInFolderIconInfo();
		// An icon outside any folder is stored with container 0, the top level.
		if (folderInfo != null) {
			values.put("container", folderInfo.getId());
		} else {
			values.put("container", 0);
		}
		values.put("idx", idx);
		values.put("appId", icon.getAppInfo().getId());
		values.put("title", icon.getTitle());
		
		// The shift has to run before the insert, or the new row would itself match idx>=idx and
		// be pushed to idx+1.
		String sql = "update new_allApps set idx=idx+1 where idx>=" + idx + " and container=0";
		mDatabase.execSQL(sql);
		
		mDatabase.insert("new_allApps", values);
	}
	
	/**
	 * Inserts a top-level folder row with appId -1 and shifts nothing; other rows' positions must
	 * be set separately, as moveItemToIndex does with its workspace map.
	 */
	public void insertFolderIcon(FunFolderIconInfo icon, int idx) {
		ContentValues values = new ContentValues();
		values.put("_id", icon.getId());
		values.put("itemType", 1);
		values.put("container", 0);
		values.put("idx", idx);
		values.put("title", icon.getTitle());
		values.put("appId", -1);
		
		mDatabase.insert("new_allApps", values);
	}
	
	/**
	 * Same as moveItemToIndex with no workspace map: the icon is inserted at idx and later
	 * top-level rows shift up.
	 */
	public void appendAppIcon(FunAppIconInfo icon, int idx) {
		moveItemToIndex(icon, idx, null);
	}
	
	/**
	 * Inserts an app through insertAppIcon, or writes a folder only when workspace is given: the
	 * folder row is inserted, mapped icons are repositioned, and the folder's contents are moved
	 * inside it. A folder call with a null workspace writes nothing.
	 */
	public void moveItemToIndex(FunIconInfo iconInfo, int idx, Map<FunIconInfo, Integer> workspace) {
		try {
			Log.i("jdoe", "添加item index : " + idx);
			mDatabase.beginTransaction();
			if (iconInfo instanceof FunAppIconInfo) {
				insertAppIcon((FunAppIconInfo)iconInfo, idx);
				mDatabase.setTransactionSuccessful();
			} else if (iconInfo instanceof FunFolderIconInfo) {
				if (workspace != null) {
					insertFolderIcon((FunFolderIconInfo)iconInfo, idx);
					for (FunIconInfo wi : workspace.keySet()) {
						// Each mapped icon's idx is overwritten outright, so the map has to hold
						// final top-level positions rather than offsets.
						String sql = "update new_allApps set idx=" + workspace.get(wi).intValue() + " where _id=" + wi.getId();
						mDatabase.execSQL(sql);
					}
					int i = 0;
					for (FunAppIconInfo ii : ((FunFolderIconInfo)iconInfo).getContents()) {
						// Contents get idx 0, 1, 2 … in list order, so the stored folder order
						// matches its list.
						String sql = "update new_allApps set container=" + iconInfo.getId() + " , idx=" + i + " where _id=" + ii.getId();
						mDatabase.execSQL(sql);
						i++;
					}
				}
				mDatabase.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The success mark is set only after every write, so an exception leaves it unset when
			// the transaction ends.
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Dissolves a folder at top-level position wsIdx into its contents. Later top-level rows move
	 * up by size-1, the apps take wsIdx onward with container 0, and the folder row is deleted.
	 * Example: a folder at 3 holding 3 apps moves later rows up by 2 and gives the apps 3, 4 and
	 * 5. Null or empty contents only delete the folder row.
	 */
	public void updateFolderContents(FunFolderIconInfo folderInfo, ArrayList<FunAppIconInfo> contents, int wsIdx) {
		try {
			mDatabase.beginTransaction();
			int iconSize = -1;
			if (contents != null && !contents.isEmpty()) {
				iconSize = contents.size();
				// The shift is size-1 rather than size because the first app reuses the folder's
				// own slot.
				String sql = "update new_allApps set idx=idx+" + (iconSize - 1) + " where idx>" + wsIdx + " and container=0";
				mDatabase.execSQL(sql);
				int i = wsIdx;
				for (FunAppIconInfo icon : contents) {
					String sql1 = "update new_allApps set idx=" + i + ",container=0 where _id=" + icon.getId();
					mDatabase.execSQL(sql1);
					i++;
				}
			}
			
			mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(folderInfo.getId())});
			
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Deletes an app row and closes the gap it leaves. itemIdx is its position in its container
	 * and fuIdx the folder's top-level position. contents is taken as the folder's remaining apps,
	 * and when that list is empty the folder row is deleted too and the top-level gap is closed
	 * instead.
	 */
	public void removeAppIcon(FunAppIconInfo iconInfo, FunFolderIconInfo folderInfo, ArrayList<FunAppIconInfo> contents, int itemIdx, int fuIdx) {
		try {
			mDatabase.beginTransaction();
			mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(iconInfo.getId())});
			
			if (folderInfo != null && contents != null) {
				// 文件夹中已经没有内容了,删除文件夹本身
				if (contents.size() <= 0) {
					String sql = "update new_allApps set idx=idx-1 where idx>" + fuIdx + " and container=0";
					mDatabase.execSQL(sql);
					mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(folderInfo.getId())});
				} else {
					// 移动同文件夹下的索引
					String sql = "update new_allApps set idx=idx-1 where idx>" + itemIdx + " and container=" + folderInfo.getId();
					mDatabase.execSQL(sql);
				}
			} else {
				// With no folder the icon was top-level, so later top-level rows move down one;
				// for example, removing idx 2 turns 3 and 4 into 2 and 3.
				String sql = "update new_allApps set idx=idx-1 where idx>" + itemIdx + " and container=0";
				mDatabase.execSQL(sql);
			}
			
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Persists one drag of an icon, picking one of five cases by whether the source and the target
	 * are folders: within one folder, folder to top level, folder to another folder, within the
	 * top level, and top level into a folder. Item indexes are positions within their container,
	 * and sourceWsIdx is the source folder's top-level position.
	 */
	public void moveItem(FunIconInfo iconInfo, FunFolderIconInfo sourceFolderInfo, ArrayList<FunAppIconInfo> sourceContents,
			int sourceItemIdx, int sourceWsIdx, FunIconInfo targetItemInfo, FunFolderIconInfo targetFolderInfo, ArrayList<FunAppIconInfo> targetContents,
			int targetItemIdx) {
		// An id of -1 returns before any transaction begins.
		if (iconInfo.getId() == -1) {
			return;
		}
		
		// Early returns inside the try still pass through the finally block, so the transaction is
		// ended on those paths too.
		mDatabase.beginTransaction();
		try {
			/*
			 * 1.文件夹内部移动
			 */
			if (sourceFolderInfo != null && targetFolderInfo != null && sourceFolderInfo.getId() == targetFolderInfo.getId()) {
				// Dropping an item on its own index changes nothing, and nothing has been written
				// yet when this returns.
				if (sourceItemIdx == targetItemIdx) {
					return;
				}
				Log.i("jdoe", "1、文件夹内部移动");
				String sql = null;
				// Moving from 4 to 1 pushes rows 1..3 to 2..4, while moving from 1 to 4 pulls rows
				// 2..4 to 1..3; either way the moved row then takes the freed target idx.
				if (sourceItemIdx > targetItemIdx) {
					sql = "update new_allApps set idx=idx+1 where idx>=" + targetItemIdx + " and idx<" + sourceItemIdx
							+ " and container=" + sourceFolderInfo.getId();
				} else {
					sql = "update new_allApps set idx=idx-1 where idx>" + sourceItemIdx + " and idx<=" + targetItemIdx
							+ " and container=" + sourceFolderInfo.getId();
				}
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set idx=" + targetItemIdx + " where _id=" + iconInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				Log.i("jdoe", "-----------------------------------------");
				mDatabase.execSQL(sql);
				mDatabase.setTransactionSuccessful();
			} else if (sourceFolderInfo != null && targetFolderInfo == null) {
				/*
				 * 2.文件夹移动到功能表
				 */
				// 目标索引为0时放到源文件夹之后
				if (targetItemIdx == 0) {
					targetItemIdx = sourceWsIdx + 1;
				}
				Log.i("jdoe", "2、文件夹移动到功能表");
				// This opens a top-level gap at the target, then closes the gap left inside the
				// source folder, then writes the moved row into the top-level gap.
				String sql = "update new_allApps set idx=idx+1 where idx>=" + targetItemIdx + " and container=0";
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set idx=idx-1 where idx>" + sourceItemIdx + " and container=" + sourceFolderInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set container=0,idx=" + targetItemIdx + " where _id=" + iconInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				// At most one entry left means the folder is dissolved: a last remaining app takes
				// the folder's top-level slot sourceWsIdx, and with no app remaining, later
				// top-level rows are pulled down one.
				if (sourceContents.size() <= 1) {
					// 删除文件夹
					mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(sourceFolderInfo.getId())});
					if (sourceContents.size() == 1 && sourceContents.get(0) != null) {
						// 移动剩余图标到功能表
						sql = "update new_allApps set idx=" + sourceWsIdx + ",container=0 where _id=" + sourceContents.get(0).getId();
					} else {
						sql = "update new_allApps set idx=idx-1 where idx>" + sourceWsIdx + " and container=0";
					}
					mDatabase.execSQL(sql);
					Log.i("jdoe", "sql : " + sql);
				}
				Log.i("jdoe", "-----------------------------------------");
				mDatabase.setTransactionSuccessful();
			} else if (sourceFolderInfo != null && targetFolderInfo != null && sourceFolderInfo.getId() != targetFolderInfo.getId()) {
				/*
				 * 3.文件夹移动到另一文件夹中
				 */
				Log.i("jdoe", "3、文件夹移动到另一文件夹");
				// Closes the source gap, then places the icon at targetContents.size()-1 in the
				// target folder; a target list of 4, for example, gives idx 3.
				String sql = "update new_allApps set idx=idx-1 where idx>" + sourceItemIdx + " and container=" + sourceFolderInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set container=" + targetFolderInfo.getId() + ",idx=" + 
						(targetContents.size() - 1) + " where _id=" + iconInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				// The source folder is dissolved the same way as when moving out to the top level.
				if (sourceContents.size() <= 1) {
					// 删除文件夹
					mDatabase.delete("new_allApps", "_id=?", new String[] {String.valueOf(sourceFolderInfo.getId())});
					if (sourceContents.size() == 1 && sourceContents.get(0) != null) {
						// 移动剩余图标到功能表
						sql = "update new_allApps set idx=" + sourceWsIdx + ",container=0 where _id=" + sourceContents.get(0).getId();
					} else {
						sql = "update new_allApps set idx=idx-1 where idx>" + sourceWsIdx + " and container=0";
					}
					Log.i("jdoe", "sql : " + sql);
					mDatabase.execSQL(sql);
				}
				Log.i("jdoe", "-----------------------------------------");
				mDatabase.setTransactionSuccessful();
			} else if (sourceFolderInfo == null && targetFolderInfo == null) {
				/*
				 * 4.功能表内部移动
				 */
				if (sourceItemIdx == targetItemIdx) {
					return;
				}
				Log.i("jdoe", "4、功能表内部移动");
				String sql = null;
				// Same shifting as the in-folder move, limited to top-level rows.
				if (sourceItemIdx > targetItemIdx) {
					sql = "update new_allApps set idx=idx+1 where idx>=" + targetItemIdx + " and idx<" + sourceItemIdx
							+ " and container=0";
				} else {
					sql = "update new_allApps set idx=idx-1 where idx>" + sourceItemIdx + " and idx<=" + targetItemIdx
							+ " and container=0";
				}
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set idx=" + targetItemIdx + " where _id=" + iconInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				Log.i("jdoe", "-----------------------------------------");
				mDatabase.execSQL(sql);
				mDatabase.setTransactionSuccessful();
			} else if (sourceFolderInfo == null && targetFolderInfo != null) {
				/*
				 * 5.功能表移动到文件夹
				 */
				Log.i("jdoe", "5、功能表移动到文件夹");
				// Closes the top-level gap first, then places the icon inside the target folder at
				// targetContents.size()-1.
				String sql = "update new_allApps set idx=idx-1 where idx>" + sourceItemIdx + " and container=0";
				Log.i("jdoe", "sql : " + sql);
				mDatabase.execSQL(sql);
				
				sql = "update new_allApps set idx=" + (targetContents.size() - 1) + ",container=" 
						+ targetFolderInfo.getId() + " where _id=" + iconInfo.getId();
				Log.i("jdoe", "sql : " + sql);
				Log.i("jdoe", "-----------------------------------------");
				mDatabase.execSQL(sql);
				mDatabase.setTransactionSuccessful();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	} 
	
	/**
	 * Sets one row's idx without shifting any other row.
	 */
	public void updateIndex(long id, int idx) {
		ContentValues values = new ContentValues();
		values.put("idx", idx);
		mDatabase.update("new_allApps", values, "_id=?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * Renames the row whose _id is folderId; nothing here checks that the row's itemType is a
	 * folder.
	 */
	public void updateTitle(String title, long folderId) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		mDatabase.update("new_allApps", values, "_id=?", new String[]{String.valueOf(folderId)});
	}
	
}
