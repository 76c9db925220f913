/*
 * Supplies default shortcut entries for screen layout slots. When layoutType is 1, getSpecialItem
 * returns fixed shortcuts at four rows of the right-hand column: intents from the maps and gallery
 * package resources, a settings-package app, and a special app found by id. Otherwise, or when
 * that shortcut can't be found, it falls back to nextAppItem. nextAppItem hands out recommended
 * apps first, then the remaining installed apps, removing each one as it is returned. Both lists
 * are built lazily by loadAppLists on first use and kept for the object's life. Each entry is a
 * five-slot array holding 0, the intent, 0, -1 and null.
 */
package com.evrotia.golauncher.diy.screen;

import android.content.Intent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.screen.recommend.RecommendedApps;
import com.evrotia.golauncher.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ShortcutItemProvider {

    /**
     * Recommended apps still to hand out, in the order of the recommended package list; null until
     * loadAppLists runs.
     */
    private ArrayList<AppInfo> recommendedApps = null;
    /**
     * Remaining installed apps, handed out only after recommendedApps is empty; null until loaded.
     */
    private ArrayList<AppInfo> remainingApps = null;

    public Object[] getSpecialItem(int page, int index, int layoutType) {
        Object[] itemInfo = null;
        boolean generated = false;
        // Either list being null triggers a load, but loadAppLists only builds whichever list is
        // still null.
        if (remainingApps == null || recommendedApps == null) {
            loadAppLists();
        }

        // Example with a 4 by 5 grid: rightColumnPos is 3, and the rows compared against page are
        // 4 for the maps entry, 2 for the gallery entry, 3 for settings and 0 for the special app.
        // With ScreenGridConfig's minimum of 4 rows, these become 3, 1, 2 and 0, so the four rows
        // stay distinct.
        final int rightColumnPos = ScreenGridConfig.columnCount - 1;
        final int SHOP_ROW_INDEX = ScreenGridConfig.rowCount - 1;
        final int FACEBOOK_ROW_INDEX = SHOP_ROW_INDEX - 2;
        final int SETTINGS_ROW_INDEX = SHOP_ROW_INDEX - 1;
        final int CLOCK_ROW_INDEX = 0;
        if (layoutType == 1) {
            // page is compared against row indices and index against the right column.
            if (index == rightColumnPos && page == SHOP_ROW_INDEX) {
                Intent shopIntent =
                        ShortcutItemProvider.this
                                .findIntentByResource(R.array.maps_package_name);
                if (shopIntent != null) {
                    itemInfo = new Object[5];
                    itemInfo[0] = 0;
                    itemInfo[1] = shopIntent;
                    itemInfo[2] = 0;
                    itemInfo[3] = -1;
                    itemInfo[4] = null;
                    generated = true;
                }
            } else if (index == rightColumnPos && page == FACEBOOK_ROW_INDEX) {
                Intent fbIntent =
                        ShortcutItemProvider.this
                                .findIntentByResource(R.array.gallery_package_name);
                if (fbIntent != null) {
                    itemInfo = new Object[5];
                    itemInfo[0] = 0;
                    itemInfo[1] = fbIntent;
                    itemInfo[2] = 0;
                    itemInfo[3] = -1;
                    itemInfo[4] = null;
                    generated = true;
                }
            } else if (index == rightColumnPos && page == SETTINGS_ROW_INDEX) {

                // The first settings-package app with a non-null intent is used.
                ArrayList<AppInfo> settings =
                        AppGlobals.getAppManager().findAppInfosByPackage("com.android.settings");
                if (settings != null) {
                    for (AppInfo s : settings) {
                        Intent settingIntent = s.getIntent();
                        if (settingIntent != null) {
                            itemInfo = new Object[5];
                            itemInfo[0] = 0;
                            itemInfo[1] = settingIntent;
                            itemInfo[2] = 0;
                            itemInfo[3] = -1;
                            itemInfo[4] = null;
                            generated = true;
                            break;
                        }
                    }
                }
            } else if (index == rightColumnPos && page == CLOCK_ROW_INDEX) {
                AppInfo clock =
                        AppGlobals.getAppManager().findSpecialAppInfoById(27);
                Intent settingIntent = clock != null ? clock.getIntent() : null;
                if (settingIntent != null) {
                    itemInfo = new Object[5];
                    itemInfo[0] = 0;
                    itemInfo[1] = settingIntent;
                    itemInfo[2] = 0;
                    itemInfo[3] = -1;
                    itemInfo[4] = null;
                    generated = true;
                }
            }
        }

        // A position without a fixed shortcut, or whose lookup found nothing, takes the next app
        // instead, so the result is null only when both lists are also exhausted.
        if (!generated) {
            itemInfo = nextAppItem();
        }

        return itemInfo;
    }

    private void loadAppLists() {
        String[] packageNames = RecommendedApps.getRecommendedPackages();
        ArrayList<AppInfo> filteredApps = loadFilteredApps();
        if (remainingApps == null) {
            // ArrayList.clone is shallow, so both lists share AppInfo objects, but removing from
            // one changes neither the other nor filteredApps.
            remainingApps = (ArrayList<AppInfo>) filteredApps.clone();
            Iterator<AppInfo> it = remainingApps.iterator();
            while (it.hasNext()) {
                AppInfo ai = it.next();
                // Apps whose intent has no component are dropped, since they can't be matched by
                // package name.
                if (ai.getIntent().getComponent() == null) {
                    it.remove();
                    continue;
                }
                String currentPackage = ai.getIntent().getComponent().getPackageName();
                // Apps in a recommended package are dropped here because recommendedApps hands
                // them out first.
                for (String pkg : packageNames) {
                    if (currentPackage.equals(pkg)) {
                        it.remove();
                        break;
                    }
                }

                String[] filterPackages = RecommendedApps.excludedPackages;
                for (String filterPkg : filterPackages) {
                    if (filterPkg.equals(currentPackage)) {
                        it.remove();
                        break;
                    }
                }
            }
        }

        if (recommendedApps == null) {
            ArrayList<AppInfo> ar = (ArrayList<AppInfo>) filteredApps.clone();
            recommendedApps = new ArrayList<>();
            for (String pkg : packageNames) {
                // The size is checked before each package, so the list stops growing once it holds
                // 11 apps.
                if (recommendedApps.size() > 10) {
                    break;
                }
                // Only the first app matching each package is taken; a package with no installed
                // app adds nothing.
                for (AppInfo ai : ar) {
                    if (ai.getIntent().getComponent() != null) {
                        if (ai.getIntent().getComponent().getPackageName().equals(pkg)) {
                            recommendedApps.add(ai);
                            break;
                        }
                    }
                }
            }
        }
    }

    public Object[] nextAppItem() {
        Object[] apppItem = null;
        if (remainingApps == null || recommendedApps == null) {
            loadAppLists();
        }
        // New iterators are made on each call, so each call takes the head of a list and removes
        // it: recommended apps first, then the remaining ones.
        Iterator<AppInfo> recommended = recommendedApps.iterator();
        Iterator<AppInfo> apps = remainingApps.iterator();
        boolean genearteRecommended = recommended.hasNext();
        boolean generateApp = apps.hasNext();

        if (genearteRecommended) {
            AppInfo info = recommended.next();
            try {
                apppItem = new Object[5];
                apppItem[0] = 0;
                apppItem[1] = info.getIntent();
                apppItem[2] = 0;
                apppItem[3] = -1;
                apppItem[4] = null;
                // Each handed-out app increments the RecommendedApps counter, whether it came from
                // the recommended list or the remaining one.
                RecommendedApps.setCount(RecommendedApps.getCount() + 1);
            } catch (Exception ignored) {
            }
            // The app is removed even when building its entry threw, so it is never offered twice.
            recommended.remove();
        } else if (generateApp) {
            AppInfo info = apps.next();
            try {
                apppItem = new Object[5];
                apppItem[0] = 0;
                apppItem[1] = info.getIntent();
                apppItem[2] = 0;
                apppItem[3] = -1;
                apppItem[4] = null;
                RecommendedApps.setCount(RecommendedApps.getCount() + 1);
            } catch (Exception ignored) {
            }
            apps.remove();
        }
        // Null when both lists are empty.
        return apppItem;
    }

    private Intent findIntentByResource(int resId) {
        // Returns the intent from the first array entry that ArrayUtils.parseIntent turns into a
        // non-null intent. If parsing throws, the stack trace is printed and null is returned
        // without trying later entries.
        String[] list = AppGlobals.getContext().getResources().getStringArray(resId);
        if (list != null) {
            try {
                for (final String aList : list) {
                    Intent intent = ArrayUtils.parseIntent(aList);
                    if (intent != null) {
                        return intent;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the full app list minus the maps and gallery apps and each settings-package app
     * found. These are the same apps getSpecialItem places at fixed slots, so nextAppItem does not
     * repeat them.
     */
    private ArrayList<AppInfo> loadFilteredApps() {
        ArrayList<AppInfo> filteredApps = AppGlobals.getAppManager().getAllAppInfos();

        Intent gsIntent =
                findIntentByResource(R.array.maps_package_name);

        Intent fbIntent =
                findIntentByResource(R.array.gallery_package_name);

        if (gsIntent != null) {
            AppInfo gs = AppGlobals.getAppManager().findAppInfoByIntent(gsIntent);
            if (gs != null) {
                filteredApps.remove(gs);
            }
        }

        if (fbIntent != null) {
            AppInfo fb = AppGlobals.getAppManager().findAppInfoByIntent(fbIntent);
            if (fb != null) {
                filteredApps.remove(fb);
            }
        }

        ArrayList<AppInfo> settings =
                AppGlobals.getAppManager().findAppInfosByPackage("com.android.settings");
        if (settings != null && settings.size() > 0) {
            for (int i = 0; i < settings.size(); i++) {
                // Each settings entry is looked up again by id, and that result is the object
                // removed from the list.
                AppInfo set =
                        AppGlobals.getAppManager().findAppInfoById(
                                settings.get(i).getId());
                filteredApps.remove(set);
            }
        }

        return filteredApps;
    }
}
