/*
 * Turns resolved activities into chooser rows drawn with the platform's own resolver layouts.
 * rebuildList takes the preset list or a package-manager query, keeps only the leading group with
 * equal priority and default flag, and sorts it by display name. It then adds rows for the
 * resolved initialIntents and passes runs of equal labels to addLabelGroup, which creates the
 * ResolverTarget items. getView inflates a system row layout, binds it through a
 * ResolveViewHolder, and records this app's own row as the wizard anchor. The adapter writes
 * initialIndex, showSubtitles, visibleCheckPosition and the static wizardAnchorView on
 * ResolverActivity, and reads packageManager, alwaysUse, homePackage and largeIconSize from it.
 */
package com.evrotia.golauncher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the activities that can handle the home intent for the wizard's chooser.
 */
final class ResolveListAdapter extends BaseAdapter {

    /**
     * A copy of the caller's intent, used as the query intent in rebuildList and as the fallback
     * in getIntentAt for rows that carry no intent of their own.
     */
    private final Intent baseIntent;
    final ResolverActivity resolverActivity;
    /**
     * Extra intents that are resolved one by one into leading rows; null entries and entries that
     * resolve to no activity are skipped.
     */
    private final Intent[] initialIntents;
    /**
     * When non-null this replaces the package-manager query, and the trimming step in rebuildList
     * removes entries from this very list.
     */
    private final List<ResolveInfo> presetResolveList;
    private final LayoutInflater inflater;
    /**
     * Null when a preset list is used; otherwise the query result, copied when trimming starts, so
     * it keeps the full untrimmed result while the working list is cut down.
     */
    List<ResolveInfo> currentResolveList;
    /**
     * Rows in display order: rows from initialIntents first, then one row per entry of the
     * trimmed, sorted list.
     */
    List<ResolverTarget> items;
    /**
     * Stays -1 until addLabelGroup adds a single-entry group; after that it is the index in the
     * sorted list of the first entry from homePackage, or 0 when none matches.
     */
    private int preferredIndex = -1;

    /**
     * defaultIndex is written straight to the activity's initialIndex, and presetResolveList is a
     * raw List whose elements are used as ResolveInfo.
     */
    public ResolveListAdapter(ResolverActivity activity, Context context, Intent intent, Intent[] initialIntents,
            List presetResolveList, int defaultIndex) {
        super();
        this.resolverActivity = activity;
        baseIntent = new Intent(intent);
        this.initialIntents = initialIntents;
        this.presetResolveList = presetResolveList;
        activity.initialIndex = defaultIndex;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<ResolverTarget>();
        this.inflater = inflater;
        rebuildList();
    }

    public void reload() {
        rebuildList();
        notifyDataSetChanged();
        if (this.getCount() == 0) {
            // We no longer have any items... just finish the activity.
            resolverActivity.finish();
        }
    }

    /**
     * Clears and refills items. With a null or empty list nothing is added, not even the
     * initialIntents rows, so getCount becomes 0 and reload then finishes the activity.
     */
    private void rebuildList() {
        items.clear();

        List<ResolveInfo> list;
        if (presetResolveList != null) {
            list = presetResolveList;
            this.currentResolveList = null;
        } else {
            // GET_RESOLVED_FILTER is requested only when alwaysUse is set, so each ResolveInfo
            // then carries its matching filter.
            this.currentResolveList = list = resolverActivity.packageManager.queryIntentActivities(
                    baseIntent, PackageManager.MATCH_DEFAULT_ONLY
                            | (resolverActivity.alwaysUse ? PackageManager.GET_RESOLVED_FILTER : 0));
        }
        if (list != null) {
            int N = list.size();
            if (N > 0) {
                // Drop the entries whose priority or default flag differ from the first one.
                ResolveInfo r0 = list.get(0);
                // The list is expected to be ordered best first: at the first entry that differs
                // from the top one, the inner loop removes that entry and everything after it.
                // Example: priorities 0, 0, -1, 0 give a mismatch at index 2, both later entries
                // are removed, and N drops to 2.
                for (int i = 1; i < N; i++) {
                    ResolveInfo ri = list.get(i);
                    if (r0.priority != ri.priority || r0.isDefault != ri.isDefault) {
                        while (i < N) {
                            // The copy is made only on the first removal, so currentResolveList
                            // keeps the untrimmed query result; a preset list never matches here
                            // because currentResolveList is null.
                            if (this.currentResolveList == list) {
                                this.currentResolveList = new ArrayList<ResolveInfo>(
                                        this.currentResolveList);
                            }
                            list.remove(i);
                            N--;
                        }
                    }
                }
                // Sorting by label puts equal labels next to each other, and the grouping pass
                // below relies on that.
                if (N > 1) {
                    Collections.sort(list, new ResolveInfo.DisplayNameComparator(
                            resolverActivity.packageManager));
                }
                if (initialIntents != null) {
                    for (int i = 0; i < initialIntents.length; i++) {
                        Intent ii = initialIntents[i];
                        if (ii == null) {
                            continue;
                        }
                        ActivityInfo ai = ii.resolveActivityInfo(resolverActivity.getPackageManager(),
                                0);
                        if (ai == null) {
                            Log.w("ResolverActivity", "No activity found for " + ii);
                            continue;
                        }
                        ResolveInfo ri = new ResolveInfo();
                        ri.activityInfo = ai;
                        // A LabeledIntent supplies its own package, label and icon, and loadLabel
                        // below uses these instead of the activity's.
                        if (ii instanceof LabeledIntent) {
                            LabeledIntent li = (LabeledIntent) ii;
                            ri.resolvePackageName = li.getSourcePackage();
                            ri.labelRes = li.getLabelResource();
                            ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                            ri.icon = li.getIconResource();
                        }
                        // These rows carry ii itself, so getIntentAt launches ii rather than the
                        // base intent.
                        items.add(new ResolverTarget(resolverActivity, ri, ri.loadLabel(
                                resolverActivity.getPackageManager()), null, ii));
                    }
                }

                // Check for applications with same name and use application
                // name or package name if necessary
                r0 = list.get(0);
                // Labels A, B, B, C give the groups 0 to 0, 1 to 2 and 3 to 3, and only the 1 to 2
                // group turns subtitles on.
                int start = 0;
                CharSequence r0Label = r0.loadLabel(resolverActivity.packageManager);
                // Reset before grouping; any group of two or more entries sets it back to true.
                resolverActivity.showSubtitles = false;
                for (int i = 1; i < N; i++) {
                    if (r0Label == null) {
                        r0Label = r0.activityInfo.packageName;
                    }
                    ResolveInfo ri = list.get(i);
                    CharSequence riLabel = ri.loadLabel(resolverActivity.packageManager);
                    if (riLabel == null) {
                        riLabel = ri.activityInfo.packageName;
                    }
                    if (riLabel.equals(r0Label)) {
                        continue;
                    }
                    addLabelGroup(list, start, i - 1, r0, r0Label);
                    start = i;
                    r0 = ri;
                    r0Label = riLabel;
                }
                // Flushes the last open group; with N of 1 the loop never runs and the single
                // entry is added here.
                addLabelGroup(list, start, N - 1, r0, r0Label);
            }
        }
    }

    /**
     * Adds rows for list entries start to end inclusive, all of which share r0Label.
     */
    private void addLabelGroup(List<ResolveInfo> list, int start, int end, ResolveInfo r0,
            CharSequence r0Label) {
        final int num = end - start + 1;

        if (num == 1) {
            // Only one means no collision
            // See if we should set the preference for this one.

            // Remember the position of the home package among the resolved entries.
            preferredIndex = 0;
            // Scans the whole list, not just this group, so each single-entry group computes the
            // same value again.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).activityInfo.packageName.equals(resolverActivity.homePackage)) {
                    preferredIndex = i;
                    break;
                }
            }
            items.add(new ResolverTarget(resolverActivity, r0, r0Label, null, null));

        } else {
            // Prepare the item group for this label value

            // See if there are items with both the same package
            // name and the same label.
            resolverActivity.showSubtitles = true;
            CharSequence r0AppLabel = r0.activityInfo.applicationInfo
                    .loadLabel(resolverActivity.packageManager);
            // A missing application label counts as a duplicate and forces package names as the
            // extra text.
            boolean duplicates = r0AppLabel == null;

            if (!duplicates) {
                HashSet<CharSequence> duplicateLabels = new HashSet<CharSequence>();
                duplicateLabels.add(r0AppLabel);
                for (int i = start + 1; i <= end; i++) {
                    ResolveInfo r1 = list.get(i);
                    CharSequence label = r1.activityInfo.applicationInfo
                            .loadLabel(resolverActivity.packageManager);
                    if (label == null || duplicateLabels.contains(label)) {
                        duplicates = true;
                        break;
                    } else {
                        duplicateLabels.add(label);
                    }
                }
                duplicateLabels.clear();
            }

            // Example: two rows labelled Home from apps named X and Y get X and Y as extra text;
            // if both apps share a name, or one app has no name, each row gets its package name
            // instead.
            for (int i = start; i <= end; i++) {
                ResolveInfo ri = list.get(i);
                if (duplicates) {
                    items.add(new ResolverTarget(resolverActivity, ri, r0Label,
                            ri.activityInfo.packageName, null));
                } else {
                    items.add(new ResolverTarget(resolverActivity, ri, r0Label, ri.activityInfo.applicationInfo
                            .loadLabel(resolverActivity.packageManager), null));
                }
            }
        }
    }

    public ResolveInfo getResolveInfo(int position) {
        return items.get(position).info;
    }

    /**
     * Copies the row's own intent or the base intent so the stored intents are never changed, then
     * pins the component to the row's activity. FLAG_ACTIVITY_FORWARD_RESULT passes this
     * activity's result target on to the started one.
     */
    public Intent getIntentAt(int position) {
        Intent intent = new Intent(items.get(position).intent != null
                ? items.get(position).intent : baseIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        final ActivityInfo ai = items.get(position).info.activityInfo;
        intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
        return intent;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A throwaway View is made first so that something can be returned when inflation fails;
     * getIdentifier gives 0 for a missing name, and getLayout(0) throws
     * Resources.NotFoundException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item layout is looked up by name among the system resources
        View view = new View(resolverActivity);
        if (convertView == null) {

            try {
                // Makers are matched exactly. Samsung and Meizu try the grid layout first and fall
                // back to the list layout, and every other maker tries list then grid. Any
                // exception from the first attempt is printed and swallowed, but a
                // NotFoundException from the fallback reaches the outer catch.
                if ("samsung".equals(android.os.Build.MANUFACTURER)) {
                    try {
                        // 三星用grid
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_grid_item", "layout",
                                                                "android")), parent, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_list_item", "layout",
                                                                "android")), parent, false);
                    }
                } else if ("Meizu".equals(android.os.Build.MANUFACTURER)) {
                    try {
                        // 魅族用grid
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_grid_item", "layout",
                                                                "android")), parent, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_list_item", "layout",
                                                                "android")), parent, false);
                    }
                } else {
                    // 先用list
                    try {
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_list_item", "layout",
                                                                "android")), parent, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view = inflater
                                .inflate(
                                        resolverActivity.resolverResources
                                                .getLayout(resolverActivity.resolverResources
                                                        .getIdentifier("resolve_grid_item", "layout",
                                                                "android")), parent, false);
                    }

                }
                // The holder is stored as the tag so that a recycled convertView can be bound
                // without new lookups.
                final ResolveViewHolder holder = new ResolveViewHolder(resolverActivity, view);
                view.setTag(holder);

                // The icon is made a square with largeIconSize on each side.
                ViewGroup.LayoutParams lp = holder.iconView.getLayoutParams();
                lp.width = lp.height = resolverActivity.largeIconSize;
            } catch (Resources.NotFoundException e) {
                resolverActivity.dismiss();
                WizardManager.getInstance().handleStartError(e, true);
                return view;
            }
        } else {
            view = convertView;
        }

        try {
            bindView(view, items.get(position));
            // Our own entry becomes the anchor view for the wizard
            String pName = items.get(position).info.activityInfo.packageName;
            // The row for this app's own package becomes the anchor; because views are recycled,
            // the anchor is the view that most recently bound that row.
            if (resolverActivity.getPackageName().equals(pName)) {
                resolverActivity.visibleCheckPosition = position;
                ResolverActivity.wizardAnchorView = view;
            }
        } catch (Resources.NotFoundException e) {
            resolverActivity.dismiss();
            WizardManager.getInstance().handleStartError(e, true);
            return view;
        }

        return view;
    }

    private void bindView(View view, ResolverTarget info) {
        // A placeholder returned after a failed inflate has no tag, so binding skips it.
        ResolveViewHolder holder = (ResolveViewHolder) view.getTag();
        if (holder != null) {
            holder.titleView.setText(info.label);
            // showSubtitles is one flag for the whole list: once any label group has two entries,
            // every row shows its subtitle, including rows whose summary is null.
            if (resolverActivity.showSubtitles) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(info.summary);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.iconView.setImageDrawable(info.icon);
        }
    }

}
