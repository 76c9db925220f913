/*
 * Runs one app search off the main thread. It takes the app manager's normal apps, matches each
 * title and its pinyin against the query, sorts the hits by match start and hands them to
 * AppSearcher for main-thread delivery. AppSearcher creates and cancels tasks, and the volatile
 * cancelled flag is checked between stages so that a superseded search stops before it publishes.
 * When it finishes, the task clears owner.task only if no newer task has replaced it.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class AppSearchTask implements Runnable {
    final AppSearcher owner;
    final String query;
    /**
     * Set from the caller's thread and read on the worker, hence volatile.
     */
    private volatile boolean cancelled;

    AppSearchTask(final AppSearcher owner, final String query) {
        this.owner = owner;
        this.query = query;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        final List<AppSearchItem> results = collectResults();
        if (cancelled) {
            return;
        }
        owner.results = results;

        if (cancelled) {
            return;
        }

        owner.notifyResults(query, results);

        // A newer query may already have installed its own task; clearing only when the field
        // still holds this one keeps that newer task cancellable.
        if (owner.task == this) {
            owner.task = null;
        }

    }

    private List<AppSearchItem> collectResults() {
        List<AppInfo> appData;
        List<AppSearchItem> results = new ArrayList<AppSearchItem>();
        appData = owner.appData.getNormalApps();
        if (appData == null || appData.size() == 0) {
            return results;
        }
        // Drops null entries so the sort and the title loop below never dereference null; both
        // this step and the sort change the list that getNormalApps returned.
        removeNulls(appData);
        ComparatorSorter.sort(appData, new TitleComparator());
        // '#' searches every digit in turn, so an app whose title matches several digits yields
        // one item per digit.
        if (query.equals("#")) {
            String[] digits = AppSearcher.DIGITS;
            for (String num : digits) {
                addMatches(results, num, appData);
            }
        } else {
            addMatches(results, query, appData);
        }
        if (!results.isEmpty()) {
            // Collections.sort is stable, so hits with the same match start keep their append
            // order: title order, grouped by digit for '#'.
            Collections.sort(results, owner.comparator);
        }
        return results;
    }

    private void removeNulls(List<AppInfo> apps) {
        Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            AppInfo cur = it.next();
            if (cur == null) {
                it.remove();
            }
        }
    }

    private void addMatches(List<AppSearchItem> results, String queryStr, List<AppInfo> appData) {

        String filter;
        if (TextUtils.isEmpty(queryStr)) {
            filter = "";
        } else {
            filter = queryStr.toLowerCase();
        }

        // Fetched once per call so that every matched icon below is scaled for the current display
        // density.
        DisplayMetrics metrics = owner.context.getResources().getDisplayMetrics();

        for (AppInfo item : appData) {
            if (item.getTitle() != null) {
                String content = item.getTitle();
                String pinyin = item.getOriginalTitlePinYin();
                String lowerContent;
                if (TextUtils.isEmpty(content)) {
                    lowerContent = "";
                } else {
                    lowerContent = content.toLowerCase();
                }

                String lowerPinyin;
                if (TextUtils.isEmpty(pinyin)) {
                    lowerPinyin = "";
                } else {
                    lowerPinyin = pinyin.toLowerCase();
                }

                // The matcher gets the lower-cased filter, title and pinyin; a hit needs a
                // non-null result with a positive score.
                SearchItemInfo itemInfo = owner.matcher
                        .match(filter, lowerContent, lowerPinyin);

                if (itemInfo != null && itemInfo.score > 0) {
                    AppSearchItem result = new AppSearchItem();

                    result.icon = item.getIcon();
                    result.setAppInfo(item);
                    Drawable icon = result.icon;
                    if (icon instanceof BitmapDrawable) {
                        ((BitmapDrawable) icon).setTargetDensity(metrics);
                    }
                    result.intent = item.getIntent();
                    // The title keeps its original case, while the span comes from the lower-cased
                    // comparison.
                    result.setMatch(item.getTitle(), itemInfo);

                    results.add(result);
                }
            }

        }
    }

}
