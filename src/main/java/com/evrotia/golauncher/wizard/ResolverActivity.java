/*
 * Rebuilds the system chooser dialog with the framework's own resources, looked up by name from
 * package "android", so its layout matches the real dialog. onCreate picks a title and hands off
 * to setupResolver. setupResolver inflates the list or grid and then hides the dialog.
 * ResolverLayoutListener can then record the dialog's anchor positions for the wizard overlay.
 * onResume starts EmptyActivity with the layout kind found. A package monitor reloads the adapter
 * while the activity is started: it is registered in setupResolver and onRestart, and unregistered
 * in onStop and onDestroy. Item clicks either mark a selection for the always/once buttons or
 * launch the chosen target and finish.
 */
package com.evrotia.golauncher.wizard;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;

import java.util.List;
import java.util.Set;

public class ResolverActivity extends AlertActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the targets that resolve for the cloned intent. The item listeners and the package
     * monitor read it by position.
     */
    ResolveListAdapter adapter;
    PackageManager packageManager;
    /**
     * True only when the always/once button bar was found. It makes a first tap select an item
     * instead of launching it.
     */
    boolean alwaysUse;
    boolean showSubtitles;
    /**
     * Points at whichever list or grid the bind methods found, typed as AbsListView so either one
     * fits.
     */
    AbsListView listView;
    Button alwaysButton;
    private Button onceButton;
    private int largeIconDensity;
    int largeIconSize;
    private boolean monitorRegistered;
    /**
     * The framework resources of the system chooser. Every layout, id and string used here is
     * resolved through it by name.
     */
    Resources resolverResources;
    String homePackage;

    /**
     * One-shot flag that ResolverLayoutListener sets after its first layout pass.
     */
    boolean wizardPositioned;
    /**
     * Item position whose visibility ResolverLayoutListener checks. When the position lies outside
     * the visible rows, the listener clears the button anchor.
     */
    int visibleCheckPosition;
    CheckBox alwaysUseCheckBox;
    /**
     * True on the pre-API-16 path, where the anchor is the always-use checkbox rather than the
     * always button.
     */
    boolean useCheckBox;
    int initialIndex = 0;
    /**
     * The last checked position that onItemClick acted on. A value of -1 means nothing has been
     * checked yet.
     */
    private int lastCheckedPosition = -1;
    /**
     * Set to "list" or "grid" by the bind methods and passed to EmptyActivity in onResume.
     */
    private String homeType = "list";

    /**
     * Static so ResolverLayoutListener can copy it into WizardFrameLayout.anchorView without
     * holding a reference to the view's owner.
     */
    public static View wizardAnchorView;

    /**
     * Copies the launching intent and clears its component, so resolution lists every matching
     * activity instead of this one. The exclude-from-recents flag is also cleared, so it is not
     * carried over to the targets that get launched.
     */
    private Intent cloneIntentWithoutComponent() {
        Intent intent = new Intent(getIntent());
        intent.setComponent(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the system chooser cannot be found, resolverResources stays null and the branch below
        // finishes the activity.
        packageManager = getPackageManager();
        try {
            ComponentName name = new ComponentName("android",
                    "com.android.internal.app.ResolverActivity");
            resolverResources = packageManager.getResourcesForActivity(name);
            homePackage = getDefaultHomePackage();
        } catch (PackageManager.NameNotFoundException e) {
            WizardManager.getInstance().handleStartError(e, true);
        }

        if (resolverResources == null) {
            // super.onCreate must run before finish, because an activity whose onCreate skips it
            // fails with SuperNotCalledException.
            super.onCreate(savedInstanceState);
            finish();
        } else {
            Intent intent = cloneIntentWithoutComponent();
            Set<String> cats = intent.getCategories();
            int titleId;
            // Only ACTION_MAIN with exactly one category, HOME, gets the "which home" title. Any
            // other intent gets the generic chooser title.
            if (Intent.ACTION_MAIN.equals(intent.getAction())
                    && cats != null
                    && cats.size() == 1
                    && cats.contains(Intent.CATEGORY_HOME)) {
                titleId = resolverResources.getIdentifier(
                        "whichHomeApplication", "string", "android");
            } else {
                titleId = resolverResources.getIdentifier("whichApplication", "string", "android");
            }
            // Fallback title. A missing identifier resolves to 0, getText(0) throws
            // NotFoundException, and this default is then kept.
            String title = "select a home";
            try {
                // Framework string ids can be read through this app's own Resources, because the
                // system resources are part of every app's resource set.
                title = (String) getResources().getText(titleId);
            } catch (Resources.NotFoundException e) {
                WizardManager.getInstance().handleStartError(e, false);
            }
            setupResolver(savedInstanceState, intent, title, null, null, true);
        }
    }

    protected void setupResolver(Bundle savedInstanceState, Intent intent, CharSequence title,
                                 Intent[] initialIntents, List<ResolveInfo> rList, boolean alwaysUseOption) {
        try {
            // The theme has to be set before super.onCreate creates the window, or it would not
            // apply to the dialog.
            if (Build.VERSION.SDK_INT >= 14) {
                int themeId = resolverResources.getIdentifier(
                        "Theme.DeviceDefault.Light.Dialog.Alert", "style", "android");
                setTheme(themeId);
            }

            super.onCreate(savedInstanceState);
            inflater = getLayoutInflater();
            alwaysUse = alwaysUseOption;
            AlertController.AlertParams ap = mAlertParams;
            ap.mTitle = title;
            // The monitor delivers on the main looper, so adapter reloads run on the UI thread.
            packageMonitor.register(this, getMainLooper(), false);
            monitorRegistered = true;
            final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= 11) {
                largeIconDensity = am.getLauncherLargeIconDensity();
                largeIconSize = am.getLauncherLargeIconSize();
            }
            adapter = new ResolveListAdapter(this, this, intent, initialIntents, rList, initialIndex);
            final int count = adapter.getCount();

            int columns = 0;
            try {

                // Column count is the framework's maximum, capped at the target count. For
                // example, 3 targets with a maximum of 4 gives 3 columns. If the lookup fails,
                // columns stays 0.
                columns = getResources()
                        .getInteger(
                                resolverResources.getIdentifier(
                                        "config_maxResolverActivityColumns", "integer", "android"));
                columns = Math.min(count, columns);
            } catch (Exception e) {
                WizardManager.getInstance().handleStartError(e, false);
            }

            if (initialIndex < 0) {
                finish();
            } else {
                // With two or more targets on API 16 and later, the two framework layouts are
                // tried in turn. getLayout throws when an identifier is missing, and that
                // exception triggers the other layout. Samsung tries the grid first and other
                // makers try the list first. If both fail, the dialog is dismissed and the error
                // reported.
                if (count > 1) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        useCheckBox = false;
                        if ("samsung".equals(Build.MANUFACTURER)) {
                            try {
                                bindResolverGrid(ap, columns, alwaysUseOption);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    bindResolverList(ap, columns, alwaysUseOption);
                                } catch (Exception e1) {
                                    dismiss();
                                    WizardManager.getInstance().handleStartError(e1, true);
                                }
                            }
                        } else {
                            try {
                                bindResolverList(ap, columns, alwaysUseOption);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    bindResolverGrid(ap, columns, alwaysUseOption);
                                } catch (Exception e1) {
                                    dismiss();
                                    WizardManager.getInstance().handleStartError(e1, true);
                                }
                            }
                        }
                    } else {
                        // Before API 16, the dialog uses the framework checkbox layout, with the
                        // adapter given to the alert controller. The view is made invisible and
                        // the window background transparent.
                        int layoutId = resolverResources.getIdentifier(
                                "always_use_checkbox", "layout", "android");
                        ap.mView = getLayoutInflater().inflate(resolverResources.getLayout(layoutId),
                                null);
                        alwaysUseCheckBox = (CheckBox) ap.mView.findViewById(resolverResources.getIdentifier("alwaysUse", "id", "android"));
                        int checkboxId = resolverResources.getIdentifier("alwaysUse", "string", "android");
                        alwaysUseCheckBox.setText(checkboxId);
                        ap.mAdapter = adapter;
                        useCheckBox = true;
                        ap.mView.setVisibility(View.INVISIBLE);
                        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                } else {
                    // With exactly one target, that target is launched directly and the activity
                    // unregisters and finishes. The early return skips setupAlert. With zero
                    // targets, the dialog shows the framework's "no applications" message instead.
                    if (count == 1) {
                        startActivity(adapter.getIntentAt(0));
                        packageMonitor.unregister();
                        monitorRegistered = false;
                        finish();
                        return;
                    } else {
                        int nothing = resolverResources.getIdentifier("noApplications",
                                "string", "android");
                        ap.mMessage = getResources().getText(nothing);
                    }
                }

                // The framework buttons and views exist only after setupAlert, so the button-bar
                // lookup has to come after it.
                setupAlert();
                if (alwaysUseOption && count > 1) {
                    final ViewGroup buttonLayout = (ViewGroup) findViewById(resolverResources
                            .getIdentifier("button_bar", "id", "android"));
                    if (buttonLayout != null) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        final int alwaysId = resolverResources.getIdentifier("button_always",
                                "id", "android");
                        alwaysButton = (Button) buttonLayout.findViewById(alwaysId);
                        final int oneTimeId = resolverResources.getIdentifier("button_once", "id", "android");
                        onceButton = (Button) buttonLayout.findViewById(oneTimeId);
                    } else {
                        // With no button bar, alwaysUse is cleared, so onItemClick launches a
                        // target on its first tap.
                        this.alwaysUse = false;
                    }

                    FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
                    View mainView = rootView.getChildAt(0);
                    // The dialog content is hidden. It is laid out only so ResolverLayoutListener
                    // can measure it on the first global layout.
                    mainView.setVisibility(View.INVISIBLE);
                    ap.mView.getViewTreeObserver().addOnGlobalLayoutListener(new ResolverLayoutListener(this));
                }
            }
        } catch (Exception e) {
            dismiss();
            WizardManager.getInstance().handleStartError(e, true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unless the intent marks a configuration change, onResume starts EmptyActivity with
        // homeType. homeType already holds the layout found, because onCreate runs before
        // onResume.
        if (!getIntent().getBooleanExtra("isConfigrationChanged", false)) {
            Intent intent = new Intent(this, EmptyActivity.class);
            intent.putExtra("homeType", homeType);
            startActivity(intent);
        }

    }

    private LayoutInflater inflater;

    /**
     * bindResolverGrid and bindResolverList differ only in the layout and id names they resolve.
     * Whichever view type is found sets homeType, and a GridView also gets the column count. If no
     * view is found, neither listView nor homeType changes.
     */
    private void bindResolverGrid(AlertController.AlertParams ap, int columns, boolean alwaysUseOption) {
        final int layoutId = resolverResources.getIdentifier("resolver_grid", "layout", "android");
        ap.mView = inflater.inflate(resolverResources.getLayout(layoutId), null);
        int gridId = resolverResources.getIdentifier("resolver_grid", "id", "android");
        View toInflate = ap.mView.findViewById(gridId);
        if (toInflate != null && toInflate instanceof ListView) {
            listView = (ListView) toInflate;
            setupListView(alwaysUseOption);
            homeType = "list";
        } else if (toInflate != null && toInflate instanceof GridView) {
            final GridView grid = (GridView) toInflate;
            listView = grid;
            grid.setNumColumns(columns);
            setupListView(alwaysUseOption);
            homeType = "grid";
        }
    }

    private void bindResolverList(AlertController.AlertParams ap, int columns, boolean alwaysUseOption) {
        final int layoutId = resolverResources.getIdentifier("resolver_list", "layout", "android");
        ap.mView = inflater.inflate(resolverResources.getLayout(layoutId), null);
        int listId = resolverResources.getIdentifier("resolver_list", "id", "android");
        View toInflate = ap.mView.findViewById(listId);
        if (toInflate != null && toInflate instanceof ListView) {
            listView = (ListView) toInflate;
            setupListView(alwaysUseOption);
            homeType = "list";
        } else if (toInflate != null && toInflate instanceof GridView) {
            final GridView grid = (GridView) toInflate;
            listView = grid;
            grid.setNumColumns(columns);
            setupListView(alwaysUseOption);
            homeType = "grid";
        }
    }

    /**
     * Single-choice mode is set only with alwaysUseOption, and it is what makes
     * getCheckedItemPosition report the tapped item in onItemClick. A long press opens the
     * target's app-details screen.
     */
    private void setupListView(boolean alwaysUseOption) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new ResolverLongClickListener(this));
        if (alwaysUseOption) {
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
    }

    private final ResolverPackageMonitor packageMonitor = new ResolverPackageMonitor(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop may already have unregistered, which nulls the handler. unregisterReceiver throws
        // on a receiver that is not registered, so both checks guard against a second call.
        if (packageMonitor.getRegisteredHandler() != null && monitorRegistered) {
            packageMonitor.unregister();
        }
    }

    /**
     * Returns the package of whatever activity the system resolves for home with
     * MATCH_DEFAULT_ONLY.
     */
    private String getDefaultHomePackage() {
        final Intent intentor = new Intent(Intent.ACTION_MAIN);
        intentor.addCategory(Intent.CATEGORY_HOME);
        final PackageManager pms = getPackageManager();
        final ResolveInfo resinfo = pms.resolveActivity(intentor, PackageManager.MATCH_DEFAULT_ONLY);
        return resinfo.activityInfo.packageName;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers after onStop, then reloads the adapter so package changes made while the
        // activity was stopped show up.
        if (!monitorRegistered) {
            packageMonitor.register(this, getMainLooper(), false);
            monitorRegistered = true;
        }

        adapter.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isChangingConfigurations is available from API 11, so the API 14 guard covers it. A
        // chooser started with NEW_TASK is finished when stopped for any reason other than a
        // rotation or similar change.
        if (Build.VERSION.SDK_INT >= 14) {
            if (monitorRegistered) {
                packageMonitor.unregister();
                monitorRegistered = false;
            }
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After restore, the list has already brought back its checked item. lastCheckedPosition
        // and the button states are synced to it, so the next tap behaves as it did before.
        if (alwaysUse) {
            final int checkedPos = listView.getCheckedItemPosition();
            final boolean hasValidSelection = checkedPos != ListView.INVALID_POSITION;
            lastCheckedPosition = checkedPos;
            alwaysButton.setEnabled(hasValidSelection);
            onceButton.setEnabled(hasValidSelection);
            if (hasValidSelection) {
                listView.setSelection(checkedPos);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int checkedPos = listView.getCheckedItemPosition();
        final boolean hasValidSelection = checkedPos != ListView.INVALID_POSITION;
        // With alwaysUse, a tap on a new item only selects it and enables the buttons. A second
        // tap on the already-checked item launches it once. Example: last is -1, tapping 2 gives
        // checked 2 and only selects; tapping 2 again matches and calls startTargetAt(2, false).
        if (alwaysUse && (!hasValidSelection || lastCheckedPosition != checkedPos)) {
            alwaysButton.setEnabled(hasValidSelection);
            onceButton.setEnabled(hasValidSelection);
            if (hasValidSelection) {
                listView.smoothScrollToPosition(checkedPos);
            }
            lastCheckedPosition = checkedPos;
        } else {
            startTargetAt(position, false);
        }
    }

    void openAppDetails(ResolveInfo ri) {
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the settings screen from this task when the
        // task is reset.
        Intent in = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", ri.activityInfo.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(in);
    }

    void startTargetAt(int which, boolean always) {
        // The isFinishing check stops repeated taps from launching a second target while the
        // activity is closing.
        if (!isFinishing()) {
            startResolved(adapter.getResolveInfo(which), adapter.getIntentAt(which), always);
            finish();
        }
    }

    protected void startResolved(ResolveInfo info, Intent in, boolean always) {
        final boolean alwaysCheck = alwaysUse && adapter.currentResolveList != null;
        if (alwaysCheck) {
            IntentFilter filter = new IntentFilter();
            if (in.getAction() != null) {
                filter.addAction(in.getAction());
            }
            Set<String> categories = in.getCategories();
            if (categories != null) {
                for (String cat : categories) {
                    filter.addCategory(cat);
                }
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            int cat = info.match & IntentFilter.MATCH_CATEGORY_MASK;
            if (cat == IntentFilter.MATCH_CATEGORY_TYPE) {
                String mimeType = in.resolveType(this);
                if (mimeType != null) {
                    try {
                        filter.addDataType(mimeType);
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        Log.w("ResolverActivity", e);
                        filter = null;
                    }
                }
            }
            if (filter != null) {
                final int N = adapter.currentResolveList.size();
                ComponentName[] set = new ComponentName[N];
                int bestMatch = 0;
                for (int i = 0; i < N; i++) {
                    ResolveInfo r = adapter.currentResolveList.get(i);
                    set[i] = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                    if (r.match > bestMatch) {
                        bestMatch = r.match;
                    }
                }
            }
        }

        // The chosen intent is started only when it is non-null.
        if (in != null) {
            startActivity(in);
        }
    }
}
