/*
 * Builds the app drawer's bottom bar of five equally sized image buttons and reacts to taps on two
 * of them. The constructor runs init, which registers the bar as an AppDrawerManager listener,
 * loads PreferencesManager, and creates and adds the buttons. Next, updateImages gives each button
 * a pressed/normal drawable, and finally the horizontal padding read during createViews is
 * applied. doCleanup undoes the listener registration. A first-click-search flag is read from
 * preferences and written back once as false by saveFirstClickState.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.widget.FrameLayout;

import com.go.gl.graphics.StateListGLDrawable;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.ActionInfo;
import com.evrotia.golauncher.common.ui.gl.GLActionBar;
import com.evrotia.golauncher.config.FeatureConfig;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerListener;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerManager;
import com.evrotia.golauncher.preference.PreferencesManager;

public class GLAllAppBottomActionBar extends GLActionBar implements GLView.OnClickListener, AppDrawerListener {
    /**
     * The buttons are created in createViews; updateImages and updateToggleImage skip any button
     * that is still null.
     */
    private GLImageView appButton = null;
    private GLImageView drawerButton = null;
    private GLImageView searchButton = null;
    private GLImageView toggleButton = null;
    private GLImageView menuButton = null;

    private PreferencesManager preferences;


    /**
     * Boxed so that null means not loaded yet. createViews reads it from preferences under
     * is_first_click_search, with a default of true, only while it is still null.
     */
    private Boolean firstClickSearch;
    /**
     * When true, saveFirstClickState persists the flag as false and resets this field, so the
     * preference is written once per pending request.
     */
    private boolean firstClickPending;

    /**
     * Pixel padding read from R.dimen.app_drawer_padding. It stays zero until createViews runs,
     * which is why the constructor applies it only after init.
     */
    private int padding;

    /**
     * When true, clearPressedState rebuilds the toggle drawable and then resets this flag.
     */
    private boolean needsReset = false;

    public GLAllAppBottomActionBar(Context context) {
        super(context);
        // init must come first because updateImages and setPadding rely on the buttons and the
        // padding it creates.
        init();
        updateImages();
        setPadding(padding, 0, padding, 0);
    }

    private void init() {
        // Paired with removeListener in doCleanup; without that cleanup the bar stays registered
        // with the manager.
        AppDrawerManager.getInstance().addListener(this);
        initPreferences();
        createViews();
        addViews();
    }

    private void initPreferences() {
        preferences = PreferencesManager.getInstance(AppGlobals.getContext());
    }

    private void createViews() {
        setGravityMode(1);
        // Each button gets a square layout of app_drawer_button_size pixels and a centered image.
        // All five share this click listener and start visible.
        int appDrawerButtonsize = mContext.getResources()
                .getDimensionPixelSize(R.dimen.app_drawer_button_size);

        padding = mContext.getResources()
                .getDimensionPixelSize(R.dimen.app_drawer_padding);

        if (firstClickSearch == null) {
            firstClickSearch = preferences.getBoolean("is_first_click_search", true);
        }

        appButton = new GLImageView(mContext);
        appButton.setLayoutParams(new FrameLayout.LayoutParams(appDrawerButtonsize, appDrawerButtonsize));
        appButton.setOnClickListener(this);
        appButton.setScaleType(GLImageView.ScaleType.CENTER);

        drawerButton = new GLImageView(mContext);
        drawerButton.setLayoutParams(new FrameLayout.LayoutParams(appDrawerButtonsize, appDrawerButtonsize));
        drawerButton.setScaleType(GLImageView.ScaleType.CENTER);
        drawerButton.setOnClickListener(this);

        searchButton = new GLImageView(mContext);
        searchButton.setLayoutParams(new FrameLayout.LayoutParams(appDrawerButtonsize, appDrawerButtonsize));
        searchButton.setScaleType(GLImageView.ScaleType.CENTER);
        searchButton.setOnClickListener(this);

        toggleButton = new GLImageView(mContext);
        toggleButton.setLayoutParams(new FrameLayout.LayoutParams(appDrawerButtonsize, appDrawerButtonsize));
        toggleButton.setScaleType(GLImageView.ScaleType.CENTER);
        toggleButton.setOnClickListener(this);

        menuButton = new GLImageView(mContext);
        menuButton.setLayoutParams(new FrameLayout.LayoutParams(appDrawerButtonsize, appDrawerButtonsize));
        menuButton.setScaleType(GLImageView.ScaleType.CENTER);
        menuButton.setOnClickListener(this);

        appButton.setVisible(true);
        drawerButton.setVisible(true);
        searchButton.setVisible(true);
        toggleButton.setVisible(true);
        menuButton.setVisible(true);

    }

    private void addViews() {
        // Removing existing items first keeps repeated calls from adding the buttons twice.
        removeAllItems();
        addItem(appButton);
        addItem(drawerButton);
        addItem(searchButton);
        addItem(toggleButton);
        addItem(menuButton);
    }

    @Override
    public void updateImages() {

        if (appButton != null) {
            Drawable pressed = getResources().getDrawable(R.drawable.go_button_pressed);
            Drawable normal = getResources().getDrawable(R.drawable.more_selector);

            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable matches its entries in order. While the button is idle, the
            // first (not pressed) entry wins and shows the normal image; when the button is
            // pressed, that entry fails and the second entry shows the pressed image.
            background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            background.addState(new int[]{android.R.attr.state_pressed}, pressed);
            appButton.setImageDrawable(new StateListGLDrawable(background));
        }

        if (drawerButton != null) {
            Drawable pressed = getResources().getDrawable(R.drawable.home_button_pressed);
            Drawable normal = getResources().getDrawable(R.drawable.home_button_normal);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            background.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawerButton.setImageDrawable(new StateListGLDrawable(background));
        }

        if (searchButton != null) {
            Drawable pressed = getResources().getDrawable(R.drawable.search_button_pressed);
            Drawable normal = getResources().getDrawable(R.drawable.search_button_normal);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            background.addState(new int[]{android.R.attr.state_pressed}, pressed);
            searchButton.setImageDrawable(new StateListGLDrawable(background));
        }

        // The toggle button's drawables depend on a feature flag, so they are built by a separate
        // method that clearPressedState also calls.
        updateToggleImage(android.R.attr.state_pressed);

        if (menuButton != null) {
            Drawable pressed = getResources().getDrawable(R.drawable.setting_button_pressed);
            Drawable normal = getResources().getDrawable(R.drawable.setting_button_normal);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            background.addState(new int[]{android.R.attr.state_pressed}, pressed);
            menuButton.setImageDrawable(new StateListGLDrawable(background));

        }

    }

    private void updateToggleImage(int attr) {
        if (toggleButton != null) {
            Drawable pressed, normal;
            // With the feature "aan" enabled the toggle shows the home icons; otherwise it shows
            // the folder icons.
            if (FeatureConfig.getInstance().isEnabled("aan")) {
                pressed = getResources().getDrawable(R.drawable.home_button_pressed);
                normal = getResources().getDrawable(R.drawable.home_button_normal);
            } else {
                pressed = getResources().getDrawable(R.drawable.folder_button_pressed);
                normal = getResources().getDrawable(R.drawable.folder_button_normal);
            }

            StateListDrawable background = new StateListDrawable();
            // Negating attr gives the "not attr" state. For attr = state_pressed this builds the
            // same normal/pressed pair as the other buttons.
            background.addState(new int[]{-attr}, normal);
            background.addState(new int[]{attr}, pressed);
            toggleButton.setImageDrawable(new StateListGLDrawable(background));
        }
    }

    @Override
    public void onStateChanged(boolean show) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void onAppDrawerVisible(boolean visible) {

    }

    @Override
    public void onAppDrawerShown() {
    }

    @Override
    public void onRemoved() {
        Log.d("kvt", "removed");
    }

    @Override
    public void onClick(GLView v) {
        if (v == appButton) {
            // Looks up the action info with id 21 and launches its intent through the app invoker.
            ActionInfo info = AppGlobals.getActionInfoProvider().getActionInfo(21);
            AppGlobals.getAppInvoker().invokeApp(info.getIntent());
        } else if (v == searchButton) {
            // Search switches the drawer controller to mode 0. Taps on the drawer, toggle and menu
            // buttons get no handling in this method.
            AppGlobals.getDrawerController().switchMode(0, true);
        }
    }

    public void clearPressedState() {
        if (needsReset) {
            updateToggleImage(android.R.attr.state_pressed);
            needsReset = false;
        }
    }

    @Override
    public void onAppDrawerHidden() {

    }

    @Override
    public void saveFirstClickState() {
        // Writes and commits only while a first click is pending. The in-memory flag is set to
        // false too, and since it is no longer null, a later createViews will not reload it.
        if (firstClickPending) {
            firstClickPending = false;
            firstClickSearch = false;
            preferences.putBoolean("is_first_click_search", false);
            preferences.commit();
        }

    }

    @Override
    protected void doCleanup() {
        super.doCleanup();
        // The base cleanup runs first; from this point on the bar receives no further
        // AppDrawerManager callbacks.
        AppDrawerManager.getInstance().removeListener(this);
    }
}
