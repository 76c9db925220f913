/*
 * Lazily created singleton that maps page ids to edit pages, building each page on first request
 * and keeping it until recycleAll runs. recycleAll blocks every cached page, moves it to a
 * recycled list and empties the cache, so the next getPage builds a new instance. resumeAll then
 * destroys the recycled pages and clears that list.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class PageCacheManager {
	private static PageCacheManager instance;
	private HashMap<Integer, BaseEditPage> pageCache = new HashMap<Integer, BaseEditPage>();
	private List<BaseEditPage> recycledPages = new ArrayList<BaseEditPage>();

	public static PageCacheManager getInstance() {
		if (instance == null) {
			instance = new PageCacheManager();
		}
		return instance;
	}

	private PageCacheManager() {
	}

	public Set<Entry<Integer, BaseEditPage>> getCachedEntries() {
		return this.pageCache.entrySet();
	}

	public BaseEditPage getPage(int pageId) {
		BaseEditPage page = pageCache.get(pageId);
		if (page == null) {
			// Only an id with no cached entry reaches createPage.
			page = createPage(pageId);
		}
		return page;
	}

	private BaseEditPage createPage(int pageId) {
		BaseEditPage page = this.pageCache.get(pageId);
		// A blocked cached page is also rebuilt here, and the new page replaces its map entry.
		if (page == null || page.isBlocked()) {// 重新创建Page
			switch (pageId) {
				case 100 :
					page = new AppWidgetPage(pageId, 1);
					break;
				case 101 :
					page = new AppPage(pageId, 2);
					break;
				case 102 :
					page = new ShortcutGrid(pageId, 1);
					break;
				case 103 :
					page = new WidgetShortcutPage(pageId, 1);
					break;
				case 104 :
					page = new AppSelectPage(pageId, 1);
					break;
				case 105 :
					page = new FolderPage(pageId, 2);
					break;
				case 107 :
					page = new WidgetGrid(pageId, 1);
					break;
				case 108 :
					page = new CategoryGrid(pageId, 1);
					break;
			}
			// An id with no matching case leaves page null, and that null is stored and returned.
			pageCache.put(pageId, page);
		}
		return page;
	}

	/**
	 * 回收
	 */
	public synchronized void resumeAll() {
		for (BaseEditPage page : recycledPages) {
			if (page != null) {
				page.destroy();
			}
		}
		recycledPages.clear();
	}

	/**
	 * 回收所有已经加载过的页面
	 */
	public synchronized void recycleAll() {
		Set<Entry<Integer, BaseEditPage>> pageSet = pageCache.entrySet();
		for (Entry<Integer, BaseEditPage> entry : pageSet) {
			BaseEditPage unit = entry.getValue();
			if (unit != null) {
				unit.block();
				this.recycledPages.add(unit);
			}
		}
		this.pageCache.clear();
	}

}
