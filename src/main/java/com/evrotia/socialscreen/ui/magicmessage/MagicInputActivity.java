/*
 * Runs an editor for magic messages in emoji, doodle and touch modes, with a separate wallpaper
 * button. Four ViewFlippers pick their shown child by the ordinal of MagicType, ViewType or
 * ToolbarType. Clicks go to onClick, which calls selectType to highlight the mode button, show
 * that mode's canvas and style panel, and clear it for a new edit. The canvases and the emoji
 * controller call back through MagicMessageListener: onStart switches the toolbar and turns off
 * that mode's guide text for good, onData stores the content, and onEnd moves to the preview
 * layout. Preview and send both wrap the stored type and content in a MagicMessageBean; send first
 * asks another activity for a recipient, and onActivityResult shows the bubble to the first
 * contact or group returned.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evrotia.heart.Anim;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.Color2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.ui.common.ColorSelectorView;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.socialscreen.ui.common.IconImageView;
import com.evrotia.socialscreen.ui.common.MagicMessageView;
import com.evrotia.socialscreen.ui.common.TimerView;
import com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.ToolbarType;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.ViewType;
import com.evrotia.socialscreen.ui.magicmessage.TouchBean.Shape;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MagicInputActivity extends AbstractActivity implements View.OnClickListener,
        MagicMessageListener {

    /**
     * Outer flipper whose child index is a ViewType ordinal (EDIT, PREVIEW, BLANK), set only
     * through setViewType.
     */
    private ViewFlipper viewFlipper;

    /**
     * Style panel flipper, indexed by MagicType ordinal, so its children must be in the same order
     * as the enum constants.
     */
    private ViewFlipper styleFlipper;

    /**
     * Canvas flipper, also indexed by MagicType ordinal; redraw and cancel read its shown child
     * back into a MagicType.
     */
    private ViewFlipper contentFlipper;

    /**
     * Toolbar flipper indexed by ToolbarType ordinal: normal mode while idle, edit mode once a
     * canvas reports onStart.
     */
    private ViewFlipper toolbarFlipper;

    private View touchButton;

    private View doodleButton;

    private View emojiButton;

    private View wallpaperButton;

    /**
     * The five doodle color swatches, filled in the order color_0 to color_4, which onClick and
     * enterEditMode use as indexes 0 to 4.
     */
    private List<ColorSelectorView> colorSelectors = new ArrayList<>();

    private ImageView cancelButton;

    private ImageView sendButton;

    /**
     * Shape icons in the order circle, heart, star; selectMagicShape marks exactly the one whose
     * id matches.
     */
    private IconImageView[] magicIconViews = new IconImageView[3];

    private RecyclerView emojiDetailList;

    GifEmojiController emojiController;

    private TouchView touchCanvas;

    private DoodleView doodleCanvas;

    private TimerView timerView;

    private TextView gifGuideText;

    private TextView doodleGuideText;

    private TextView touchGuideText;

    /**
     * Mode last applied by selectType; null until onPostCreate selects EMOJI, and send and preview
     * refuse to run while it is null.
     */
    private MagicType magicType;

    /**
     * Latest content from onData, copied into a new list; null or empty means there is nothing to
     * preview or send.
     */
    private List<Object> messageContent = null;

    private MagicMessageView previewView;

    private SharedPreferences preferences;

    /**
     * Guide flags, true on first use or after a version bump; they decide whether each guide stub
     * is inflated and shown, and onStart clears them.
     */
    private boolean emojiEnabled;

    private boolean doodleEnabled;

    private boolean touchEnabled;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default shared preferences hold the guide flags and the last seen version code for each
        // user.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        viewFlipper = (ViewFlipper) findView(ViewIds.viewFlipper);
        styleFlipper = (ViewFlipper) findView(ViewIds.viewFlipper_style);
        contentFlipper = (ViewFlipper) findView(ViewIds.viewFlipper_content);
        toolbarFlipper = (ViewFlipper) findView(ViewIds.viewflipper_toolbar);

        timerView = (TimerView) findView(ViewIds.timer);
        doodleCanvas = (DoodleView) findView(ViewIds.doodle_canvas);
        // The doodle canvas and the touch canvas both report to this activity and share the one
        // TimerView, which enterEditMode resets on each new edit.
        doodleCanvas.setMagicMessageListener(this);

        doodleCanvas.setTimerView(timerView);

        touchCanvas = (TouchView) findView(ViewIds.touch_canvas);
        touchCanvas.setMagicMessageListener(this);
        touchCanvas.setTimerView((TimerView) findView(ViewIds.timer));

        emojiController = new GifEmojiController((GifImageView) findView(ViewIds.emoji_canvas));
        emojiController.setListener(this);

        touchButton = findView(ViewIds.touch);
        touchButton.setOnClickListener(this);

        emojiButton = findView(ViewIds.emoji);
        emojiButton.setOnClickListener(this);

        wallpaperButton = findView(ViewIds.wallpaper);
        wallpaperButton.setOnClickListener(this);

        doodleButton = findView(ViewIds.doole);
        doodleButton.setOnClickListener(this);

        // The order of adds here fixes the swatch indexes that onClick and enterEditMode depend
        // on.
        colorSelectors.add((ColorSelectorView) findView(ViewIds.color_0));
        colorSelectors.add((ColorSelectorView) findView(ViewIds.color_1));
        colorSelectors.add((ColorSelectorView) findView(ViewIds.color_2));
        colorSelectors.add((ColorSelectorView) findView(ViewIds.color_3));
        colorSelectors.add((ColorSelectorView) findView(ViewIds.color_4));
        for (ColorSelectorView colorSelectorView : colorSelectors) {
            colorSelectorView.setOnClickListener(this);
        }

        emojiDetailList = (RecyclerView) findView(ViewIds.emoji_detail_layout);
        // Horizontal list for the emoji choices; its adapter is set later, in onPostCreate.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiDetailList.addItemDecoration(new MarginItemDecoration(this));
        emojiDetailList.setLayoutManager(manager);

        magicIconViews[0] = (IconImageView) findView(ViewIds.magic_touch_round);
        magicIconViews[1] = (IconImageView) findView(ViewIds.magic_touch_heart);
        magicIconViews[2] = (IconImageView) findView(ViewIds.magic_touch_star);

        for (IconImageView icon : magicIconViews) {
            icon.setOnClickListener(this);
        }

        findView(ViewIds.redraw).setOnClickListener(this);
        findView(ViewIds.preview).setOnClickListener(this);

        cancelButton = (ImageView) findView(ViewIds.btn_left_cancel);
        cancelButton.setOnClickListener(this);

        sendButton = (ImageView) findView(ViewIds.btn_right_send);
        sendButton.setOnClickListener(this);

        // The preview overlay gets its own touch and magic listeners, separate from the editing
        // canvases.
        previewView = (MagicMessageView) findViewById(ViewIds.mmv_preview);
        previewView.setOnTouchListener(new ActivityTouchListener(this));
        previewView.setMagicMessageListener(new ActivityMagicListener(this));

        // Pushes the bottom flipper above the navigation bar and, from KitKat on, the toolbar
        // below the status bar, using heights from the base activity; any failure, such as the
        // layout params not being RelativeLayout params, is only printed and the layout keeps its
        // default margins.
        try {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) viewFlipper.getLayoutParams();
            l.setMargins(0, 0, 0, navigationBarHeight);
            viewFlipper.setLayoutParams(l);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                l = (RelativeLayout.LayoutParams) toolbarFlipper.getLayoutParams();
                l.setMargins(0, statusBarHeight, 0, 0);
                toolbarFlipper.setLayoutParams(l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (emojiDetailList != null) {
            emojiDetailList.setAdapter(new EmojiAdapter(this, new EmojiClickListener(this)));
        }

        // checkVersionUpdated also saves the current version, so it must run once here; a new
        // version turns every guide back on even if its preference is false.
        boolean updated = checkVersionUpdated();
        emojiEnabled = preferences.getBoolean("SP_EMOJ", true) || updated;
        doodleEnabled = preferences.getBoolean("SP_DOODLE", true) || updated;
        touchEnabled = preferences.getBoolean("SP_TOUCH", true) || updated;

        // The guide stubs are inflated only while their flag is on, so the guide text fields stay
        // null otherwise; toggleViewVisible ignores null views.
        if (emojiEnabled) {
            ((ViewStub) findView(ViewIds.gif_guide)).inflate();
            gifGuideText = (TextView) findView(ViewIds.stub_text_gif);
            gifGuideText.setVisibility(View.GONE);
        }

        if (doodleEnabled) {
            ((ViewStub) findView(ViewIds.doodle_guide)).inflate();
            doodleGuideText = (TextView) findView(ViewIds.stub_text_doodle);
            doodleGuideText.setVisibility(View.GONE);
        }

        if (touchEnabled) {
            ((ViewStub) findView(ViewIds.touch_guide)).inflate();
            touchGuideText = (TextView) findView(ViewIds.stub_text_touch);
            touchGuideText.setVisibility(View.GONE);
        }

        // Starts in emoji mode; showGuide is called directly because syncGuide inside selectType
        // skips the guide when the content flipper already shows the emoji child.
        selectType(MagicType.EMOJI);
        showGuide(MagicType.EMOJI);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the editor calls showBubble on the BubbleManager2 singleton.
        BubbleManager2.getInstance().showBubble();
    }

    @Override
    protected void handleIntent(final Intent intent) {}

    /**
     * Compares the installed versionCode with the one stored under the current user id, then
     * stores the installed code. Example: stored 0, installed 5 gives true; a second call then
     * reads 5 and gives false.
     */
    boolean checkVersionUpdated() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The stored key is scoped by uid, so each signed in user gets the guides again after an
        // update.
        int versionCode = packageInfo.versionCode;
        int last = preferences.getInt(ChatManager2.getInstance().getCurrentUid() + "_CURRENT_VERSION", 0);
        preferences.edit().putInt(ChatManager2.getInstance().getCurrentUid() + "_CURRENT_VERSION", versionCode).commit();
        return versionCode > last;
    }

    @Override
    public void onClick(View v) {
        // Mode buttons switch the editor, swatches set the doodle color, shape icons set the touch
        // shape, and cancel or redraw restart the current mode.
        int id = v.getId();
        if (id == ViewIds.emoji) {
            selectType(MagicType.EMOJI);
        } else if (id == ViewIds.doole) {
            selectType(MagicType.DOODLE);
        } else if (id == ViewIds.touch) {
            selectType(MagicType.TOUCH);
        } else if (id == ViewIds.wallpaper) {
            LiveWallpaperHelper.openSelectorForResult(this);
        } else if (id == ViewIds.color_0) {
            colorSelectors.get(0).selectWithAnimation(true);
            colorSelectors.get(1).selectWithAnimation(false);
            colorSelectors.get(2).selectWithAnimation(false);
            colorSelectors.get(3).selectWithAnimation(false);
            colorSelectors.get(4).selectWithAnimation(false);
            doodleCanvas.setColor(colorSelectors.get(0).getColor());
        } else if (id == ViewIds.color_1) {
            colorSelectors.get(0).selectWithAnimation(false);
            colorSelectors.get(1).selectWithAnimation(true);
            colorSelectors.get(2).selectWithAnimation(false);
            colorSelectors.get(3).selectWithAnimation(false);
            colorSelectors.get(4).selectWithAnimation(false);
            doodleCanvas.setColor(colorSelectors.get(1).getColor());
        } else if (id == ViewIds.color_2) {
            colorSelectors.get(0).selectWithAnimation(false);
            colorSelectors.get(1).selectWithAnimation(false);
            colorSelectors.get(2).selectWithAnimation(true);
            colorSelectors.get(3).selectWithAnimation(false);
            colorSelectors.get(4).selectWithAnimation(false);
            doodleCanvas.setColor(colorSelectors.get(2).getColor());
        } else if (id == ViewIds.color_3) {
            colorSelectors.get(0).selectWithAnimation(false);
            colorSelectors.get(1).selectWithAnimation(false);
            colorSelectors.get(2).selectWithAnimation(false);
            colorSelectors.get(3).selectWithAnimation(true);
            colorSelectors.get(4).selectWithAnimation(false);
            doodleCanvas.setColor(colorSelectors.get(3).getColor());
        } else if (id == ViewIds.color_4) {
            colorSelectors.get(0).selectWithAnimation(false);
            colorSelectors.get(1).selectWithAnimation(false);
            colorSelectors.get(2).selectWithAnimation(false);
            colorSelectors.get(3).selectWithAnimation(false);
            colorSelectors.get(4).selectWithAnimation(true);
            doodleCanvas.setColor(colorSelectors.get(4).getColor());
        } else if (id == ViewIds.magic_touch_round) {
            selectMagicShape(ViewIds.magic_touch_round);
        } else if (id == ViewIds.magic_touch_heart) {
            selectMagicShape(ViewIds.magic_touch_heart);
        } else if (id == ViewIds.magic_touch_star) {
            selectMagicShape(ViewIds.magic_touch_star);
        } else if (id == ViewIds.btn_left_cancel || id == ViewIds.redraw) {
            // Rebuilds the MagicType from the shown canvas index, for example child 1 gives
            // MagicType.values()[1], and reselects it, which clears the canvas and returns to edit
            // layout and normal toolbar.
            selectType(MagicType.values()[contentFlipper.getDisplayedChild()]);
        } else if (id == ViewIds.btn_right_send) {
            // Sending needs a selected mode and non-empty content from onData; otherwise it only
            // shows a toast.
            if (magicType == null || messageContent == null || messageContent.isEmpty()) {
                Toast.makeText(this, "Please edit a magic expression", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Opens the contact picker with request code 16, which onActivityResult matches to
                // show the bubble.
                GetContactSendMessageActivity.startForResult(this,
                        16, StringResources.get_contact_get_contact,
                        false, Integer.MAX_VALUE, true, null, null);
                // Resets the editor to a fresh edit of the same mode right after launching the
                // picker, the same as pressing cancel.
                onClick(findView(ViewIds.btn_left_cancel));
            }
        } else if (id == ViewIds.preview) {
            showPreview();
        }
    }

    /**
     * Selects the icon with the given id, deselects the others, then maps that id to the touch
     * canvas shape.
     */
    private void selectMagicShape(int viewId) {
        for (IconImageView v : magicIconViews) {
            v.setSelected(v.getId() == viewId);
        }

        if (viewId == ViewIds.magic_touch_round) {
            touchCanvas.setCurrentShape(Shape.Circle);
        } else if (viewId == ViewIds.magic_touch_heart) {
            touchCanvas.setCurrentShape(Shape.Heart);
        } else if (viewId == ViewIds.magic_touch_star) {
            touchCanvas.setCurrentShape(Shape.Star);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.socialscreen_magic_input_activity;
    }

    /**
     * Puts the UI in edit state with the normal toolbar and a reset timer, then clears only the
     * canvas of the given mode.
     */
    private void enterEditMode(MagicType type, boolean reset) {
        setToolbarMode(ToolbarType.NormalMode);
        setViewType(ViewType.EDIT);
        if (timerView != null) {
            timerView.reset();
        }
        switch (type) {
            case EMOJI:
                emojiController.clear();
                break;
            case DOODLE:
                doodleCanvas.clearDoodles();
                // Keeps the doodle color across the clear and replays the click on the swatch
                // whose color matches it, so the highlight agrees with the canvas color; if
                // several swatches match, the last one wins.
                int color = doodleCanvas.getColor();
                for (int i = 0; i < colorSelectors.size(); i++) {
                    if (colorSelectors.get(i).getColor() == color) {
                        switch (i) {
                            case 0:
                                onClick(findView(ViewIds.color_0));
                                break;
                            case 1:
                                onClick(findView(ViewIds.color_1));
                                break;
                            case 2:
                                onClick(findView(ViewIds.color_2));
                                break;
                            case 3:
                                onClick(findView(ViewIds.color_3));
                                break;
                            case 4:
                                onClick(findView(ViewIds.color_4));
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case TOUCH:
                touchCanvas.reset();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the style panel for the mode, changing child only when needed, and always replays the
     * fade in.
     */
    private void showStyle(MagicType type) {
        if (styleFlipper.getDisplayedChild() != type.ordinal()) {
            styleFlipper.setDisplayedChild(type.ordinal());
        }
        animateStyleFlipper(View.VISIBLE);
    }

    /**
     * Fade animations keep their end state through setFillAfter; the visibility change then
     * follows the animation's direction.
     */
    private void animateStyleFlipper(int visibility) {
        if (visibility == View.VISIBLE) {
            Animation fadein = AnimationUtils.loadAnimation(this, Anim.viewflipper_alpha_in);
            fadein.setFillAfter(true);
            styleFlipper.startAnimation(fadein);
        } else {
            Animation fadout = AnimationUtils.loadAnimation(this, Anim.viewflipper_alpha_out);
            fadout.setFillAfter(true);
            styleFlipper.startAnimation(fadout);
        }
        styleFlipper.setVisibility(visibility);
    }

    /**
     * Switches the canvas flipper to the mode's child and makes the doodle or touch canvas
     * editable before showing its style panel.
     */
    private void showMagicContent(MagicType type) {
        if (contentFlipper.getDisplayedChild() != type.ordinal()) {
            contentFlipper.setDisplayedChild(type.ordinal());
        }
        switch (type) {
            case DOODLE:
                doodleCanvas.setEditable(true);
                break;
            case TOUCH:
                touchCanvas.setEditable(true);
            case WALLPAPER:
            case EMOJI:
            default:
                break;
        }
        showStyle(type);
    }

    private void setToolbarMode(ToolbarType type) {
        if (toolbarFlipper.getDisplayedChild() != type.ordinal()) {
            toolbarFlipper.setDisplayedChild(type.ordinal());
        }
    }

    /**
     * Dims every mode button to 0.3 alpha except the selected one at 1.0, then updates guide,
     * toolbar, canvas and edit state, and records the mode last.
     */
    private void selectType(MagicType type) {
        switch (type) {
            case DOODLE: {
                touchButton.setAlpha(0.3f);
                emojiButton.setAlpha(0.3f);
                wallpaperButton.setAlpha(0.3f);
                doodleButton.setAlpha(1.0f);
            }
                break;
            case EMOJI: {
                touchButton.setAlpha(0.3f);
                emojiButton.setAlpha(1.0f);
                wallpaperButton.setAlpha(0.3f);
                doodleButton.setAlpha(0.3f);
            }
                break;
            case WALLPAPER: {
                touchButton.setAlpha(0.3f);
                emojiButton.setAlpha(0.3f);
                wallpaperButton.setAlpha(1.0f);
                doodleButton.setAlpha(0.3f);
            }
                break;
            case TOUCH: {
                touchButton.setAlpha(1.0f);
                emojiButton.setAlpha(0.3f);
                wallpaperButton.setAlpha(0.3f);
                doodleButton.setAlpha(0.3f);
            }
                break;
            default:
                break;
        }
        // Must run before showMagicContent, because syncGuide compares the new mode with the
        // canvas still shown from the previous mode.
        syncGuide(type);
        setToolbarMode(ToolbarType.NormalMode);
        showMagicContent(type);
        enterEditMode(type, true);
        magicType = type;
    }

    /**
     * Shows the new mode's guide only when the mode actually changes; reselecting the same mode
     * leaves guides as they are.
     */
    private void syncGuide(MagicType type) {
        if (contentFlipper.getDisplayedChild() != type.ordinal()) {
            showGuide(type);
        }
    }

    private void setViewType(ViewType type) {
        if (viewFlipper.getDisplayedChild() != type.ordinal()) {
            viewFlipper.setDisplayedChild(type.ordinal());
        }
    }

    /**
     * Called by a canvas when input begins: the toolbar switches to edit mode, and on first use
     * the mode's guide is hidden and its flag saved as false, so later launches skip it unless the
     * version changes.
     */
    @Override
    public void onStart(MagicType type) {
        setToolbarMode(ToolbarType.EditMode);

        switch (type) {
            case EMOJI: {
                if (emojiEnabled) {
                    emojiEnabled = !emojiEnabled;
                    toggleViewVisible(gifGuideText, false);
                    preferences.edit().putBoolean("SP_EMOJ", emojiEnabled).commit();
                }
            }
                break;
            case DOODLE: {
                if (doodleEnabled) {
                    doodleEnabled = !doodleEnabled;
                    toggleViewVisible(doodleGuideText, false);
                    preferences.edit().putBoolean("SP_DOODLE", doodleEnabled).commit();
                }
            }
                break;
            case TOUCH: {
                if (touchEnabled) {
                    touchEnabled = !touchEnabled;
                    toggleViewVisible(touchGuideText, false);
                    preferences.edit().putBoolean("SP_TOUCH", touchEnabled).commit();
                }
            }
                // Only touch input hides the style panel while drawing; emoji and doodle leave it
                // visible.
                animateStyleFlipper(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores a copy of the reported content when a type is given; a null type clears the content,
     * which blocks send and preview.
     */
    @Override
    public void onData(MagicType type, List<?> data) {
        SupLog.debug(type == null ? " 我是空的 " : type.toString());
        if (type != null) {
            messageContent = new ArrayList<Object>(data);
        } else {
            messageContent = null;
        }

    }

    /**
     * Emoji drawing stays on the edit layout at the end, while doodle and touch move to the
     * preview layout.
     */
    @Override
    public void onEnd(MagicType type) {
        if (type != MagicType.EMOJI) {
            setViewType(ViewType.PREVIEW);
        }
    }

    /**
     * Builds the bean from the stored mode and content and plays it in the overlay, blanking the
     * flipper underneath; it does nothing when nothing has been drawn.
     */
    public void showPreview() {
        if (magicType == null || messageContent == null || messageContent.isEmpty() || previewView == null) {
            SupLog.debug("sendMagicMessage error");
            return;
        }
        MagicMessageBean bean = buildMessageBean();

        Animation alphaIn = AnimationUtils.loadAnimation(this, Anim.alpha_in);
        previewView.startAnimation(alphaIn);
        previewView.setVisibility(View.VISIBLE);
        previewView.setBackgroundResource(Color2.preview_transparent);
        previewView.setMessage(bean, true);
        setViewType(ViewType.BLANK);
    }

    /**
     * Reverses showPreview: fades the overlay out and returns the flipper to the preview layout.
     */
    final void hidePreview() {
        if (previewView != null) {
            Animation alphaOut = AnimationUtils.loadAnimation(this, Anim.alpha_out);
            previewView.startAnimation(alphaOut);
            previewView.setVisibility(View.GONE);
            setViewType(ViewType.PREVIEW);
        }
    }

    /**
     * Request 128 with an OK result just finishes; request 16 with OK and data sends the built
     * bean to the first returned contact, or else the first group, and then finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 128
                && resultCode == Activity.RESULT_OK) {
            ActivityCompat.finishAfterTransition(this);
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> contacts = data.getStringArrayListExtra("contact_list");
            ArrayList<String> groups = data.getStringArrayListExtra("group_list");
            // Contacts take priority over groups, and only the first entry of either list is used.
            if (contacts != null && !contacts.isEmpty()) {
                LiveWallpaperHelper.showMagicMessageBubble(this, buildMessageBean(), contacts.get(0));
            } else if (groups != null && !groups.isEmpty()) {
                LiveWallpaperHelper.showMagicMessageBubble(this, buildMessageBean(), groups.get(0));
            }

            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Only doodle messages carry a size, the doodle canvas's current width and height; every other
     * mode sends 0 by 0.
     */
    private MagicMessageBean buildMessageBean() {
        int width = 0;
        int height = 0;
        switch (magicType) {
            case DOODLE: {
                width = doodleCanvas.getWidth();
                height = doodleCanvas.getHeight();
            }
                break;
            default:
                break;
        }
        return new MagicMessageBean(magicType, messageContent, width, height);
    }

    /**
     * Shows or hides the guide text of the given mode according to its flag; wallpaper has no
     * guide.
     */
    private void showGuide(MagicType type) {
        switch (type) {
            case DOODLE: {
                toggleViewVisible(doodleGuideText, doodleEnabled);
            }
                break;
            case EMOJI: {
                toggleViewVisible(gifGuideText, emojiEnabled);
            }
                break;
            case TOUCH: {
                toggleViewVisible(touchGuideText, touchEnabled);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Null views are skipped, because an uninflated guide leaves its field null. Showing always
     * plays zoom in, while hiding plays zoom out only when the view is visible, so an already
     * hidden guide does not animate again.
     */
    private void toggleViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                Animation anim = AnimationUtils.loadAnimation(this, Anim.zoom_in_center);
                anim.setFillAfter(true);
                view.startAnimation(anim);
                view.setVisibility(View.VISIBLE);
            } else {
                if (view.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(this, Anim.zoom_out_center);
                    anim.setFillAfter(true);
                    view.startAnimation(anim);   
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
