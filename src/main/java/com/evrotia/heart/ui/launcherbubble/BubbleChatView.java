/*
 * Shows one conversation of the launcher chat bubble as a pull-to-refresh message list, and sends,
 * forwards, copies and deletes its messages. Outgoing messages from onNewMessage or forwardOne
 * first pass checkMessageSendable. For a one-to-one chat with a non-friend, that check stores the
 * message as failed beside a tips row instead of sending it. The rest go to sendMessageInternal,
 * which completes official-account messages locally and hands all others to EMChatManager. The
 * messages list backs the adapter, so its indexes are the row positions used by selectedPositions,
 * notify calls and scrolling. Selecting rows switches a static edit mode that hides the parent's
 * input box, and the receiver registered in initView stays registered until onDetach.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.Color2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.animation.ChatItemAnimator;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.message.InputMessageListener;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.MessageSettingsFilter;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.heart.work.net.impl.UploadFileImpl;
import com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the swipe-refresh listener, the click listener for the edit bar buttons and the
 * InputMessageListener whose onNewMessage receives composed messages.
 */
public class BubbleChatView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, InputMessageListener {
    private BubbleChatMessageReceiver messageReceiver;
    private RelativeLayout editTitle;
    private LinearLayout editOptionLayout;
    private ImageButton copyButton;
    private ImageButton forwardButton;
    private ImageButton deleteButton;

    EMConversation conversation;
    /**
     * Rows of the RecyclerView: every notify and scroll call uses indexes into this list, so each
     * change must be matched by an adapter notification; onConversationChanged replaces the whole
     * list.
     */
    ArrayList<EMMessage> messages = new ArrayList<EMMessage>();

    String chatId;
    /**
     * Set by refreshTarget: Chat when chatId resolves to a contact, otherwise GroupChat.
     */
    EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
    ContactBean contact = null;
    SupGroupBean group = null;

    Handler handler;
    LauncherChatView parentView;

    TextView nameText;

    boolean fill;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    boolean refreshing = false;
    boolean scrollIdle = false;

    /**
     * Holds the last text body seen by uploadMessage; sendMagicMessage passes this value to
     * sendRichMessage, so a MAGIC or WALLPAPER send carries whatever text was stored before it.
     */
    private String text = "";

    /**
     * Adapter positions of the selected rows, in the order they were tapped; copy and forward act
     * on element 0. The values are boxed Integers, so removal must go by index (see
     * toggleSelection).
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    LinearLayoutManager layoutManager;

    /**
     * Static, so the flag is shared by every BubbleChatView instance and can be read through
     * isEditMode without a reference.
     */
    static boolean editMode = false;

    /**
     * Bound to the looper of the thread that constructs the view; used to defer scrolling and to
     * debounce status display.
     */
    final Handler uiHandler = new Handler();

    /**
     * A single instance, so showStatus can cancel a pending post with removeCallbacks before
     * reposting it.
     */
    private Runnable statusRunnable = new SendStatusRunnable(this);

    @Override
    public void onNewMessage(EMMessage message) {

        // Recomputes contact, group and chatType from chatId, so the chat type set on the next
        // line matches the current target.
        refreshTarget();
        message.setChatType(chatType);
        // 设置接收人
        message.setReceipt(chatId);
        // When false, checkMessageSendable has already stored the message as failed together with
        // a tips row, so nothing more is done here.
        if (!checkMessageSendable(message)) {
            return;
        }
        // 检查拒收消息
        if (message.getBooleanAttribute("tips_message_not_send", false)) {
            message.setAttribute("tips_message_not_send", false);
        }
        // The size read before the add equals the new row's index: with 7 rows, the message
        // becomes row 7, and that row is inserted and scrolled to.
        int changeSize = messages.size();
        conversation.addMessage(message);
        messages.add(message);
        conversation.getMessage(message.getMsgId(), true);
        adapter.notifyItemInserted(changeSize);
        recyclerView.scrollToPosition(changeSize);
        // The row is listed before the send result arrives; MessageSendCallback reports the
        // outcome afterwards.
        sendMessageInternal(message);
    }

    /**
     * 检查是否可以给用户的contact 发送消息，聊天双方必须为好友才可以发送消息。
     * 返回true，可以发送信息，否则不能发送消息
     */
    private boolean checkMessageSendable(EMMessage message) {
        //群聊，不做检查直接给出发送允许
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return true;
        }
        //单聊，检查contact是否为好友
        ContactBean contactBean = ContactManager.getContact(message.getTo());
        // The condition reduces to "no contact record, or a contact who is not a friend".
        if ((contactBean != null && !contactBean.isFriend()) || contactBean == null) {
            String tipsString = "";
            if (contactBean != null) {
                // The prompt names the contact when a record exists, otherwise it uses the generic
                // him-or-her string.
                tipsString = String.format(getResources().getString(StringResources.bubble_chat_after_deleted_by_friend), contactBean.getDisplayName());
            } else {
                tipsString = String.format(getResources().getString(StringResources.bubble_chat_after_deleted_by_friend), getResources().getString(StringResources.him_or_her));
            }
            //单聊时，对非好友发送显示需要提示
            message.setAttribute("tips_message_not_send", true);
            // The outgoing message is persisted as a read failure and never sent; the flag set
            // above makes sendMessageInternal skip it.
            message.status = EMMessage.Status.FAIL;
            message.setUnread(false);
            EMChatManager.getInstance().saveMessage(message);
            int changeSize = messages.size();
            // A tips row, marked SUCCESS and read and addressed to the same recipient, explains
            // the failure beneath the message.
            EMMessage tipsMessage = ChatManager.getInstance().createTipsMessage(tipsString);
            tipsMessage.setChatType(EMMessage.ChatType.Chat);
            tipsMessage.setReceipt(message.getTo());
            tipsMessage.status = EMMessage.Status.SUCCESS;
            tipsMessage.setUnread(false);
            EMChatManager.getInstance().saveMessage(tipsMessage);


            if (TextUtils.equals(chatId, message.getTo())) {
                //接收者为当前会话，写入当前会话内容
                conversation.addMessage(message);
                conversation.addMessage(tipsMessage);
                messages.add(message);
                messages.add(tipsMessage);
                // Two rows are inserted at the old end: with 10 rows they become rows 10 and 11,
                // and the list scrolls to 11, the tips row.
                adapter.notifyItemRangeInserted(changeSize, 2);
                recyclerView.smoothScrollToPosition(changeSize + 1);
            } else {
                //接收者不是当前会话，存入相应的conversation
                EMConversation tipConversation = EMChatManager.getInstance().getConversation(message.getTo());
                tipConversation.addMessage(message);
                tipConversation.addMessage(tipsMessage);
            }



            ChatManager.MsgType type = ChatManager.getMsgType(message);
            // A wallpaper message still triggers the live wallpaper update broadcast on this
            // refusal path.
            if (type == ChatManager.MsgType.WALLPAPER) {
                LiveWallpaperHelper.broadcastUpdateWallpaper(getContext());
            }


            return false;
        }
        return true;
    }

    /**
     * Completes a one-to-one message to an official account locally, with nothing sent to the
     * server: the message is saved as SUCCESS and read, its row is scrolled to, its status shown,
     * and it is reported through BubbleMessageHelper and BubbleConfig. Group chats and
     * non-official contacts return false, so the caller sends normally. The contact comes from
     * ChatManager2's uid map, keyed by the recipient.
     */
    final boolean handleOfficialMessage(EMMessage message) {
        if (EMMessage.ChatType.Chat != message.getChatType()) {
            return false;
        }
        String contactUid = message.getTo();
        ContactBean contactBean = ChatManager2.getInstance().getContactMapByUid().get(contactUid);
        // 检查是否是官方账号消息
        if (contactBean.getIsOfficialAccount() == 1) {
            // 如果是官方账号，则不需要发给服务器
            message.status = EMMessage.Status.SUCCESS;
            message.setUnread(false);
            EMChatManager.getInstance().saveMessage(message);
            // scrollToPosition only posts the scroll, so it runs after this method returns;
            // indexOf gives -1 when the message is not in the visible list.
            scrollToPosition(messages.indexOf(message));
            showStatus(EMMessage.Status.SUCCESS);
            handleOfficialAccount(message);

            ChatManager.MsgType type = ChatManager.getMsgType(message);
            if (type == ChatManager.MsgType.WALLPAPER) {
                LiveWallpaperHelper.broadcastUpdateWallpaper(getContext());
            }
            BubbleConfig.reportMessage(message, getContext());
            return true;
        }
        return false;
    }

    /**
     * Skips tips messages and messages flagged as not sendable, and rechecks friendship for
     * one-to-one chats. It then lets handleOfficialMessage finish official-account messages
     * locally; everything else goes to EMChatManager.sendMessage, and a MessageSendCallback bound
     * to this message receives the outcome.
     */
    private void sendMessageInternal(EMMessage message) {
        // 检查拒收消息
        if (message.getBooleanAttribute("tips_message", false)
                || message.getBooleanAttribute("tips_message_not_send", false)) {
            return;
        }
        if (EMMessage.ChatType.Chat == message.getChatType()) {
            ContactBean contactBean = ContactManager.getContact(message.getTo());
            if (contactBean == null || !contactBean.isFriend()) {
                return;
            }
        }
        ChatManager.MsgType type = ChatManager.getMsgType(message);
        // The wallpaper broadcast happens before sending, whatever the send result turns out to
        // be.
        if (type == ChatManager.MsgType.WALLPAPER) {
            LiveWallpaperHelper.broadcastUpdateWallpaper(getContext());
        }
        // 检查是否是官方账号消息
        if (handleOfficialMessage(message)) {
            return;
        }
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message));
    }

    /**
     * Sends to an arbitrary receiver without touching the visible list or the adapter; the chat
     * type comes from BubbleMessageHelper for that receiver.
     */
    @Deprecated
    public void sendMessage(EMMessage sendMessage, String receiver, boolean needsReport) {
        sendMessage.setChatType(BubbleMessageHelper.getChatType(receiver));
        // 设置接收人
        sendMessage.setReceipt(receiver);
        sendMessage.setUnread(false);
        if (!checkMessageSendable(sendMessage)) {
            return;
        }
        if (sendMessage.getBooleanAttribute("tips_message_not_send", false)) {
            sendMessage.setAttribute("tips_message_not_send", false);
        }
        // Filled only while still null, with the receiver's conversation, which need not be the
        // one for chatId.
        if (conversation == null) {
            conversation = EMChatManager.getInstance().getConversation(receiver);
        }
        sendMessageInternal(sendMessage);

    }

    private void initView() {
        // Inflated without a parent and attached with addView at the end, so this view wraps the
        // layout's root.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_bubble_chat, null);
        nameText = (TextView) view.findViewById(ViewIds.bubble_user);
        // Both constructors run this before any target lookup, so contact and group are still
        // null; the title starts as a single space until setChatId or refreshTitle sets it.
        if (contact != null) {
            nameText.setText(contact.getDisplayName());
        } else if (group != null) {
            nameText.setText(BubbleMessageHelper.getGroupDisplayName(group));
        } else {
            nameText.setText(" ");
        }
        // 初始化 SwipeRefreshLayout
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(ViewIds.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(Color2.ChatAccentColor);

        // A trigger distance of 10 lets a short pull start onRefresh.
        swipeRefresh.setDistanceToTriggerSync(10);

        // 设置下拉圆圈的背景
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);


        // 初始化 RecyclerView
        recyclerView = (RecyclerView) view.findViewById(ViewIds.chatRecyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new ChatItemAnimator());
        recyclerView.setOnTouchListener(new ChatViewTouchListener(this));

        recyclerView.addOnScrollListener(new ScrollStateListener(this));

        recyclerView.addOnItemTouchListener(new ChatItemTouchListener(this));


        editTitle = (RelativeLayout) view.findViewById(ViewIds.edit_title);
        editOptionLayout = (LinearLayout) view.findViewById(ViewIds.edit_option_btn);
        ImageButton back_btn = (ImageButton) view.findViewById(ViewIds.edit_back);
        copyButton = (ImageButton) view.findViewById(ViewIds.edit_copy);
        deleteButton = (ImageButton) view.findViewById(ViewIds.edit_delete);
        forwardButton = (ImageButton) view.findViewById(ViewIds.edit_forward);
        back_btn.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        view.findViewById(ViewIds.top_bar_enter_heart).setOnClickListener(new EnterHeartClickListener(this));

        // messages is still the empty list from its field initializer here, so bottom is -1;
        // scrollToBottom and onConversationChanged do the real scroll later.
        final int bottom = messages.size() - 1;
        recyclerView.scrollToPosition(bottom);
        // Adds 20 dp of bottom padding, converted to pixels.
        recyclerView.setPadding(0, 0, 0, DisplayMetricsUtil.dipToPxWithInit(getContext(), 20.0f));

        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);

        // Listens for the SDK's new-message broadcast at priority 8. It is registered on the
        // view's context, which keeps it registered until onDetach unregisters it.
        messageReceiver = new BubbleChatMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(8);
        getContext().registerReceiver(messageReceiver, intentFilter);

        addView(view);
    }

    public BubbleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * chatId is stored before initView, but contact, group and chatType are only resolved by
     * setChatId, refreshTitle or onNewMessage.
     */
    public BubbleChatView(Context context, String chatId) {
        super(context);
        this.chatId = chatId;
        initView();
    }

    /**
     * Reloads the contact or group for chatId, with the contact taking precedence, and redraws
     * every row. Unlike refreshTarget it leaves chatType unchanged, and it keeps the old contact
     * or group field when the lookup finds nothing.
     */
    public void refreshTitle() {
        ContactBean loadedContact = ContactManager.getContact(chatId);
        SupGroupBean loadedGroup = GroupManager.getGroup(chatId);
        if (loadedContact != null) {
            nameText.setText(loadedContact.getDisplayName());
            contact = loadedContact;
        } else if (loadedGroup != null) {
            nameText.setText(BubbleMessageHelper.getGroupDisplayName(loadedGroup));
            group = loadedGroup;
        } else {
            nameText.setText(" ");
        }
        adapter.notifyDataSetChanged();
    }

    public static boolean isEditMode() {
        return editMode;
    }

    public void setParent(LauncherChatView parent) {
        parentView = parent;
    }

    /**
     * With an empty list this scrolls to -1.
     */
    public void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == ViewIds.edit_back) {
            exitEditMode();
        } else if (buttonId == ViewIds.edit_copy) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copy uses the first selected row; updateEditButtons enables it only for a single
            // text message, and only TXT bodies reach the clipboard, labelled with the sender id.
            EMMessage message = messages.get(selectedPositions.get(0));
            ChatManager.MsgType type = ChatManager.getMsgType(message);
            if (type == ChatManager.MsgType.TXT) {
                cm.setPrimaryClip(ClipData.newPlainText(message.getFrom(), ((TextMessageBody) message.getBody()).getMessage()));
            }
            exitEditMode();
        } else if (buttonId == ViewIds.edit_forward) {
            EMMessage message = messages.get(selectedPositions.get(0));
            // Emoji magic and special messages are refused with a toast, and edit mode stays on.
            if (BubbleMessageHelper.isEmojiMagicMessage(message) || BubbleMessageHelper.isSpecialMessage(message)) {
                //表情类型消息不可转发
                Toast.makeText(getContext(), getResources().getString(StringResources.tip_forward_image_fail), Toast.LENGTH_SHORT).show();
            } else {
                // The chosen contacts come back through ShareDataCallback, which holds this
                // message; the bubble is dismissed and edit mode is left right away.
                GetContactSendMessageActivity.startWithCallback(this.getContext(), new ShareDataCallback(this, message), StringResources.get_contact_get_contact, false, 0, true, null, null);
                BubbleManager2.getInstance().dismissBubble();
                exitEditMode();
            }
        } else if (buttonId == ViewIds.edit_delete) {
            showDeleteConfirm();
        }
    }

    /**
     * Redraws each previously selected row so it shows as unselected, then empties the selection,
     * hides the edit bar and shows the parent's input box. parentView must already be set through
     * setParent.
     */
    public void exitEditMode() {
        editMode = false;
        if ((selectedPositions != null) && (selectedPositions.size() > 0)) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                int position = selectedPositions.get(i);
                adapter.notifyItemChanged(position);
            }
        }
        selectedPositions.clear();
        editTitle.setVisibility(View.GONE);
        editOptionLayout.setVisibility(View.GONE);
        parentView.getInputBox().setVisibility(View.VISIBLE);
    }

    private void enterEditMode() {

        // Hides every panel of the input box before hiding the box itself.
        parentView.getInputBox().hideAll(parentView.getInputBox());
        parentView.getInputBox().setVisibility(View.GONE);
        editTitle.setVisibility(View.VISIBLE);
        editOptionLayout.setVisibility(View.VISIBLE);
        editMode = true;
    }

    /**
     * Removes the selected rows from the conversation and the list, highest position first, so
     * each removal leaves the lower positions valid. For example, a selection of [5, 2] sorts to
     * [2, 5], and row 5 goes before row 2. Sorting a copy leaves selectedPositions as it was for
     * exitEditMode, and each deleted wallpaper message triggers a live wallpaper broadcast.
     */
    final void deleteSelected() {
        List<Integer> copyList = new ArrayList<>(selectedPositions);
        Collections.sort(copyList);
        for (int i = copyList.size() - 1; i >= 0; i--) {
            int position = copyList.get(i);
            EMMessage message = messages.get(position);
            boolean update = false;
            if (ChatManager.getMsgType(message) == ChatManager.MsgType.WALLPAPER) {
                update = true;
            }
            conversation.removeMessage(message.getMsgId());
            messages.remove(message);
            adapter.notifyItemRemoved(position);
            if (update) {
                LiveWallpaperHelper.broadcastUpdateWallpaper(getContext());
            }
        }
        exitEditMode();
    }

    private void showDeleteConfirm() {
        // The confirm dialog goes through BubbleManager2; OK runs DeleteConfirmListener, cancel
        // runs DeleteCancelListener.
        BubbleManager2.getInstance().showConfirmDialog(BubbleConfirmDialog.create().setTitleResId(StringResources.notice).setMessageResId(StringResources.bubble_chat_del_confirm_content).setOkButton(StringResources.delete, new DeleteConfirmListener(this)).setCancelButton(StringResources.cancel, new DeleteCancelListener(this)).apply());
    }

    /**
     * A null or empty list does nothing; otherwise each contact gets its own message, built by
     * forwardOne.
     */
    public void forwardMessages(ArrayList<String> selectedContactsArray, EMMessage emMessage) {
        if (selectedContactsArray == null || selectedContactsArray.isEmpty()) {
            return;
        }
        for (String username : selectedContactsArray) {
            forwardOne(username, emMessage);
        }
    }

    /**
     * Builds a new outgoing message with the same content as select. Text and magic messages are
     * rebuilt from the body string; images and wallpapers come from the local file, or else from
     * ImageLoader's disk cache entry for the remote URL, with a toast and early return when
     * neither exists. Types outside these four cases leave message null, which ends in the
     * forward-fail toast.
     */
    private void forwardOne(String username, EMMessage select) {
        EMMessage message = null;
        ChatManager.MsgType type = ChatManager.getMsgType(select);
        switch (type) {
            case TXT:
                message = ChatManager.getInstance().createTextMessage(((TextMessageBody) select.getBody()).getMessage());
                break;
            case IMAGE: {
                SupLog.debug(((ImageMessageBody) select.getBody()).getLocalUrl());
                ImageMessageBody body = (ImageMessageBody) select.getBody();
                String orgPath = body.getLocalUrl();
                File file = new File(orgPath);
                if (file.exists()) {
                    message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                    message.addBody(new ImageMessageBody(file));
                } else {
                    // The disk cache is keyed by the remote URL.
                    File newFile = ImageLoader.getInstance().getDiskCache().get(body.getRemoteUrl());
                    if ((newFile != null) && newFile.exists()) {
                        message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                        message.addBody(new ImageMessageBody(newFile));
                    } else {
                        Toast.makeText(getContext(), getResources().getString(StringResources.tip_forward_image_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            break;
            case MAGIC:
                message = ChatManager.getInstance().createMagicMessage(((TextMessageBody) select.getBody()).getMessage());
                break;
            case WALLPAPER: {
                ImageMessageBody body = (ImageMessageBody) select.getBody();
                String orgPath = body.getLocalUrl();
                File file = new File(orgPath);
                if (file.exists()) {
                    // With the local file present, the original's wallpaper bean is reused under a
                    // new timestamp.
                    message = ChatManager.getInstance().createWallpaperMessage(ChatManager.getWallpaperBean(select), System.currentTimeMillis());
                } else {
                    File newFile = ImageLoader.getInstance().getDiskCache().get(body.getRemoteUrl());
                    if ((newFile != null) && newFile.exists()) {
                        // The thumbnail is optional: thumbPath stays null when the cache holds no
                        // thumbnail.
                        File thumb = ImageLoader.getInstance().getDiskCache().get(body.getThumbnailUrl());
                        String thumbPath = null;
                        if (thumb != null && thumb.exists()) {
                            thumbPath = thumb.getPath();
                        }
                        message = ChatManager.getInstance().createWallpaperMessage(ChatManager.buildWallpaperBean(select, newFile.getPath(), thumbPath), System.currentTimeMillis());
                    } else {
                        Toast.makeText(getContext(), getResources().getString(StringResources.tip_forward_image_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            break;
        }

        if (BubbleMessageHelper.isEmojiMagicMessage(select) || message == null) {
            Toast.makeText(getContext(), getResources().getString(StringResources.tip_forward_fail), Toast.LENGTH_SHORT).show();
        } else {
            // A group type of 1 from BubbleMessageHelper makes this a group chat; any other value
            // makes it one-to-one.
            if (BubbleMessageHelper.getGroupType(username) == 1) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            } else {
                message.setChatType(EMMessage.ChatType.Chat);
            }

            // Forwarding into the open chat appends to the visible list the same way onNewMessage
            // does, then calls sendMessageInternal.
            if (TextUtils.equals(chatId, username)) {
                message.setReceipt(chatId);

                if (!checkMessageSendable(message)) {
                    return;
                }

                // 检查拒收消息
                if (message.getBooleanAttribute("tips_message_not_send", false)) {
                    message.setAttribute("tips_message_not_send", false);
                }
                int changeSize = messages.size();
                conversation.addMessage(message);
                messages.add(message);
                conversation.getMessage(message.getMsgId(), true);
                adapter.notifyItemInserted(changeSize);
                recyclerView.scrollToPosition(changeSize);
                sendMessageInternal(message);

            } else {
                // For other chats the message is not added to this view's list; for a non-friend,
                // checkMessageSendable stores the failed message and its tips row in that
                // contact's conversation.
                message.setReceipt(username);
                message.setUnread(false);
                if (!checkMessageSendable(message)) {
                    return;
                }

                // 检查拒收消息
                if (message.getBooleanAttribute("tips_message_not_send", false)) {
                    message.setAttribute("tips_message_not_send", false);
                }
                sendMessageInternal(message);
            }

        }
    }

    @Override
    public void onRefresh() {

        // refreshing blocks further loads while one is pending and is not reset in this method;
        // LoadMessagesRunnable runs 500 ms later on a new Handler for the calling thread's looper.
        if (!refreshing) {
            refreshing = true;

            new android.os.Handler().postDelayed(new LoadMessagesRunnable(this), 500);
        }
    }

    /**
     * Adds or removes one position, redraws that row, then updates the buttons and the edit mode.
     * Removal looks up the index first, because remove(int) on an Integer list removes by index:
     * with a selection of [4, 9], toggling 9 removes index 1 and leaves [4]. Deselecting the last
     * row empties the list, and updateSelectionState then leaves edit mode.
     */
    void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            int index = selectedPositions.indexOf(position);
            if ((index >= 0) && (index < (selectedPositions.size()))) {
                selectedPositions.remove(index);
                adapter.notifyItemChanged(position);
            }
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(Integer.valueOf(position));
            adapter.notifyItemChanged(position);
        }
        updateEditButtons();
        updateSelectionState();
    }

    /**
     * With one selection, copy is enabled only for TXT, and forward is enabled except for
     * VERSIONUPDATE, emoji magic and special messages. Disabled buttons are dimmed to 0.5 view
     * alpha and 128 background alpha. With more than one selection both are disabled; with none,
     * nothing changes, because edit mode is then left.
     */
    private void updateEditButtons() {
        if (selectedPositions.size() == 1) {
            EMMessage message = messages.get(selectedPositions.get(0));
            ChatManager.MsgType type = ChatManager.getMsgType(message);
            copyButton.setEnabled(true);
            forwardButton.setEnabled(true);
            copyButton.setAlpha(1.0f);
            forwardButton.setAlpha(1.0f);
            if (type != ChatManager.MsgType.TXT) {
                copyButton.setAlpha(0.5f);
                copyButton.setEnabled(false);
                copyButton.getBackground().setAlpha(128);
                forwardButton.setAlpha(1.0f);
                forwardButton.setEnabled(true);
                forwardButton.getBackground().setAlpha(255);
                if (    (type == ChatManager.MsgType.VERSIONUPDATE)
                        || BubbleMessageHelper.isEmojiMagicMessage(message)
                        || BubbleMessageHelper.isSpecialMessage(message)
                        ) {
                    forwardButton.setAlpha(0.5f);
                    forwardButton.setEnabled(false);
                    forwardButton.getBackground().setAlpha(128);
                }
            }
        } else if (selectedPositions.size() > 1) {
            copyButton.getBackground().setAlpha(128);
            forwardButton.getBackground().setAlpha(128);
            copyButton.setAlpha(0.5f);
            forwardButton.setAlpha(0.5f);
            copyButton.setEnabled(false);
            forwardButton.setEnabled(false);
        }
    }

    private void updateSelectionState() {
        if (selectedPositions.size() < 1) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    private void scrollToPosition(final int position) {
        // Posted rather than run directly, so the scroll happens after the current work on the
        // uiHandler looper, such as notify calls made in the same pass.
        uiHandler.post(new ScrollToPositionRunnable(this, position));
    }

    EMMessage.Status status;

    /**
     * Debounces the display: each call cancels the pending statusRunnable and reposts it 1000 ms
     * later. Two calls 300 ms apart leave a single run, 1000 ms after the second call, which reads
     * the latest status.
     */
    void showStatus(EMMessage.Status status) {
        this.status = status;
        uiHandler.removeCallbacks(statusRunnable);
        uiHandler.postDelayed(statusRunnable, 1000);
    }

    /** Redraws the row of a message whose send status changed; -1 (no longer listed) is ignored. */
    void refreshItem(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    public void setIsFill(boolean isFill) {
        fill = isFill;
    }

    /**
     * Switches the view to another target: it drops collected magic beans, resolves contact, group
     * and chat type, updates the title and starts LoadHistoryTask; the conversation and messages
     * fields are not changed here.
     */
    public void setChatId(String conversationId) {
        unreadMagicBeans.clear();
        this.chatId = conversationId;
        refreshTarget();

        if (contact != null) {
            nameText.setText(contact.getDisplayName());
        } else if (group != null) {
            nameText.setText(BubbleMessageHelper.getGroupDisplayName(group));
        } else {
            nameText.setText(" ");
        }

        loadUnreadMagic();

    }

    /**
     * A found contact means Chat; otherwise the target is treated as GroupChat. When no local
     * group exists either, the group info is fetched for the current account through
     * GroupInfoCallback, and the group field stays null in the meantime.
     */
    private void refreshTarget() {
        contact =  ContactManager.getContact(chatId);
        group = GroupManager.getGroup(chatId);
        if (contact != null) {
            chatType = EMMessage.ChatType.Chat;
        } else {
            chatType = EMMessage.ChatType.GroupChat;
            if (null == group) {
                GroupManager groupManager = new GroupManager();
                groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentAccount()
                    .getUid(), chatId,
                    new GroupInfoCallback(this));
            }
        }
    }

    private void loadUnreadMagic() {
        new LoadHistoryTask(this).execute();
    }

    private ArrayList<MagicMessageBean> unreadMagicBeans = new ArrayList<>();

    /**
     * Does nothing without a conversation. Walks the messages from newest to oldest and parses
     * each unread MAGIC body into a MagicMessageBean, keeping DOODLE and EMOJI beans once each (by
     * the bean's equals), then lets processMagicBeans decide what to do.
     */
    final void collectUnreadMagic() {
        if (conversation != null) {
            unreadMagicBeans.clear();
            int changeSize = messages.size();
            for (int i = messages.size(); i > 0; i--) {
                EMMessage message = messages.get(i - 1);
                if (message.isUnread()) {
                    ChatManager.MsgType type = ChatManager.getMsgType(message);
                    if (type == ChatManager.MsgType.MAGIC) {
                        MagicMessageBean magicBean = MagicMessageBean.fromString(((TextMessageBody) message.getBody()).getMessage());
                        MagicType magicType = magicBean.getMagicType();
                        if (magicType == MagicType.DOODLE || magicType == MagicType.EMOJI) {
                            if (!unreadMagicBeans.contains(magicBean)) {
                                unreadMagicBeans.add(magicBean);
                            }
                        }
                    }

                    if (changeSize == 0) {
                        return;
                    }
                    changeSize--;
                }
            }
            processMagicBeans();
        }
    }

    private void processMagicBeans() {

        if ((unreadMagicBeans != null) && (unreadMagicBeans.size() >= 1)) {
            ArrayList<MagicMessageBean> emojiList = new ArrayList<>();
            for (MagicMessageBean emojiBean : unreadMagicBeans) {
                // EMOJI beans whose key is zero or below are dropped; DOODLE beans are always
                // kept.
                if ((emojiBean.getMagicType() == MagicType.EMOJI) && (emojiBean.getEmojiKey() <= 0)) {
                    emojiList.add(emojiBean);
                }
            }
            unreadMagicBeans.removeAll(emojiList);

            // After clearUnread the list is empty, so the next check is skipped.
            if (unreadMagicBeans.size() < 1) {
                clearUnread();
            }
            if (unreadMagicBeans.size() > 0) {
                if (MessageSettingsFilter.hasSettingForUser(chatId, SupGroupBean.SETTING_DISPLAY_MAGIC)) {
                    // Hands the beans to the handler set through setHandler as an empty message
                    // 320; the messages stay unread in this branch.
                    handler.sendEmptyMessage(320);
                } else {
                    clearUnread();
                }
            }

        } else {
            clearUnread();
        }
    }

    /**
     * Returns the field itself, so the caller and later clearUnread calls work on the same list.
     */
    public ArrayList<MagicMessageBean> getUnreadMagicBeans() {
        return unreadMagicBeans;
    }

    /**
     * Marks every listed message read, marks the conversation read and resets its unread count,
     * then empties the collected beans.
     */
    public void clearUnread() {
        markAllRead();

        if (unreadMagicBeans != null) {
            unreadMagicBeans.clear();
        }
    }

    private void markAllRead() {
        for (int i = messages.size(); i > 0; i--) {
            EMMessage message = messages.get(i - 1);
            if (message.isUnread()) {
                message.setUnread(false);
            }
        }

        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            conversation.resetUnreadMsgCount();
        }
    }

    /**
     * Pairs with the registerReceiver call in initView; an exception, such as unregistering a
     * receiver that is not registered, is logged rather than thrown.
     */
    public void onDetach() {
        try {
            getContext().unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            SupLog.error(e.toString());
        }
        messageReceiver = null;

    }

    /**
     * Ignores conversations other than chatId. It reloads the conversation and replaces the list
     * with the loaded messages; when the list grew, it trims the oldest entries so the row count
     * stays at the previous size. For example, with 20 rows before and 25 loaded (getMsgCount also
     * 25), the first 5 are removed, leaving the newest 20. It then scrolls to the last row and
     * redraws everything.
     */
    public void onConversationChanged(String conversationId) {
        if (TextUtils.equals(conversationId, chatId)) {
            int oldSize = messages.size();
            conversation = EMChatManager.getInstance().getConversation(conversationId);

            // 最后一条消息保持在RecyclerView最下方
            messages = new ArrayList<>(conversation.getAllMessages());

            if (messages.size() > oldSize) {
                List<EMMessage> oldMessages = new ArrayList<>();

                for (int i = 0; i < conversation.getMsgCount() - oldSize; i++) {

                    oldMessages.add(messages.get(i));

                }
                messages.removeAll(oldMessages);
            }

            final int bottom = messages.size() -1;

            recyclerView.scrollToPosition(bottom);

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Rechecks the recipient through ContactManager and reports the message through
     * BubbleMessageHelper when the contact is an official account.
     */
    private void handleOfficialAccount(EMMessage emMessage) {
        int isOfficial = ContactManager.getContact(emMessage.getTo()).getIsOfficialAccount();
        if (1 == isOfficial) {
            BubbleMessageHelper.reportMessage(getContext(), emMessage);
        }
    }

    /**
     * This handler receives message 320 from processMagicBeans, so it must be set before unread
     * magic messages are processed.
     */
    public void setHandler(Handler handler) {
        this.handler =  handler;
    }

    /**
     * Sends only MAGIC and WALLPAPER types, with params built from the message by
     * BubbleMessageHelper and the stored text field as the text; the result arrives in
     * RichMessageCallback. Other types are ignored.
     */
    final void sendMagicMessage(final com.easemob.chat.EMMessage message, final ChatManager.MsgType sendType, final MagicType magicType, String blockFlag) {

        if(sendType == ChatManager.MsgType.MAGIC || sendType == ChatManager.MsgType.WALLPAPER) {

            Hashtable<String, Object> params = BubbleMessageHelper.buildMessageParams(sendType, message);

            ContactNetwork.getInstance(getContext()).sendRichMessage(text, params, blockFlag, sendType, magicType, new RichMessageCallback(this));
        }
    }

    /**
     * A TXT message only stores its body in text, since sendMagicMessage ignores TXT. A MAGIC
     * message parses its bean to get the magic type. A WALLPAPER whose local file exists is
     * uploaded for the current uid first and the method returns, with ImageUploadCallback
     * receiving the upload result.
     */
    private void uploadMessage(final EMMessage message) {
        final ChatManager.MsgType sendType = ChatManager.getMsgType(message);

        final MagicType magicType;
        String blockFlag = "";
        switch (sendType) {
            case TXT:
                text = ((TextMessageBody) message.getBody()).getMessage();
                magicType = null;
                break;
            case MAGIC:
                MagicMessageBean messageBean = MagicMessageBean.fromString(((TextMessageBody) message.getBody()).getMessage());
                magicType = messageBean.getMagicType();
                break;
            case WALLPAPER:
                String wallpaperUrl = ChatManager.getWallpaperBean(message).getmWallpaperUrl();
                // 去掉地址前7个字符的前缀得到本地路径
                final String path = wallpaperUrl.substring(7, wallpaperUrl.length());
                final File file = new File(path);
                if (file.exists()) {
                    UploadFileImpl.getInstance(getContext()).uploadFile(new ImageUploadCallback(this, message, sendType), ChatManager2.getInstance().getCurrentUid(), file);
                    return;
                }
            // A missing wallpaper file falls through to here: magicType stays null, and the
            // message goes to sendMagicMessage as a WALLPAPER without any upload.
            default:
                magicType = null;
        }

        sendMagicMessage(message, sendType, magicType, blockFlag);
    }

}
