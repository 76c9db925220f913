/*
 * A confirmation box built as a RelativeLayout that inflates one layout holding a title, a
 * message, an OK button and a cancel button. The chained setters only store text sources and
 * listeners in fields, and nothing reaches the views until apply() copies them over. Callers
 * therefore run the setters first, then apply(), then show the view. For each text slot a resource
 * id, once set through its flag, wins over a plain string, and an empty slot falls back to hiding
 * the view or to a default label.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

/**
 * 气泡对话框<br>
 * 确认框
 */
public class BubbleConfirmDialog extends RelativeLayout {
    
    private TextView titleView, messageView;
    private Button okButton, cancelButton;
    
    /**
     * When true, the resource id wins even if titleText is set, and no method here resets it to
     * false.
     */
    private boolean hasTitleRes = false;
    private int titleResId;
    private String titleText;
    
    private boolean hasMessageRes = false;
    private int messageResId;
    private String messageText;

    private boolean hasOkRes = false;
    private int okResId;
    private String okText;

    private boolean hasCancelRes = false;
    private int cancelResId;
    private String cancelText;
    
    /**
     * These hold the listeners passed to setOkButton and setCancelButton. They are
     * package-private, so other classes in this package can read them.
     */
    View.OnClickListener okListener, cancelListener;
    
    public BubbleConfirmDialog(Context context) {
        super(context);
        initViews();
    }

    public BubbleConfirmDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BubbleConfirmDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    
    private void initViews(){
        // The layout is inflated with a null root and then added as the only child, so this
        // dialog's own layout params decide where it sits.
        View v = LayoutInflater.from(getContext()).inflate(LayoutRes.bubble_dialog_confirm, null);
        titleView = (TextView) v.findViewById(ViewIds.title);
        messageView = (TextView) v.findViewById(ViewIds.message);
        okButton = (Button) v.findViewById(ViewIds.ok);
        cancelButton = (Button) v.findViewById(ViewIds.cancel);
        addView(v);
    }
    
    
    /**
     * Each slot is chosen in order: resource id, then a non-empty string, then a fallback. For
     * example, after only setMessage("Delete?") the title goes GONE, the message shows "Delete?"
     * and the buttons get the default ok and cancel strings. A view set GONE here is not made
     * visible again by a later apply.
     */
    public BubbleConfirmDialog apply(){
        
        if(hasTitleRes){
            titleView.setText(titleResId);
        }else if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }else{
            titleView.setVisibility(View.GONE);
        }
        
        if(hasMessageRes){
            messageView.setText(messageResId);
        }else if(!TextUtils.isEmpty(messageText)){
            messageView.setText(messageText);
        }else{
            messageView.setVisibility(View.GONE);
        }

        if(hasOkRes){
            okButton.setText(okResId);
        }else if(!TextUtils.isEmpty(okText)){
            okButton.setText(okText);
        }else{
            okButton.setText(StringResources.ok);
        }
        // Each apply call sets a fresh listener built around this dialog, replacing the one from
        // any earlier call.
        okButton.setOnClickListener(new ConfirmPositiveListener(this));

        if(hasCancelRes){
            cancelButton.setText(cancelResId);
        }else if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }else{
            cancelButton.setText(StringResources.cancel);
        }
        cancelButton.setOnClickListener(new ConfirmNegativeListener(this));
        
        return this;
    }
    
    
    /**
     * Builds the dialog with the context from ChatManager2.getContext(), so the caller needs no
     * Context of its own.
     */
    public static BubbleConfirmDialog create(){
        return new BubbleConfirmDialog(ChatManager2.getContext());
    }
    
    public BubbleConfirmDialog setTitleResId(int resId){
        this.titleResId = resId;
        hasTitleRes = true;
        return this;
    }
    
    
    public BubbleConfirmDialog setMessageResId(int resId){
        this.messageResId = resId;
        hasMessageRes = true;
        return this;
    }
    
    /**
     * Clearing hasMessageRes lets a string set after setMessageResId take effect, so whichever of
     * the two is called last decides the message.
     */
    public BubbleConfirmDialog setMessage(String msg){
        this.messageText = msg;
        hasMessageRes = false;
        return this;
    }
    
    /**
     * The listener is stored as given, null included, and the flag makes okResId beat any okText.
     */
    public BubbleConfirmDialog setOkButton(int textResId, OnClickListener listener){
        this.okResId = textResId;
        hasOkRes = true;
        this.okListener = listener;
        return this;
    }
    
    public BubbleConfirmDialog setCancelButton(int textResId, OnClickListener listener){
        this.cancelResId = textResId;
        hasCancelRes = true;
        this.cancelListener = listener;
        return this;
    }
}
