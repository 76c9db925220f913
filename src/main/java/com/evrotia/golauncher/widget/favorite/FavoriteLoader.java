/*
 * Builds the default home-screen layout from the default_favorites XML resource and groups the
 * results by screen index. loadFavorites walks the top-level tags and hands each one to a parse
 * method. That method reads indexed attributes into a go widget, a framework app widget, a folder
 * or a shortcut. addItemToScreen files each non-null result into the shared itemsByScreen map, and
 * layoutItems then recenters widgets horizontally on large enough grids. The map also serves as a
 * cache: once it is non-null, later calls return it unchanged. findGoWidgetById and
 * syncWithExisting read from that map, so they find nothing before loadFavorites has added items.
 */
package com.evrotia.golauncher.widget.favorite;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.utils.AppWidgetBinder;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.utils.UrlAddressLoader;
import com.android.internal.util.XmlUtils;
import com.evrotia.golauncher.widget.WidgetContainer;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.info.GoWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetData;
import com.evrotia.socialscreen.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FavoriteLoader {
    /**
     * Items per screen index, created lazily by addItemToScreen. It stays null if no favorite
     * parses, in which case loadFavorites re-reads the XML on its next call.
     */
    private SparseArray<ArrayList<BoundsAccessor>> itemsByScreen;
    /**
     * Source of new framework app widget ids in parseAppWidget.
     */
    private WidgetContainer widgetHost;
    private Context context;

    public FavoriteLoader(Context context, WidgetContainer widgetHost) {
        this.context = context;
        this.widgetHost = widgetHost;
    }

    /**
     * Returns the cached map when it already exists; otherwise it parses, lays out and returns the
     * map, which can be null when nothing was added. Parse errors are only logged, and anything
     * added before the failure is still laid out and returned.
     */
    public SparseArray<ArrayList<BoundsAccessor>> loadFavorites() {
        if (itemsByScreen != null) {
            return itemsByScreen;
        }
        // Label strings keyed by resource id, read by parseGoWidget and emptied once parsing ends.
        HashMap<Integer, String> urlAddresses = UrlAddressLoader.loadUrlAddresses(context);
        try {
            GoWidgetManager goWidgetManager = GoWidgetManager.getInstance();
            final PackageManager packageManager = context.getPackageManager();
            // favorites XML resource
            final XmlResourceParser parser = context.getResources().getXml(R.xml.default_favorites);
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Positions the parser on the root favorites element, so the depth recorded next is
            // that element's depth and the loop stops at its matching end tag.
            XmlUtils.beginDocument(parser, "favorites");
            final int depth = parser.getDepth();
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                    && type != XmlPullParser.END_DOCUMENT) {

                final String name = parser.getName();
                // Obtained on every event, including text and end tags, and recycled at the bottom
                // of each pass so no TypedArray outlives its iteration.
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                if (type == XmlPullParser.START_TAG && ta != null) {
                    if ("gowidget".equals(name)) {
                        GoWidgetItem widgetItem = parseGoWidget(ta, urlAddresses);
                        // A go widget is kept only when it has widget data, a widget manager
                        // exists and the SDK and package check passes. Its screen comes from the
                        // parsed item's screen field.
                        if (widgetItem != null && widgetItem.getWidgetData() != null
                                && goWidgetManager != null && isSdkSupported(widgetItem)) {
                            addItemToScreen(widgetItem, widgetItem.screen);
                            int wId = widgetItem.getWidgetData().getWidgetId();
                            if (goWidgetManager != null) {
                                // Passes the widget id taken from the XML to the manager once the
                                // item has been accepted.
                                goWidgetManager.syncTempWidgetId(wId);
                            }
                        }
                    } else if ("appwidget".equals(name)) {
                        AppWidgetItem widgetItem = parseAppWidget(ta, packageManager);
                        // parseAppWidget can return null, and addItemToScreen drops null items, so
                        // a provider that cannot be resolved leaves no entry.
                        addItemToScreen(widgetItem, ta.getInt(11, 0));

                    } else if ("folder".equals(name)) {
                        BoundedFolder folder = parseFolder(ta);
                        // Must run while the parser still sits on the folder's start tag. It
                        // consumes the nested shortcuts up to the folder's end tag, so the outer
                        // loop resumes at the next sibling.
                        loadFolderItems(parser, folder, attrs);
                        addItemToScreen(folder, ta.getInt(11, 0));
                    } else if ("shortcut".equals(name)) {
                        BoundedAppItem shortcut = parseShortcut(ta);
                        if (shortcut != null) {
                            addItemToScreen(shortcut, ta.getInt(11, 0));
                        }
                    }
                }
                if (ta != null) {
                    ta.recycle();
                }
            }
            parser.close();
        } catch (XmlPullParserException e) {
            Log.w("favorite", "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w("favorite", "Got exception parsing favorites.", e);
        }
        urlAddresses.clear();
        // Runs only after every item is filed, because centering sums the widths of all widgets
        // that share a row.
        layoutItems();

        return itemsByScreen;
    }

    /**
     * Adds every shortcut start tag found at any depth below the current folder element and
     * ignores other tags. The depth is captured on entry, so the loop ends on the folder's own end
     * tag.
     */
    private void loadFolderItems(XmlPullParser parser, BoundedFolder folder, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int type;
        final int depth = parser.getDepth();
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
            if (type == XmlPullParser.START_TAG && ta != null) {
                final String name = parser.getName();
                if (name.equals("shortcut")) {
                    BoundedAppItem shortcut = parseShortcut(ta);
                    if (folder != null && shortcut != null) {
                        folder.addItemInfo(shortcut);
                    }
                }
            }
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * Drops the first and last characters and splits the rest on commas, so "[a,b]" becomes
     * {"a","b"} and "[]" yields a single empty string. Null stays null.
     */
    private String[] splitList(String str) {
        if (str == null) {
            return null;
        }

        str = str.substring(1, str.length() - 1);
        return str.split(",");
    }

    /**
     * Rejects the widget when the running SDK lies outside minSdk to maxSdk, both inclusive.
     * parseGoWidget defaults these to -1 and Integer.MAX_VALUE, so absent attributes never reject.
     * With neither package list set the widget passes; otherwise it needs a filter package
     * installed and no excluded package installed.
     */
    private boolean isSdkSupported(GoWidgetItem widgetItem) {
        if (widgetItem == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < widgetItem.minSdk) {
            return false;
        }

        if (Build.VERSION.SDK_INT > widgetItem.maxSdk) {
            return false;
        }

        String[] pcacgesFilterItems = splitList(widgetItem.packagesFilter);
        String[] execludedpPackages = splitList(widgetItem.excludedPackages);
        if (pcacgesFilterItems == null && execludedpPackages == null) {
            return true;
        }

        boolean filterMatched = ArrayUtils.hasInstalledPackage(pcacgesFilterItems);
        boolean excludedMatched = ArrayUtils.hasInstalledPackage(execludedpPackages);
        return !excludedMatched && filterMatched;
    }

    /**
     * Searches screens 0 to getScreenCount()-1 in order and returns the first go widget with that
     * id. Items filed under other screen indices are not found, and null comes back before
     * loadFavorites has added anything.
     */
    public GoWidgetItem findGoWidgetById(int widgetId) {
        if (itemsByScreen != null) {
            int screenCount = ScreenProvider.getScreenManager().getScreenCount();
            for (int i = 0; i < screenCount; i++) {
                ArrayList<BoundsAccessor> items = itemsByScreen.get(i);
                if (items != null) {
                    for (BoundsAccessor item : items) {
                        if (item != null && item instanceof GoWidgetItem) {
                            GoWidgetItem widgetItem = (GoWidgetItem) item;
                            if (widgetItem.getWidgetId() == widgetId) {
                                return widgetItem;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Null items are ignored and duplicates are appended. The capacity of 5 is only the initial
     * size of the map.
     */
    private void addItemToScreen(BoundsAccessor item, int screen) {
        if (item != null) {
            if (itemsByScreen == null) {
                itemsByScreen = new SparseArray<ArrayList<BoundsAccessor>>(5);
            }

            ArrayList<BoundsAccessor> itemGroup = itemsByScreen.get(screen);
            if (itemGroup == null) {
                itemGroup = new ArrayList<BoundsAccessor>();
                itemsByScreen.put(screen, itemGroup);
            }

            itemGroup.add(item);
        }
    }

    /**
     * Runs only when ScreenGridConfig.rowCount is at least 6. Each framework or go widget gets an
     * x offset that centers its row on that screen, except go widgets whose prototype is 6.
     * Centering never reads x, so the order of these updates does not matter.
     */
    private void layoutItems() {
        if (itemsByScreen != null && ScreenGridConfig.rowCount >= 6) {
            int screenCount = ScreenProvider.getScreenManager().getScreenCount();
            for (int i = 0; i < screenCount; i++) {
                ArrayList<BoundsAccessor> items = itemsByScreen.get(i);
                if (items != null) {
                    for (BoundsAccessor item : items) {
                        if (item instanceof AppWidgetItem || item instanceof GoWidgetItem) {
                            if (item != null && item instanceof GoWidgetItem) {
                                WidgetData widgetData = ((GoWidgetItem) item).getWidgetData();
                                if (widgetData != null && widgetData.getPrototype() == 6) {
                                    continue;
                                }
                            }
                            int xOffset = computeCenterOffset(i, item.getY());
                            item.setX(xOffset);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the widths of widgets on the given screen whose span [y, y+height) contains row, then
     * centers that total within rowCount. For example, with rowCount 6, two 2-wide widgets give
     * (6-4)/2 = 1, and one 5-wide widget gives 0 through integer division. A wider total gives a
     * negative offset, and no covering widget gives 0.
     */
    private int computeCenterOffset(int screen, int row) {
        int xOffset = 0;
        if (itemsByScreen != null && ScreenGridConfig.rowCount >= 6) {
            int maxWidth = 0;
            int screenCount = ScreenProvider.getScreenManager().getScreenCount();
            for (int i = 0; i < screenCount; i++) {
                ArrayList<BoundsAccessor> items = itemsByScreen.get(i);
                if (items != null) {
                    for (BoundsAccessor item : items) {
                        if ((item instanceof AppWidgetItem || item instanceof GoWidgetItem)
                                && i == screen) {
                            if (row < item.getY() + item.getHeight() && row >= item.getY()) {
                                maxWidth += item.getWidth();
                            }
                        }
                    }
                    if (maxWidth > 0) {
                        xOffset = (ScreenGridConfig.rowCount - maxWidth) / 2;
                    }
                }
            }
        }
        return xOffset;
    }

    /**
     * Builds a go widget from indexed attributes: index 2 is the widget id, indices 12 to 15 are
     * the four Bounds arguments, and index 11 becomes screen. The item id comes from IdGenerator,
     * not from the XML.
     */
    private GoWidgetItem parseGoWidget(TypedArray ta, HashMap<Integer, String> urlAddresses) {
        int widgetId = ta.getInt(2, 0);
        WidgetData widgetData = new WidgetData(widgetId);
        Bounds itemPos = new Bounds(ta.getInt(12, 0), ta.getInt(13, 0),
                ta.getInt(14, 0), ta.getInt(15, 0));
        GoWidgetItem widgetItem = new GoWidgetItem(IdGenerator.nextId(), itemPos, widgetData);
        widgetData.setPackageName(ta.getString(3));
        widgetData.setClassName(ta.getString(8));

        widgetData.setLayout(ta.getString(9));
        widgetData.setType(ta.getInt(10, 0));

        widgetData.setTheme(ta.getString(17));
        widgetData.setThemeId(ta.getInt(18, -1));

        widgetData.setPrototype(ta.getInt(0, 0));

        widgetItem.packagesFilter = ta.getString(4);
        widgetItem.excludedPackages = ta.getString(5);
        widgetItem.minSdk = ta.getInt(6, -1);
        widgetItem.maxSdk = ta.getInt(7, Integer.MAX_VALUE);
        widgetItem.screen = ta.getInt(11, 0);
        // A negative y counts back from ScreenGridConfig.columnCount, so -2 with columnCount 6
        // becomes 4.
        if (itemPos.getY() < 0) {
            itemPos.setY(ScreenGridConfig.columnCount + itemPos.getY());
        }

        // falls back to the default preview drawable
        widgetItem.previewResId = ta.getResourceId(19, R.string.fav_app);

        widgetItem.titleKey = ta.getString(20);
        widgetItem.descKey = ta.getString(21);
        widgetItem.iconKey = ta.getString(22);
        widgetItem.detailKey = ta.getString(23);

        // On a 5-wide grid, every go widget whose width is not exactly 1 is set to width 5.
        // Otherwise a widget whose prototype is 3 spans the full rowCount, since getWidgetType
        // reads the prototype.
        if (ScreenGridConfig.rowCount == 5 && widgetItem.getWidth() != 1) {
            widgetItem.setWidth(5);
        } else if (widgetItem.getWidgetType() == 3) {
            widgetItem.setWidth(ScreenGridConfig.rowCount);
        }

        widgetItem.layoutId = ta.getResourceId(16, 0);
        widgetItem.labelResId = ta.getResourceId(1, 0);
        // The label is looked up only for positive resource ids, and an id missing from the map
        // leaves label null.
        if (widgetItem.labelResId > 0 && urlAddresses != null) {
            widgetItem.label = urlAddresses.get(widgetItem.labelResId);
        }
        widgetItem.resizable = ta.getBoolean(24, false);

        return widgetItem;
    }

    /**
     * Places the shortcut in a 1 by 1 cell at attributes 12 and 13. It is created only for
     * components the app manager knows; otherwise null is returned and callers skip it.
     */
    private BoundedAppItem parseShortcut(TypedArray ta) {
        Bounds itemPos = new Bounds(ta.getInt(12, 0), ta.getInt(13, 0),
                1, 1);
        BoundedAppItem item;
        ComponentName componentName = parseComponentName(ta);
        if (AppGlobals.getAppManager().findAppInfoByComponent(componentName) != null) {
            item = new BoundedAppItem(IdGenerator.nextId(),
                    AppGlobals.getAppManager().findAppInfoByComponent(componentName), itemPos);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Folders are always 1 by 1. A title is set only for a positive resource id in attribute 1,
     * and children are added afterwards by loadFolderItems.
     */
    private BoundedFolder parseFolder(TypedArray ta) {
        Bounds itemPos = new Bounds(ta.getInt(12, 0), ta.getInt(13, 0),
                1, 1);
        BoundedFolder folder = new BoundedFolder(IdGenerator.nextId(), itemPos);
        int titleResId = ta.getResourceId(1, 0);
        if (titleResId > 0) {
            folder.setTitle(context.getString(titleResId));
        }

        return folder;
    }

    /**
     * Resolves the provider receiver, retrying once with the canonical package name when the first
     * lookup throws, then allocates a host id and binds it to that component. Returns null when
     * either name attribute is missing, neither name resolves, or allocation or binding throws a
     * RuntimeException.
     */
    private AppWidgetItem parseAppWidget(TypedArray ta, PackageManager packageManager) {
        final String pkg = ta.getString(3);
        final String cls = ta.getString(8);
        if (pkg != null && cls != null) {
            ComponentName cn = new ComponentName(pkg, cls);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e) {
                String[] packages = packageManager.currentToCanonicalPackageNames(new String[] {
                    pkg
                });
                cn = new ComponentName(packages[0], cls);
                try {
                    packageManager.getReceiverInfo(cn, 0);
                } catch (Exception e1) {
                    return null;
                }
            }
            // These become the third and fourth Bounds arguments, the same slots that
            // parseGoWidget fills from indices 14 and 15.
            final int x = ta.getInt(14, 0);
            final int y = ta.getInt(15, 0);
            final AppWidgetManager appWidgets = AppWidgetManager.getInstance(context);

            try {
                int appWidgetId = widgetHost.allocateAppWidgetId();
                AppWidgetBinder.bindAppWidgetId(appWidgets, appWidgetId, cn);
                Bounds itemPos = new Bounds(ta.getInt(12, 0),
                        ta.getInt(13, 0), x, y);

                return new AppWidgetItem(IdGenerator.nextId(), appWidgetId, itemPos, cn);
            } catch (RuntimeException e) {
                Log.e("FavoriteProvider", "Problem allocating appWidgetId", e);
            }
        }

        return null;
    }

    private ComponentName parseComponentName(TypedArray ta) {
        final String packageName = ta.getString(3);
        final String className = ta.getString(8);
        return new ComponentName(packageName, className);
    }

    /**
     * When a loaded go widget has the same widget id, copies its layout, label, resource ids and
     * text keys onto goItem, and both then share that item's WidgetData object. Position, screen,
     * SDK limits, package lists and resizable stay as they were, and goItem itself is always
     * returned.
     */
    public GoWidgetItem syncWithExisting(GoWidgetItem goItem) {
        if (goItem != null && goItem.getWidgetData() != null) {
            int wId = goItem.getWidgetData().getWidgetId();
            GoWidgetItem existingItem = findGoWidgetById(wId);
            if (existingItem != null) {
                if (goItem != existingItem) {
                    goItem.layoutId = existingItem.layoutId;
                    goItem.label = existingItem.label;
                    goItem.setWidgetData(existingItem.getWidgetData());
                    goItem.labelResId = existingItem.labelResId;
                    goItem.previewResId = existingItem.previewResId;
                    goItem.descKey = existingItem.descKey;
                    goItem.iconKey = existingItem.iconKey;
                    goItem.titleKey = existingItem.titleKey;
                    goItem.detailKey = existingItem.detailKey;
                }
            }

        }
        return goItem;
    }
}
