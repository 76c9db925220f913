/*
 * A FrameLayout chat input bar with a text field and send, emoji and more buttons, plus an emoji
 * panel below them whose height follows the keyboard height. Send trims the text, builds a text
 * message through ChatManager and passes it to the InputMessageListener. Whether the keyboard and
 * the emoji panel are shown is kept in static flags shared by every instance. The emoji and more
 * buttons post work to the Handler from setHandler, and send uses the listener from
 * setInputMessageInterface, so both must be set before those clicks.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.message.InputMessageListener;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class BubbleInputBox extends FrameLayout implements View.OnClickListener,
        EmojiconListener {

    LauncherChatView parentView = null;
    /**
     * This flag is static, so it is shared by every instance. showKeyboard sets it, and
     * hideKeyboard clears it only while the input method is active.
     */
    private static boolean keyboardShown = false;
    /**
     * The emoji button toggles this flag, and the more button and hideAll clear it. It is static,
     * so all input boxes share it.
     */
    static boolean emojiconShown;
    
    /**
     * Every new instance overwrites this with the converted value of 84 in initViews.
     */
    public static int defaultKeyboardHeight = 0;
    /**
     * Instance initializers run after super(context), so getContext() already returns a context
     * here. This value sizes the panel until setKeyBoardHeight changes it.
     */
    private int keyboardHeight = DisplayMetricsUtil.dipToPxWithInit(getContext(), 250);

    private Handler handler;// 通过handler来实现表情面板显示/隐藏/动画的到管理
    private EmojiconEditText inputEditText;
    
    private ImageButton moreButton;
    
    private InputMessageListener inputMessageListener;
    BubbleEmojiconView emojiconView;

    // 设置输入框的父layout
    public void setParent(LauncherChatView v) {
        parentView = v;
    }

    public BubbleInputBox(Context context) {
        super(context);
        initViews();
    }

    public BubbleInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initViews() {
        defaultKeyboardHeight = DisplayMetricsUtil.dipToPxWithInit(getContext(), 84);
        // 初始化聊天消息输入区
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_bubble_inputbox,null);
        
        ImageButton sendButton = (ImageButton) view.findViewById(ViewIds.sendButton);
        sendButton.setOnClickListener(this);
        
        // 初始化聊天消息输入区
        moreButton = (ImageButton) view.findViewById(ViewIds.button_more);
        moreButton.setOnClickListener(this);
        inputEditText = (EmojiconEditText) view.findViewById(ViewIds.sendText);
        inputEditText.setOnTouchListener(new InputBoxTouchListener(this));
        
        inputEditText.requestLayout();
        
        // 初始化表情图标区
        ImageButton emojiButton = (ImageButton) view.findViewById(ViewIds.button_emoji);
        emojiButton.setOnClickListener(this);
        RelativeLayout input_type_content = (RelativeLayout) view.findViewById(ViewIds.input_type_content);
        emojiconView = new BubbleEmojiconView(getContext());
        // The panel starts hidden at the current keyboardHeight.
        emojiconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        emojiconView.setVisibility(View.GONE);
        input_type_content.addView(emojiconView);
        
        //表情和更多之间的线条
        View line = new View(getContext());
        line.setBackgroundColor(0xffeeeeee);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayMetricsUtil.dipToPxWithInit(getContext(), 1)));
        input_type_content.addView(line);

        addView(view);

        emojiconView.setOnEmojiconClickedListener(this);
    }
    
    public void setKeyBoardHeight(int height){   
        // Only heights strictly between the status bar height and the screen height minus the
        // navigation bar and status bar are taken, and any other value leaves the old height. With
        // a 1920 screen, a 144 navigation bar and a 72 status bar, values 73 through 1703 are
        // accepted.
        if (height > BubbleConfig.statusBarHeight &&  height < DisplayMetricsUtil.getScreenHeight(getContext()) - DisplayMetricsUtil.getNavigationBarHeight(getContext()) - BubbleConfig.statusBarHeight){
            keyboardHeight = height;
            // The panel's existing params are changed in place, so requestLayout is needed for the
            // new height to show.
            emojiconView.getLayoutParams().height = keyboardHeight;
            
            emojiconView.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.sendButton) {
            // Text that is empty once trimmed is rejected.
            if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                SupLog.debug("发送消息不能为空");
                return;
            }

            String text = inputEditText.getText().toString().trim();

            sendMessage(ChatManager.getInstance().createTextMessage(text));
            // 清空输入框
            inputEditText.setText("");
        } else if (id == ViewIds.button_emoji) {
            // A shown panel is hidden at once. Otherwise the keyboard is hidden first and
            // InputBoxShowRunnable is posted 300 ms later. The flag flips right away, before that
            // runnable runs.
            if (emojiconShown) {
                emojiconView.setVisibility(View.GONE);
            } else {
                hideKeyboard(this);
                handler.postDelayed(new InputBoxShowRunnable(this), 300);
            }

            emojiconShown = !emojiconShown;
        } else if (id == ViewIds.button_more) {
            hideKeyboard(this);
            // The handler gets a message with what 296 and obj true. An open emoji panel is then
            // closed as well.
            Message msg = new Message();
            msg.what = 296;
            msg.obj = true;
            handler.sendMessage(msg);
            
            if(emojiconShown){
                emojiconShown = false;
                emojiconView.setVisibility(View.GONE);
            }
        }
    }

    public void setInputMessageInterface(InputMessageListener inputMessageListener) {
        this.inputMessageListener = inputMessageListener;
    }

    // 发送文本消息
    private void sendMessage(EMMessage mess) {
        // Needs setInputMessageInterface to have been called first, because a null listener throws
        // NullPointerException here.
        inputMessageListener.onNewMessage(mess);
    }

	private static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide call and the flag reset happen only while the input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			keyboardShown = false;
		}
	}

	static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		keyboardShown = true;
	}
    
    public static boolean isKeyboardShown(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is evaluated as (active and keyboardShown) or emojiconShown, so an open emoji panel
        // alone counts as shown.
        return imm.isActive() && keyboardShown || emojiconShown;
    }
    
    public void hideAll(View v) {
        hideKeyboard(v);
        emojiconShown = false;
        emojiconView.setVisibility(View.GONE);
    }
    
    // 表情选择事件
    @Override
    public void onEmojiconSelected(Emojicon emojicon) {
        if (inputEditText == null || emojicon == null) {
            return;
        }
        // Both values are -1 when the field has no cursor.
        int selectionStart = inputEditText.getSelectionStart();
        int selectionEnd = inputEditText.getSelectionEnd();
        // The sentinel is matched by reference and deletes text. Nothing is deleted when there is
        // no cursor or the selection ends at 0.
        if (BubbleEmojiconView.EMPTY_EMOJICON == emojicon) {
            if (selectionStart < 0 || selectionEnd == 0) {
                return;
            }
            inputEditText.backspace(selectionStart, selectionEnd);
        } else if (selectionStart < 0) {
            inputEditText.append(emojicon.getmEmoji());
        } else {
            // min and max put the range in order, because the start can be past the end when a
            // selection is dragged backward.
            inputEditText.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd),
                emojicon.getmEmoji(), 0, emojicon.getmEmoji().length());
        }
    }
    
    public void openMoreAnimation() {
        // Turns the more button 45 degrees about its center in 40 ms, and setFillAfter keeps it
        // turned. The keyboard and emoji panel are then hidden.
        RotateAnimation rotate = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(40);
        moreButton.startAnimation(rotate);
        hideAll(this);
    }
    
    public void closeMoreAnimation() {
        RotateAnimation rotate = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(40);
        moreButton.startAnimation(rotate);
    }

    public void resetMoreButton() {
        // Clearing the animation drops the kept 45-degree turn, so the button snaps back to its
        // resting angle without animating.
        moreButton.clearAnimation();
        hideAll(this);
    }
}
