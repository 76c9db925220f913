/*
 * A compound view for composing "magic" chat messages in one of four modes: emoji, doodle, touch
 * and wallpaper. The mode buttons call setMagicType, which lights one button icon, puts the
 * toolbar in normal mode, switches the content and style flippers to the child at the mode's enum
 * ordinal, and clears that mode's canvas through prepareMode. The canvases report back through
 * MagicMessageListener: onStart moves the toolbar to edit mode, onData stores a copy of the drawn
 * items, and onEnd shows the preview for non-emoji modes. Send packs the stored items, the mode
 * and the canvas size into a MagicMessageBean, turns it into a chat message for the enclosing chat
 * view, and resets the view. Preview and dismiss requests are posted to the Handler given by
 * setHandler, so it must be set before those buttons are used.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.Anim;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.ColorSelectorView;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.socialscreen.ui.common.IconImageView;
import com.evrotia.socialscreen.ui.common.TimerView;
import com.evrotia.socialscreen.ui.magicmessage.DoodleView;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface;
import com.evrotia.socialscreen.ui.magicmessage.GifEmojiController;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageListener;
import com.evrotia.socialscreen.ui.magicmessage.TouchBean;
import com.evrotia.socialscreen.ui.magicmessage.TouchView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as both the click listener for every button and swatch and the MagicMessageListener for all
 * three canvases, so every flipper change goes through this class.
 */
public class BubbleMagicMessageInputView extends RelativeLayout implements View.OnClickListener, MagicMessageListener {
    private ViewFlipper displayFlipper;
    private ViewFlipper styleFlipper;
    private ViewFlipper contentFlipper;
    private ViewFlipper toolbarFlipper;
    private ImageButton emojiButton;
    private ImageButton doodleButton;
    private ImageButton touchButton;
    private ImageButton wallpaperButton;
    private ImageButton moreButton;
    private ImageView cancelButton;
    private ImageView sendButton;
    private TimerView timerView;
    private DoodleView doodleView;
    private TouchView touchView;
    /**
     * Wraps the GIF canvas; it is given this view as listener in initViews, like the other two
     * canvases.
     */
    GifEmojiController emojiCanvas;

    /**
     * Receives dismiss requests (what 296) and preview requests (what 308); it stays null until
     * setHandler is called.
     */
    private Handler handler;
    /**
     * Current mode; getMagicMessageBean and onEnd read it, and only setMagicType changes it.
     */
    private EnumInterface.MagicType magicType = EnumInterface.MagicType.EMOJI;
    /**
     * Holds the round, heart and star icons in that order; selectShape keeps exactly one of them
     * selected.
     */
    private IconImageView[] magicShapeViews = new IconImageView[3];
    /**
     * Latest data reported by a canvas through onData; null or empty means preview and send have
     * nothing to use.
     */
    private List<Object> items = null;
    /**
     * The five swatches in color_0 to color_4 order; the click and prepareMode code depends on
     * these index positions.
     */
    private List<ColorSelectorView> colorViews = new ArrayList<>();
    /**
     * Passed to the live-wallpaper selector; the XML constructor leaves it null until
     * setContactName is called.
     */
    private String contactName;

    public BubbleMagicMessageInputView(Context context, AttributeSet attributesSet) {
        super(context, attributesSet);
        initViews();
    }

    public BubbleMagicMessageInputView(Context context, String contactName) {
        super(context);
        this.contactName = contactName;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the view is built on its own and only attached by the
        // addView at the end of initViews.
        View layout = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_bubble_magic_message_input, null);
        displayFlipper = ((ViewFlipper) layout.findViewById(ViewIds.viewFlipper));
        styleFlipper = ((ViewFlipper) layout.findViewById(ViewIds.viewFlipper_style));
        contentFlipper = ((ViewFlipper) layout.findViewById(ViewIds.viewFlipper_content));
        toolbarFlipper = ((ViewFlipper) layout.findViewById(ViewIds.viewflipper_toolbar));
        timerView = ((TimerView) layout.findViewById(ViewIds.timer));
        emojiCanvas = new GifEmojiController((GifImageView) layout.findViewById(ViewIds.emoji_canvas));
        emojiCanvas.setListener(this);
        doodleView = ((DoodleView) layout.findViewById(ViewIds.doodle_canvas));
        // The doodle and touch canvases share one TimerView, which prepareMode resets on every
        // mode change.
        doodleView.setTimerView(timerView);
        doodleView.setMagicMessageListener(this);
        touchView = ((TouchView) layout.findViewById(ViewIds.touch_canvas));
        touchView.setTimerView(timerView);
        touchView.setMagicMessageListener(this);
        this.emojiButton = ((ImageButton) layout.findViewById(ViewIds.emoji));
        this.emojiButton.setOnClickListener(this);
        this.doodleButton = ((ImageButton) layout.findViewById(ViewIds.doodle));
        this.doodleButton.setOnClickListener(this);
        this.touchButton = ((ImageButton) layout.findViewById(ViewIds.touch));
        this.touchButton.setOnClickListener(this);
        this.wallpaperButton = ((ImageButton) layout.findViewById(ViewIds.wallpaper));
        this.wallpaperButton.setOnClickListener(this);
        moreButton = ((ImageButton) layout.findViewById(ViewIds.button_more));
        moreButton.setOnClickListener(this);

        colorViews.add((ColorSelectorView) layout.findViewById(ViewIds.color_0));
        colorViews.add((ColorSelectorView) layout.findViewById(ViewIds.color_1));
        colorViews.add((ColorSelectorView) layout.findViewById(ViewIds.color_2));
        colorViews.add((ColorSelectorView) layout.findViewById(ViewIds.color_3));
        colorViews.add((ColorSelectorView) layout.findViewById(ViewIds.color_4));
        for (ColorSelectorView colorView : colorViews) {
            colorView.setOnClickListener(this);
        }
        // Starts with swatch 0 selected and gives its color to the doodle canvas, so the first
        // DOODLE pass in prepareMode finds a matching swatch.
        colorViews.get(0).selectWithAnimation(true);
        colorViews.get(1).selectWithAnimation(false);
        colorViews.get(2).selectWithAnimation(false);
        colorViews.get(3).selectWithAnimation(false);
        doodleView.setColor(colorViews.get(0).getColor());

        RecyclerView emojiRecyclerView = (RecyclerView) layout
                .findViewById(ViewIds.emoji_detail_layout);
        android.support.v7.widget.LinearLayoutManager emojiLayoutManager = new android.support.v7.widget.LinearLayoutManager(getContext());
        emojiLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        emojiRecyclerView.addItemDecoration(new MagicItemDecoration(this));
        emojiRecyclerView.setLayoutManager(emojiLayoutManager);
        // The adapter, its decoration and the item click listener all get this view; emoji item
        // clicks reach this class only through MagicItemClickListener.
        emojiRecyclerView.setAdapter(new EmojiMagicAdapter(this, getContext(), new MagicItemClickListener(BubbleMagicMessageInputView.this)));

        magicShapeViews[0] = ((IconImageView) layout.findViewById(ViewIds.magic_touch_round));
        magicShapeViews[1] = ((IconImageView) layout.findViewById(ViewIds.magic_touch_heart));
        magicShapeViews[2] = ((IconImageView) layout.findViewById(ViewIds.magic_touch_star));
        for (IconImageView view : magicShapeViews) {
            view.setOnClickListener(this);
        }

        layout.findViewById(ViewIds.preview).setOnClickListener(this);
        layout.findViewById(ViewIds.redraw).setOnClickListener(this);

        cancelButton = ((ImageView) layout.findViewById(ViewIds.btn_left_cancel));
        cancelButton.setOnClickListener(this);
        sendButton = ((ImageView) layout.findViewById(ViewIds.btn_right_send));
        sendButton.setOnClickListener(this);

        // Must come after every field above is assigned, because setMagicType touches the buttons,
        // all flippers, the timer and the emoji canvas.
        resetToEmojiMode();

        addView(layout);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Only the button of the chosen mode gets its "_light" icon. The order toolbar, then content
     * and style flippers, then prepareMode leaves the new mode in a blank edit state with its
     * option panel faded in.
     */
    private void setMagicType(EnumInterface.MagicType magicType) {
        this.magicType = magicType;
        switch (magicType) {
            case EMOJI:
                this.emojiButton.setImageResource(DrawableRes.input_ic_magic_magicface_light);
                this.touchButton.setImageResource(DrawableRes.input_ic_magic_point_draw);
                this.doodleButton.setImageResource(DrawableRes.input_ic_magic_draw);
                this.wallpaperButton.setImageResource(DrawableRes.input_ic_magic_wallpaper);
                break;
            case DOODLE:
                this.emojiButton.setImageResource(DrawableRes.input_ic_magic_magicface);
                this.touchButton.setImageResource(DrawableRes.input_ic_magic_point_draw);
                this.doodleButton.setImageResource(DrawableRes.input_ic_magic_draw_light);
                this.wallpaperButton.setImageResource(DrawableRes.input_ic_magic_wallpaper);
                break;
            case TOUCH:
                this.emojiButton.setImageResource(DrawableRes.input_ic_magic_magicface);
                this.touchButton.setImageResource(DrawableRes.input_ic_magic_point_draw_light);
                this.doodleButton.setImageResource(DrawableRes.input_ic_magic_draw);
                this.wallpaperButton.setImageResource(DrawableRes.input_ic_magic_wallpaper);
                break;
            case WALLPAPER:
                this.emojiButton.setImageResource(DrawableRes.input_ic_magic_magicface);
                this.touchButton.setImageResource(DrawableRes.input_ic_magic_point_draw);
                this.doodleButton.setImageResource(DrawableRes.input_ic_magic_draw);
                this.wallpaperButton.setImageResource(DrawableRes.input_ic_magic_wallpaper_light);
                break;
        }
        setToolbarFlipperChild(EnumInterface.ToolbarType.NormalMode);
        setContentViewChild(magicType);
        prepareMode(magicType);
    }

    public void resetToEmojiMode() {
        setMagicType(EnumInterface.MagicType.EMOJI);
    }

    /**
     * Puts a mode back into a blank edit state: toolbar in normal mode, display flipper on EDIT,
     * timer reset, and that mode's canvas cleared. WALLPAPER has no canvas branch. For DOODLE it
     * reselects the swatch whose color equals the canvas color. For example, if that color equals
     * the color of swatch 2, swatch 2 is selected and swatches 0, 1 and 3 are deselected. If no
     * swatch matches, the selection is left unchanged. The loop does not stop at the first match,
     * so when two swatches share a color, the last match sets the selection.
     */
    private void prepareMode(EnumInterface.MagicType type) {
        setToolbarFlipperChild(EnumInterface.ToolbarType.NormalMode);
        setDisplayedView(EnumInterface.ViewType.EDIT);
        if (timerView != null) {
            timerView.reset();
        }
        switch (type) {
            case EMOJI:
                emojiCanvas.clear();
                break;
            case DOODLE:
                doodleView.clearDoodles();
                int color = doodleView.getColor();
                for (int i = 0; i < colorViews.size(); i++) {
                    if (colorViews.get(i).getColor() != color) {
                        continue;
                    }
                    switch (i) {
                        case 0:
                            colorViews.get(0).selectWithAnimation(true);
                            colorViews.get(1).selectWithAnimation(false);
                            colorViews.get(2).selectWithAnimation(false);
                            colorViews.get(3).selectWithAnimation(false);
                            doodleView.setColor(colorViews.get(0).getColor());
                            break;
                        case 1:
                            colorViews.get(0).selectWithAnimation(false);
                            colorViews.get(1).selectWithAnimation(true);
                            colorViews.get(2).selectWithAnimation(false);
                            colorViews.get(3).selectWithAnimation(false);
                            doodleView.setColor(colorViews.get(1).getColor());
                            break;
                        case 2:
                            colorViews.get(0).selectWithAnimation(false);
                            colorViews.get(1).selectWithAnimation(false);
                            colorViews.get(2).selectWithAnimation(true);
                            colorViews.get(3).selectWithAnimation(false);
                            doodleView.setColor(colorViews.get(2).getColor());

                            break;
                        case 3:
                            colorViews.get(0).selectWithAnimation(false);
                            colorViews.get(1).selectWithAnimation(false);
                            colorViews.get(2).selectWithAnimation(false);
                            colorViews.get(3).selectWithAnimation(true);
                            doodleView.setColor(colorViews.get(3).getColor());
                            break;
                        case 4:
                            colorViews.get(0).selectWithAnimation(false);
                            colorViews.get(1).selectWithAnimation(false);
                            colorViews.get(2).selectWithAnimation(false);
                            colorViews.get(3).selectWithAnimation(false);
                            colorViews.get(4).selectWithAnimation(true);
                            doodleView.setColor(colorViews.get(4).getColor());
                            break;
                    }
                }
                break;
            case TOUCH:
                touchView.reset();
                break;
        }
    }

    /**
     * ViewType ordinals are the display flipper's child indexes, edit view and preview view; the
     * child is switched only when it differs from the one shown.
     */
    private void setDisplayedView(EnumInterface.ViewType type) {
        if (displayFlipper.getDisplayedChild() != type.ordinal()) {
            displayFlipper.setDisplayedChild(type.ordinal());
        }
    }

    /**
     * Clears both the doodle and touch canvases whatever the current mode, then returns to emoji
     * mode; onMessageSent calls it after a send.
     */
    public void reset() {
        if (doodleView != null) {
            doodleView.clearDoodles();
        }
        if (touchView != null) {
            touchView.reset();
        }
        resetToEmojiMode();
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in an if/else chain; each id from ViewIds matches at most one branch.
        int id = view.getId();

        if (id == ViewIds.emoji) {
            setMagicType(EnumInterface.MagicType.EMOJI);
        } else if (id == ViewIds.touch) {
            setMagicType(EnumInterface.MagicType.TOUCH);
        } else if (id == ViewIds.doodle) {
            setMagicType(EnumInterface.MagicType.DOODLE);
        } else if (id == ViewIds.wallpaper) {
            setMagicType(EnumInterface.MagicType.WALLPAPER);
            // After the switch, this opens the wallpaper selector for contactName and hides the
            // bubble, leaving this view in WALLPAPER mode.
            LiveWallpaperHelper.startSelector(getContext(), contactName, true);
            BubbleManager2.getInstance().hideBubble();
        } else if (id == ViewIds.button_more) {
            // The more button only asks the handler to dismiss; no message is built.
            sendDismissMessage();
        } else if (id == ViewIds.color_0) {
            // Each swatch branch selects its own swatch, deselects the other four, and gives its
            // color to the doodle canvas.
            colorViews.get(0).selectWithAnimation(true);
            colorViews.get(1).selectWithAnimation(false);
            colorViews.get(2).selectWithAnimation(false);
            colorViews.get(3).selectWithAnimation(false);
            colorViews.get(4).selectWithAnimation(false);
            doodleView.setColor(colorViews.get(0).getColor());
        } else if (id == ViewIds.color_1) {
            colorViews.get(0).selectWithAnimation(false);
            colorViews.get(1).selectWithAnimation(true);
            colorViews.get(2).selectWithAnimation(false);
            colorViews.get(3).selectWithAnimation(false);
            colorViews.get(4).selectWithAnimation(false);
            doodleView.setColor(colorViews.get(1).getColor());
        } else if (id == ViewIds.color_2) {
            colorViews.get(0).selectWithAnimation(false);
            colorViews.get(1).selectWithAnimation(false);
            colorViews.get(2).selectWithAnimation(true);
            colorViews.get(3).selectWithAnimation(false);
            colorViews.get(4).selectWithAnimation(false);
            doodleView.setColor(colorViews.get(2).getColor());
        } else if (id == ViewIds.color_3) {
            colorViews.get(0).selectWithAnimation(false);
            colorViews.get(1).selectWithAnimation(false);
            colorViews.get(2).selectWithAnimation(false);
            colorViews.get(3).selectWithAnimation(true);
            colorViews.get(4).selectWithAnimation(false);
            doodleView.setColor(colorViews.get(3).getColor());
        } else if (id == ViewIds.color_4) {
            colorViews.get(0).selectWithAnimation(false);
            colorViews.get(1).selectWithAnimation(false);
            colorViews.get(2).selectWithAnimation(false);
            colorViews.get(3).selectWithAnimation(false);
            colorViews.get(4).selectWithAnimation(true);
            doodleView.setColor(colorViews.get(4).getColor());
        } else if (id == ViewIds.magic_touch_round) {
            selectShape(ViewIds.magic_touch_round);
        } else if (id == ViewIds.magic_touch_heart) {
            selectShape(ViewIds.magic_touch_heart);
        } else if (id == ViewIds.magic_touch_star) {
            selectShape(ViewIds.magic_touch_star);
        } else if (id == ViewIds.btn_left_cancel) {
            // Cancel rebuilds the mode from the content flipper's shown child, which relies on
            // those children being in MagicType order. Calling setMagicType again clears the
            // canvas and returns the toolbar to normal mode.
            setMagicType(EnumInterface.MagicType.values()[contentFlipper.getDisplayedChild()]);
        } else if (id == ViewIds.btn_right_send) {
            // Dismissal is always requested first; if no items are stored, sendMagicMessage only
            // logs, so the press just dismisses.
            sendDismissMessage();
            sendMagicMessage();
        } else if (id == ViewIds.redraw) {
            // Redraw clears the current mode's canvas and returns to edit without changing the
            // button icons or the content and style flippers.
            prepareMode(EnumInterface.MagicType.values()[contentFlipper.getDisplayedChild()]);
        } else if (id == ViewIds.preview) {
            // With no items, preview does nothing.
            if (items == null || items.isEmpty()) {

            } else {
                sendPreviewMessage();
            }
        }
    }

    /**
     * Marks only the icon whose id matches as selected and passes the matching shape to the touch
     * canvas; an id matching no icon deselects all three and leaves the shape unchanged.
     */
    private void selectShape(final int viewId) {
        for (IconImageView view : magicShapeViews) {
            if (view.getId() == viewId) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        if (viewId == ViewIds.magic_touch_round) {
            touchView.setCurrentShape(TouchBean.Shape.Circle);
        } else if (viewId == ViewIds.magic_touch_heart) {
            touchView.setCurrentShape(TouchBean.Shape.Heart);
        } else if (viewId == ViewIds.magic_touch_star) {
            touchView.setCurrentShape(TouchBean.Shape.Star);
        }
    }

    /**
     * Message code 296 with obj false; setHandler must have been called, because handler is used
     * without a check.
     */
    private void sendDismissMessage() {
        Message msg = new Message();
        msg.what = 296;
        msg.obj = false;
        handler.sendMessage(msg);
    }

    /**
     * Sends the same bean that send would build, under code 308, so the handler can show it
     * without creating a chat message.
     */
    private void sendPreviewMessage() {
        MagicMessageBean bean = getMagicMessageBean();

        Message msg = new Message();
        msg.what = 308;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

    /**
     * Shows the option panel of the mode at its ordinal and fades it in on every call, even when
     * it is already visible.
     */
    private void setFlipperChild(EnumInterface.MagicType magicType) {
        if (styleFlipper.getDisplayedChild() != magicType.ordinal()) {
            styleFlipper.setDisplayedChild(magicType.ordinal());
        }
        setStyleFlipperVisibility(View.VISIBLE);
    }

    /**
     * fillAfter keeps the end alpha of the fade after it finishes; the visibility is set right
     * after the animation starts, not when it ends.
     */
    private void setStyleFlipperVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            Animation inAnimation = AnimationUtils
                    .loadAnimation(getContext(), Anim.viewflipper_alpha_in);
            inAnimation.setFillAfter(true);
            styleFlipper.startAnimation(inAnimation);
        } else {
            Animation outAnimation = AnimationUtils
                    .loadAnimation(getContext(), Anim.viewflipper_alpha_out);
            outAnimation.setFillAfter(true);
            styleFlipper.startAnimation(outAnimation);
        }
        styleFlipper.setVisibility(visibility);
    }

    /**
     * Only touch and doodle need to be made editable; emoji and wallpaper just switch the content
     * child. The style panel is then updated for the same mode.
     */
    private void setContentViewChild(EnumInterface.MagicType magicType) {
        if (contentFlipper.getDisplayedChild() != magicType.ordinal()) {
            contentFlipper.setDisplayedChild(magicType.ordinal());
        }
        switch (magicType) {
            case EMOJI:
                break;
            case TOUCH:
                touchView.setEditable(true);
                break;
            case DOODLE:
                doodleView.setEditable(true);
                break;
        }
        setFlipperChild(magicType);
    }

    /**
     * ToolbarType ordinals are the toolbar flipper's child indexes; cancel and send are made
     * visible in both normal and edit mode.
     */
    private void setToolbarFlipperChild(EnumInterface.ToolbarType toolbarType) {
        if (toolbarFlipper.getDisplayedChild() != toolbarType.ordinal()) {
            toolbarFlipper.setDisplayedChild(toolbarType.ordinal());
        }
        cancelButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the more button 0 to 45 degrees about its center in 40 ms; fillAfter keeps it turned
     * until rotateMoreOut turns it back or clearMoreAnimation drops it.
     */
    public void rotateMoreIn() {
        RotateAnimation rotate = new RotateAnimation(0.0f, 45.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(40);
        moreButton.startAnimation(rotate);
    }

    public void rotateMoreOut() {
        RotateAnimation rotate = new RotateAnimation(45.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(40);
        moreButton.startAnimation(rotate);
    }

    public void clearMoreAnimation() {
        moreButton.clearAnimation();
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * The bean's toString output is used as the message body, so the receiving side has to parse
     * that same text form.
     */
    private void sendMagicMessage() {
        if (items == null || items.isEmpty()) {
            SupLog.debug("message is null");
        } else {
            String messageBody = getMagicMessageBean().toString();
            EMMessage message = ChatManager.getInstance().createMagicMessage(messageBody);
            onMessageSent(message);
        }
    }

    /**
     * Expects this view's grandparent to be a LauncherChatView; with any other parent the cast
     * throws ClassCastException.
     */
    private void onMessageSent(EMMessage message) {
        ((LauncherChatView) getParent().getParent()).addMessage(message);
        reset();
    }

    /**
     * Width and height are set only for DOODLE; every other mode sends 0 by 0. For example, a 720
     * by 480 doodle canvas gives the bean (DOODLE, items, 720, 480), while a touch message gives
     * (TOUCH, items, 0, 0).
     */
    private MagicMessageBean getMagicMessageBean() {
        int width = 0;
        int height = 0;
        switch (magicType) {
            case EMOJI:

                break;
            case DOODLE:
                width = doodleView.getWidth();
                height = doodleView.getHeight();
                break;
        }

        return new MagicMessageBean(magicType, items, width, height);
    }

    /**
     * Called when a canvas starts input: the toolbar switches to edit mode, and touch mode also
     * fades out its style panel, which the next setMagicType fades back in.
     */
    @Override
    public void onStart(EnumInterface.MagicType type) {
        setToolbarFlipperChild(EnumInterface.ToolbarType.EditMode);
        switch (type) {
            case EMOJI:
                break;
            case DOODLE:
                break;
            case TOUCH:
                setStyleFlipperVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the magicType field rather than the reported type: emoji stays on the edit view, and
     * every other mode switches to the preview view.
     */
    @Override
    public void onEnd(EnumInterface.MagicType type) {
        if (magicType == EnumInterface.MagicType.EMOJI) {

        } else {
            setDisplayedView(EnumInterface.ViewType.PREVIEW);
        }
    }

    @Override
    public void onData(EnumInterface.MagicType type, List<?> list) {
        setMessageItems(type, list);
    }

    /**
     * A non-null type stores a new ArrayList copy of the list, so later changes to the canvas's
     * own list do not reach the stored items; a null type clears them.
     */
    private void setMessageItems(EnumInterface.MagicType type, List<?> list) {
        if (type != null) {
            items = new ArrayList<>(list);
        } else {
            items = null;
        }
    }
}
