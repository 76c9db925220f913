/*
 * A launcher weather widget view that shows time, temperature, city, condition and a weather icon,
 * taking all of its data from the shared WeatherDataManager. After inflating, it binds its views,
 * sets a condensed typeface, starts the spinner if a refresh is already running, may schedule a
 * single refresh ten minutes later, and registers with both the manager and the shell host. From
 * then on, handleMessage maps numeric message codes to refresh, spinner, preview and exit actions.
 * Host lifecycle calls such as onEnter, onPause and visibility changes trigger further refreshes.
 * onDelete and onRemove mark the frame removed and release everything, after which messages are
 * ignored.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLImageView;
import com.go.gowidget.core.IGoWidget3D;
import com.go.gowidget.core.WidgetCallback;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.blur.WallpaperView.Type;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.socialscreen.ui.livewallpaper.CurrentLiveWallpaperDetailActivity;
import com.evrotia.socialscreen.ui.livewallpaper.SquareLiveWallpaperDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import com.evrotia.golauncher.R;

/**
 * GoWeather3D的主界面类<br>
 * 实现刷新消息的接收显示、各种控件交互、跳转设置页面、快捷设置处理等功能。
 */

public class GLGoWeatherWidgetFrame extends GoWidget3DFrame implements OnClickListener,
        IGoWidget3D, RegionMessageListener, LauncherLifecycle {

    /**
     * Read from the start bundle and passed back to the host when the full widget is hidden.
     */
    private int widgetId;
    private Context context;

    /**
     * Set to null by releaseResources, so no hide request is sent after release.
     */
    private WidgetCallback widgetCallback;

    // 时间刷新
    private ShadowTextView timeView;
    // 最高温度
    private ShadowTextView temperatureView;
    // 天气状况
    private ShadowTextView conditionView;
    // 城市名称
    private ShadowTextView cityView;
    // 刷新按钮
    private GLProgressBar progressBar;
    /**
     * Created along with the frame but only scheduled in onFinishInflate. A TimerTask can be
     * scheduled just once.
     */
    private TimerTask refreshTask = new RefreshTimerTask(this);
    private Timer refreshTimer;
    /**
     * Taken from the shared instance in initWeather and set to null by releaseResources.
     */
    WeatherDataManager weatherManager;
    // 允许设置的天气可视化描述项和对应的状态值
    private SparseArray<String> weatherDescriptions;
    GLImageView iconView;
    private Typeface condensedTypeface;
    /**
     * Once true, handleMessage returns straight away.
     */
    private boolean removed = false;
    // 记录上次天气状态
    private int lastWeatherState = -1;
    // 闪烁动画
    AlphaAnimation fadeAnimation;
    /**
     * Given the slide animation by refreshWallpaperTips.
     */
    private GLWallpaperTipsView tipsView;

    /**
     * Both constructors register this frame with the manager before any child view has been looked
     * up.
     */
    public GLGoWeatherWidgetFrame(Context context) {
        super(context);
        initWeather(context);
    }

    public GLGoWeatherWidgetFrame(Context context, AttributeSet attr) {
        super(context, attr);
        initWeather(context);
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    private void initWeather(Context context) {
        removed = false;
        this.context = context;
        initWeatherDescriptions();
        // Takes the shared manager and registers this frame as a listener; releaseResources undoes
        // both steps.
        weatherManager = WeatherDataManager.getInstance(this.context);
        weatherManager.addListener(this);
    }

    /**
     * 可视化天气信息
     */
    private void initWeatherDescriptions() {
        weatherDescriptions = new SparseArray<String>();
        // 晴天 0 夜间晴天 1
        weatherDescriptions.put(0, getResources().getString(R.string.clean_day));
        weatherDescriptions.put(1, getResources().getString(R.string.clean_night));
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Loaded from the app's assets and applied to all four text views below.
        condensedTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "roboto_condensed.ttf");
        // 时间
        timeView = (ShadowTextView) this.findViewById(R.id.time);
        timeView.getTextView().setTypeface(condensedTypeface);
        // 温度
        temperatureView = ((ShadowTextView) this.findViewById(R.id.temperature));
        temperatureView.getTextView().setTypeface(condensedTypeface);

        tipsView = (GLWallpaperTipsView) findViewById(R.id.tips);

        // iconView is still null at this point, so this call sets the time text but can't change
        // the icon. refreshWeatherInfo fills the icon later.
        refreshTime();
        refreshTemperature();

        // 城市名称
        cityView = (ShadowTextView) this.findViewById(R.id.city);
        cityView.getTextView().setTypeface(condensedTypeface);

        // 天气状况
        conditionView = (ShadowTextView) this.findViewById(R.id.condition);
        conditionView.getTextView().setTypeface(condensedTypeface);

        // 刷新按钮
        progressBar = (GLProgressBar) this.findViewById(R.id.progress);
        progressBar.setOnClickListener(new ProgressBarClickListener(this));
        // If a refresh was already running when the view was inflated, the spinner picks up right
        // away.
        if (weatherManager.isRefreshing()) {
            progressBar.startSpinning();
        }
        // 天气图标
        iconView = (GLImageView) this.findViewById(R.id.weatherIcon);
        // 天气更新定时
        if (weatherManager.shouldScheduleRefresh()) {
            refreshTimer = new Timer();
            // Runs refreshTask once after 600000 ms (10 × 60 × 1000) on the Timer's own thread; it
            // does not repeat.
            refreshTimer.schedule(refreshTask, 10 * 60 * 1000);
        }
        // Called before the cached data is shown below.
        weatherManager.prepare();
        // 显示缓存数据
        refreshWeatherInfo();
        if (!weatherManager.isInitialized()) {
            weatherManager.initialize();
        }
        // The stop check runs before the start check, so when both hold the preview ends up
        // started.
        if (weatherManager.shouldStopPreview()) {
            weatherManager.stopPreview();
        }
        if (weatherManager.shouldStartPreview()) {
            weatherManager.startPreview();
        }
        // 设置监听事件
        this.findViewById(R.id.settings).setOnClickListener(this);
        this.findViewById(R.id.time).setOnClickListener(this);
        this.findViewById(R.id.temperature).setOnClickListener(this);
        this.findViewById(R.id.tips_layout).setOnClickListener(this);
        // 注册壳事件
        AppGlobals.getDiyHost().addListener(this);
    }

    /**
     * 刷新可视化时间
     */
    private void refreshTime() {
        // Skips the update until the time view exists and has layout parameters.
        if (timeView != null && timeView.getLayoutParams() != null) {
            Date date = new Date();

            String strTime = null;
            boolean is24 = DateFormat.is24HourFormat(getContext());
            // 按照此时间更新可视化时间
            if (is24) {
                // Uses 00 to 23 hours here. The "hh" pattern below gives 01 to 12 with no AM/PM
                // marker, so 14:05 shows as 02:05.
                strTime = new SimpleDateFormat("HH:mm").format(date);
            } else {
                strTime = new SimpleDateFormat("hh:mm").format(date);
            }
            timeView.setText(strTime);
            // 天气状态图标变化
            if (iconView != null && (lastWeatherState != weatherManager.getWeatherState())) {
                // The icon is redrawn only when the state differs from the last one seen. The -1
                // starting value makes the first call with a non-null icon view update it, unless
                // the manager also reports -1.
                lastWeatherState = weatherManager.getWeatherState();
                weatherManager.updateWeatherIcon(iconView);
            }
        }
    }

    /**
     * 刷新温度
     */
    private void refreshTemperature() {
        weatherManager.updateTemperature(temperatureView);
    }

    /**
     * 刷新天气
     */
    private void refreshWeatherInfo() {
        // Null arguments give the manager no view for those slots.
        weatherManager.updateWeatherViews(cityView, null, iconView, conditionView, null);
        weatherManager.updateTemperature(temperatureView);
    }

    /**
     * 打开设置天气
     */
    private void openTemperatureSettings() {
        Intent intentSetting = new Intent(getContext().getApplicationContext(),
                GoWeatherSettingTemperatureActivity.class);

        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getContext().getApplicationContext().startActivity(intentSetting);
    }

    /**
     * Drops the view references, stops the spinner, tells the host to hide the full widget,
     * unregisters from the manager and the shell host and releases the shared instance. After this,
     * weatherManager is null.
     */
    private void releaseResources() {
        if (weatherDescriptions != null) {
            weatherDescriptions.clear();
            weatherDescriptions = null;
        }

        if (refreshTimer != null) {
            // Cancels the pending one-shot refresh and ends the timer's thread.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        timeView = null;
        temperatureView = null;
        conditionView = null;
        iconView = null;
        this.setOnClickListener(null);
        if (progressBar != null) {
            progressBar.stopSpinning();
            progressBar = null;
        }
        if (widgetCallback != null) {
            widgetCallback.onHideFullWidget(widgetId, this);
            widgetCallback = null;
        }
        if (weatherManager != null) {
            weatherManager.removeListener(this);
            weatherManager = null;
        }
        // Runs even when weatherManager was already cleared by an earlier release.
        WeatherDataManager.releaseInstance();
        AppGlobals.getDiyHost().removeListener(this);
    }

    // 生命周期相关的入口
    // 获取版本号的方法
    @Override
    public int getVersion() {
        // The widget version reported to the host, fixed at 5.
        return 5;
    }

    @Override
    public GLView getContentView() {
        return this;
    }

    @Override
    public void setWidgetCallback(WidgetCallback callback) {
        widgetCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Bundle data) {
        showLog("onStart=============");
        // Stores the id the host assigned under "gowidget_Id"; it is needed later when hiding the
        // full widget.
        widgetId = data.getInt("gowidget_Id");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStop() {
        showLog("onStop=============");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        // Posts PostedRefreshRunnable to this view's queue, to run 1000 ms later.
        postDelayed(new PostedRefreshRunnable(this), 1000);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    // 其他的事件入口
    @Override
    public void onUserLeave() {
    }

    @Override
    public void onDelete() {
        showLog("onDelete=============");
        // removed is set before releasing, so any message that arrives during or after the release
        // is ignored.
        removed = true;
        releaseResources();
    }

    @Override
    public void onRemove() {
        showLog("onRemove=============");
        removed = true;
        releaseResources();
    }

    @Override
    public void onEnter() {
        showLog("onEnter=============");
        // Updates temperature, time and the full weather views, then may start the wallpaper tips
        // animation.
        refreshTemperature();
        refreshTime();
        refreshWeatherInfo();

        refreshWallpaperTips();
    }

    @Override
    public void onLeave() {
        showLog("onLeave=============");
    }

    /**
     *
     * @return 如果已经处理返回true，否则返回false
     */
    @Override
    public boolean onActivate(boolean isReselected, Bundle data) {
        showLog("onActivate=============");
        return false;
    }

    /**
     *
     * @return 如果已经处理返回true，否则返回false
     */
    @Override
    public boolean onDeactivate(boolean isAutoTriggered, Bundle data) {
        showLog("onDeactivate=============");
        // The null check covers a deactivate that arrives after releaseResources.
        if (weatherManager != null) {
            weatherManager.setActive(false);
        }
        return false;
    }

    @Override
    public void onClearMemory() {
        showLog("onClearMemory=============");
    }

    /**
     *
     * @return 如果已经处理返回true，否则返回false
     */
    @Override
    public boolean onApplyTheme(Bundle data) {
        showLog("onApplyTheme=============");
        return false;
    }

    @Override
    public void onEnableInvalidate() {
        showLog("onEnableInvalidate=============");
    }

    @Override
    public void onDisableInvalidate() {
        showLog("onDisableInvalidate=============");
    }

    private void showLog(String msg) {
        Log.i("GLGoWeather", msg);
    }

    /**
     * UI刷新
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // 已经被删除则不再处理
        if (removed) {
            return;
        }

        // Handled codes: 1 and 11 refresh the temperature; 2 refreshes time and temperature; 3
        // refreshes the time, plus the temperature at midnight. 4 starts the spinner; 5 stops it
        // and refreshes; 6 only stops it. 7 and 19 refresh all views; 9 restarts the spinner; 10
        // updates the condition; 12 opens settings; 13 to 15 set preview flags; 18 exits. Any
        // other code is ignored.
        switch (msg.what) {
            case 1:
                // 更新温度
                refreshTemperature();
                break;
            case 2:
                // 刷新时间
                refreshTime();
                refreshTemperature();
                break;
            case 3:
                // 更新日期以及温度转换
                refreshTime();
                // 午夜12点更新温度
                Time t = new Time();
                t.setToNow();
                int hour = t.hour;
                int minute = t.minute;
                // Matches only at exactly 00:00, so a message handled at 00:01 does not refresh
                // the temperature.
                if (hour == 0 && minute == 0) {
                    refreshTemperature();
                }
                break;
            case 4:
                if (progressBar != null) {
                    progressBar.startSpinning();
                }
                break;
            case 5:
                // 天气可视化刷新
                if (progressBar != null) {
                    progressBar.stopSpinning();
                }
                refreshWeatherInfo();
                break;
            case 6:
                // 刷新天气信息失败刷新
                if (progressBar != null) {
                    progressBar.stopSpinning();
                }
                break;
            case 7:
            case 19:
                // 页面可视化; 19: the city changed
                refreshWeatherInfo();
                break;
            // msg.obj must be a Boolean, because unboxing null throws NullPointerException. Only a
            // false value starts the spinner and posts ProgressBarRestartRunnable to run 2000 ms
            // later.
            case 9:
                // 刷新动画
                if (!(Boolean) msg.obj) {

                    if (progressBar != null) {
                        progressBar.startSpinning();
                        progressBar.postDelayed(new ProgressBarRestartRunnable(this), 2000);
                    }
                }
                break;
            case 10:
                // 专门修改condition的可视化
                weatherManager.updateCondition(conditionView, null);
                break;
            case 11:
                // 更新天气信息+更新温度
                refreshTemperature();
                break;
            case 12:
                openTemperatureSettings();
                break;
            case 13:
                // 开始运行该动画
                weatherManager.startPreview();

                // After the preview starts, the started flag goes true and the stopped flag false;
                // case 14 sets the reverse, and case 15 clears both.
                if (weatherManager != null) {
                    weatherManager.setPreviewStarted(true);
                }
                if (weatherManager != null) {
                    weatherManager.setPreviewStopped(false);
                }
                break;
            case 14:
                // 停止运行该动画
                weatherManager.stopPreview();
                if (weatherManager != null) {
                    weatherManager.setPreviewStarted(false);
                }
                if (weatherManager != null) {
                    weatherManager.setPreviewStopped(true);
                }
                break;
            case 15:
                if (weatherManager != null) {
                    weatherManager.setPreviewStarted(false);
                }
                if (weatherManager != null) {
                    weatherManager.setPreviewStopped(false);
                }
                break;
            // Hides the full widget and deactivates the manager, but only when the host has set a
            // callback.
            case 18:
                // 退出天气
                if (widgetCallback != null) {
                    widgetCallback.onHideFullWidget(widgetId, this);
                    weatherManager.setActive(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(GLView changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Each time this view becomes visible, VisibilityRefreshRunnable is posted to run 1000 ms
        // later.
        if (visibility == VISIBLE) {
            postDelayed(new VisibilityRefreshRunnable(this), 1000);
        }
    }

    @Override
    public int getBackgroundAnimationType() {
        return 0;
    }

    @Override
    public Object action(int actionType, int flag, boolean isAutoTriggered, Object... params) {
        return null;
    }

    @Override
    public GLView getKeepView() {
        return null;
    }

    @Override
    public boolean isSupportDisableInvalidate() {
        return false;
    }

    @Override
    public void onClick(GLView view) {
        switch (view.getId()) {
            case R.id.time:
            case R.id.temperature:
                // Clicking time, temperature or settings clears the icon's animation when
                // fadeAnimation is set.
                if (fadeAnimation != null) {
                    iconView.clearAnimation();
                    fadeAnimation = null;
                }
                WeatherAppLauncher.launch(getContext());
                break;
            case R.id.tips_layout: {
                // Looks up the launcher's wallpaper view. Its type decides which detail activity
                // opens and what it receives: the wallpaper detail, a message id, a resource id or
                // the live wallpaper. Any other type opens nothing.
                WallpaperView wallpaperView = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
                if (wallpaperView.getType() == Type.WALLPAPER_DETAIL) {
                    SquareLiveWallpaperDetailActivity.start(AppGlobals.getContext(),
                            wallpaperView.getWallpaperDetail(), 22, 51);
                } else if (wallpaperView.getType() == Type.MESSAGE) {
                    CurrentLiveWallpaperDetailActivity.start(AppGlobals.getContext(),
                            22, 52, wallpaperView.getMessageId());
                } else if (wallpaperView.getType() == Type.RES) {
                    CurrentLiveWallpaperDetailActivity.start(AppGlobals.getContext(), 22,
                            48, wallpaperView.getResId());
                } else if (wallpaperView.getType() == Type.LIVE_WALLPAPER) {
                    CurrentLiveWallpaperDetailActivity.start(AppGlobals.getContext(), 22,
                            50, wallpaperView.getLiveWallpaper());
                }
                break;
            }
            case R.id.settings:
                if (fadeAnimation != null) {
                    iconView.clearAnimation();
                    fadeAnimation = null;
                }
                openTemperatureSettings();
                break;
            default:
                break;
        }
    }

    final void refreshWallpaperTips() {
        ShellHost diyHost = AppGlobals.getDiyHost();
        // Runs only while this frame is visible, the shell host exists and screen 0 is the current
        // screen.
        if (isVisible() && diyHost != null && diyHost.getCurrentScreen() == 0) {
            WallpaperView wallpaperView = (WallpaperView) diyHost.findView(R.id.wallpaper_view);
            if (wallpaperView.isFromBroadcast()) {
                GLWorkspace workSpace = (GLWorkspace) diyHost.findView(R.id.diy_workspace);
                // Requires the workspace touch state to be 1 and a tips view to exist before
                // starting the animation.
                if (workSpace.getTouchState() == 1) {
                    if (tipsView != null) {
                        tipsView.startSlideAnimation();

                        // The broadcast flag is cleared right after the slide starts, so each
                        // broadcast plays the slide at most once.
                        wallpaperView.clearFromBroadcast();
                    }


                }
            }
        }
    }
}
