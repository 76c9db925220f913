/*
 * A two-step overlay window that guides the user through picking this app as the default home. The
 * constructor sets up the window parameters, then inflates the panel and fills each step's text
 * according to API level, maker and style flag. refreshAnchors turns the static anchorView and
 * anchorButton into screen rects through WizardManager. WizardLayoutHelper uses those rects to
 * place the step views on every layout pass. show adds the window full screen and starts
 * WizardAnimator. If either rect is off-screen, the window shrinks to a banner at the top that can
 * take touches. The static anchors must be set before construction, because bindStep and
 * refreshAnchors read them.
 */
package com.evrotia.golauncher.wizard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class WizardFrameLayout extends FrameLayout implements View.OnTouchListener {

    private TextView step1Text;
    private TextView step2Text;
    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    private ImageView step1Icon;
    private ImageView closeButton;
    private RelativeLayout rootLayout;

    private WindowManager windowManager;
    /**
     * Shared by initWindow, moveToTop and show. Changes take effect only through addView or
     * updateViewLayout.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    private WizardAnimator stepController;
    private WizardLayoutHelper presenter;
    private Context context;

    /**
     * Static and shared by every instance. ResolverLayoutListener sets them, and they are read
     * here when steps are bound and anchors refreshed.
     */
    public static View anchorView;
    public static View anchorButton;

    /**
     * Screen rects of the two anchors. A rect whose four edges are all zero or less counts as not
     * visible.
     */
    private Rect anchorRect;
    private Rect buttonRect;

    /**
     * A value of -100 on every edge puts both rects off-screen. anchorsVisible then returns false,
     * and show falls back to the top banner.
     */
    private void resetRects() {
        anchorRect = new Rect(-100, -100, -100, -100);
        buttonRect = new Rect(-100, -100, -100, -100);
    }

    /**
     * Guards hide, because removeView on a view that is not attached to the window manager throws.
     */
    private boolean showing;

    public WizardFrameLayout(Context context) {
        super(context);
        // initWindow must run first, because it sets the context field that bindStep reads during
        // initViews.
        initWindow(context);
        initViews(context);
    }

    /**
     * The window is full screen and transparent. It is neither focusable nor touchable, so input
     * reaches the dialog beneath it. A TYPE_SYSTEM_ALERT window needs the overlay permission to be
     * added.
     */
    private void initWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.format = PixelFormat.TRANSPARENT;
        windowParams.gravity = Gravity.CENTER;
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        windowParams.windowAnimations = R.style.WizardWindowAnimation;
        presenter = new WizardLayoutHelper();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cling_wizard_panel, this);
        bindViews();
        bindSteps();
        stepController = new WizardAnimator(this, step1Layout, step2Layout, step1Icon);

        // When the last chosen home is this app, step 1 is hidden and step 2 becomes the only
        // step, with its own message.
        String defaultHome = WizardManager.getInstance().getLastChosenHomePackage();

        if (!TextUtils.isEmpty(defaultHome) && defaultHome.equals(AppGlobals.getContext().getPackageName())) {
            wizardActive = true;
            step1Layout.setVisibility(GONE);
            step2Layout.setBackgroundResource(R.drawable.wizard_button_bg_start);
            step2Text.setText(R.string.you_have_launched_the_set_default_dialog);
        }

        // The new style, used whenever a last chosen home exists, restyles the panel into a
        // centered 50dp colored banner. It drops the step number, the close button and the second
        // step.
        if (LauncherConfig.newWizardStyle) {
            if (defaultHome != null) {
                View line = findViewById(R.id.line);
                line.setVisibility(GONE);
                rootLayout.setAlpha(1);
                rootLayout.setBackgroundColor(Color.parseColor("#677ff8"));
                rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                layoutParams.height = ScreenMetrics.dpToPx(50f);
                step1Layout.setLayoutParams(layoutParams);
                LinearLayout leftMessageLayout = (LinearLayout) findViewById(R.id.step1);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) leftMessageLayout.getLayoutParams();
                linearLayoutParams.gravity = Gravity.CENTER;
                leftMessageLayout.setLayoutParams(linearLayoutParams);

                LinearLayout messageLayout = (LinearLayout) findViewById(R.id.message_layout);
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) messageLayout.getLayoutParams();
                relativeLayoutParams.setMargins(0, 0, 0, 0);
                messageLayout.setLayoutParams(relativeLayoutParams);

                TextView step = (TextView) findViewById(R.id.step1_step);
                TextView step2 = (TextView) findViewById(R.id.step1_tip);
                TextView switchText = (TextView) findViewById(R.id.switch_message);
                step.setVisibility(GONE);
                step2.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams step2LayoutParams = (LinearLayout.LayoutParams) step2.getLayoutParams();
                step2LayoutParams.setMargins(0, 0, 0, 0);
                step2.setLayoutParams(step2LayoutParams);
                switchText.getPaint().setFakeBoldText(true);
                closeButton.setVisibility(GONE);
                findViewById(R.id.step2).setVisibility(GONE);
                // In the new style with the wizard active, the tip names the always button's label
                // in upper case. When the anchor is not a Button, it falls back to
                // button_use_by_default.
                if (wizardActive) {
                    WizardManager.wizardShown = true;
                    String buttonLabel = context.getString(R.string.button_use_by_default);
                    if (anchorButton instanceof Button) {
                        buttonLabel = ((Button) anchorButton).getText().toString();
                    }
                    step2.setText(String.format(context.getString(R.string.step2_text_for_6)
                            , buttonLabel.toUpperCase()));

                    findViewById(R.id.check_layout).setVisibility(GONE);
                    findViewById(R.id.step2).setVisibility(GONE);
                }
            }

        }

        // The presenter receives its views before refreshAnchors, so the first onLayout can place
        // them against the rects.
        WizardViews views = new WizardViews();
        views.iconView = step1Icon;
        views.titleView = step1Text;
        views.summaryView = step2Text;
        views.leftLayout = step1Layout;
        views.rightLayout = step2Layout;
        presenter.setViews(views);
        refreshAnchors();
        // Below API 16, the default texts and backgrounds overwrite whatever bindStep set.
        if (Build.VERSION.SDK_INT < 16) {
            setDefaultSteps();
        }

    }

    /**
     * Below API 16, the button rect is moved 15dp left and its bottom extended by 4dp. On API 19
     * LGE devices, both rects are reset off-screen, so the overlay always shows as the top banner
     * there.
     */
    public void refreshAnchors() {
        anchorRect = WizardManager.getInstance().getViewScreenRect(
                WizardFrameLayout.anchorView);
        buttonRect = WizardManager.getInstance().getViewScreenRect(
                WizardFrameLayout.anchorButton);
        if (Build.VERSION.SDK_INT < 16) {
            buttonRect.left += ScreenMetrics.dpToPx(-15);
            buttonRect.bottom += ScreenMetrics.dpToPx(4);
        }
        if (Build.VERSION.SDK_INT == 19 && "LGE".equals(Build.MANUFACTURER)) {
            resetRects();
        }
    }

    private void bindViews() {
        step1Icon = (ImageView) findViewById(R.id.icon);
        step1Layout = (LinearLayout) findViewById(R.id.left_step_layout);
        step2Layout = (LinearLayout) findViewById(R.id.right_step_layout);
        step1Text = (TextView) findViewById(R.id.left_step_text);
        step2Text = (TextView) findViewById(R.id.right_step_text);
        closeButton = (ImageView) findViewById(R.id.show_wizard_close);
        // Only the close button gets this touch listener, and onTouch acts only for its id.
        closeButton.setOnTouchListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.wizard_root_layout);
    }

    private void bindSteps() {
        bindStep(findViewById(R.id.step1), 1);
        bindStep(findViewById(R.id.step2), 2);
    }

    boolean wizardActive = false;

    /**
     * On API 16 and later for any maker but Meizu, step 1 shows the check layout. Step 2 formats
     * its tip with the anchor button's non-empty label, in upper case in the new style and
     * replaced by button_open on API 19 LGE. Otherwise the "other" texts are used, and the check
     * layout appears on step 2.
     */
    private void bindStep(final View parent, final int stepId) {
        TextView stepText = (TextView) parent.findViewById(R.id.step1_step);
        TextView tipText = (TextView) parent.findViewById(R.id.step1_tip);
        LinearLayout checkLayout = (LinearLayout) parent
                .findViewById(R.id.check_layout);
        stepText.setText(String.valueOf(stepId));
        if (Build.VERSION.SDK_INT >= 16 && !"Meizu".equals(Build.MANUFACTURER)) {
            if (stepId == 1) {
                tipText.setText(R.string.step1_text_for_6);
                checkLayout.setVisibility(VISIBLE);
            } else if (stepId == 2) {
                String buttonLabel = context.getString(R.string.button_use_by_default);
                if (anchorButton instanceof Button) {
                    String label = ((Button) anchorButton).getText().toString();
                    if (!TextUtils.isEmpty(label)) {
                        buttonLabel = label;
                    }
                }
                String wizardTip = context.getString(R.string.step2_text_for_6);
                if (LauncherConfig.newWizardStyle) {
                    buttonLabel = buttonLabel.toUpperCase();
                }
                if (Build.VERSION.SDK_INT == 19 && "LGE".equals(Build.MANUFACTURER)) {
                    buttonLabel = context.getString(R.string.button_open);
                }
                tipText.setText(String.format(wizardTip, buttonLabel));
                checkLayout.setVisibility(GONE);
            }
        } else {
            if (stepId == 1) {
                tipText.setText(R.string.step1_text_for_other);
                checkLayout.setVisibility(GONE);
            } else if (stepId == 2) {
                tipText.setText(R.string.step2_text_for_other);
                checkLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The window becomes a top banner that wraps its content. FLAG_NOT_TOUCHABLE is dropped so the
     * close button works, and NOT_TOUCH_MODAL lets touches outside the banner pass to the windows
     * behind. updateViewLayout needs the view to be attached, so this runs only after addView.
     */
    private void moveToTop() {
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.TOP;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Both anchors must be visible. A rect of (-100,-100,-100,-100) has every edge at zero or less
     * and fails. A rect with left 0 and bottom 300 passes.
     */
    private boolean anchorsVisible() {
        boolean rectVisible = !(anchorRect.left <= 0 && anchorRect.right <= 0
                && anchorRect.top <= 0 && anchorRect.bottom <= 0);
        boolean buttonVisible = !(buttonRect.left <= 0 && buttonRect.right <= 0
                && buttonRect.top <= 0 && buttonRect.bottom <= 0);

        return rectVisible && buttonVisible;
    }

    // set default value retrieved from resources
    private void setDefaultSteps() {
        setStep1ViewBackground(R.drawable.wizard_step1_btn);
        setStep2ViewBackground(R.drawable.wizard_step2_btn);
        setStep1Text(R.string.step1_text_default);
        setStep2Text(R.string.step2_text_default);
    }

    public void setStep1Text(int res) {
        if (step1Text != null) {
            step1Text.setText(res);
        }
    }

    public void setStep2Text(int res) {
        if (step2Text != null) {
            step2Text.setText(res);
        }
    }

    public void setStep1ViewBackground(int background) {
        if (step1Layout != null) {
            step1Layout.setBackgroundResource(background);
        }
    }

    public void setStep2ViewBackground(int background) {
        if (step2Layout != null) {
            step2Layout.setBackgroundResource(background);
        }
    }

    public void setHomeType(String type) {
        if (presenter != null) {
            presenter.setLayoutType(type);
        }
    }

    public void setOrientation(int mode) {
        if (presenter != null) {
            presenter.setMode(mode);
        }
    }

    /**
     * The highlight is repositioned on every layout pass, using whatever rects refreshAnchors last
     * stored.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        presenter.layoutViews(anchorRect, buttonRect);
    }

    /**
     * Lets callers reposition the highlight right after refreshAnchors, without waiting for the
     * next layout.
     */
    public void updateHighlight() {
        if (presenter != null) {
            presenter.layoutViews(anchorRect, buttonRect);
        }
    }

    private void showRootLayout() {
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * addView has to come before moveToTop, since that call updates an attached view. When both
     * anchors are visible, the window stays full screen and untouchable, and the root layout keeps
     * its current visibility.
     */
    public void show() {
        Log.i("Wizard", "show...");
        setVisibility(VISIBLE);
        windowManager.addView(this, windowParams);
        showing = true;
        stepController.startAnimations();
        if (!anchorsVisible()) {
            moveToTop();
            showRootLayout();
        }
    }

    /**
     * Safe to call repeatedly. Only the first call after show detaches the window.
     */
    public void hide() {
        if (showing) {
            setVisibility(GONE);
            windowManager.removeView(this);
            showing = false;
        }
    }

    /**
     * The close button can only receive touches after moveToTop clears FLAG_NOT_TOUCHABLE. The
     * overlay hides on ACTION_DOWN, and returning true consumes every event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.show_wizard_close:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        hide();
                        break;
                    }

                    default:
                        break;
                }
                break;
        }
        return true;
    }
}
