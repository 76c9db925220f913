/*
 * Binds one chat message to a row of the bubble chat list and handles taps and long presses on its
 * parts. bind first draws the time divider, avatar and sender name, then dispatches on the message
 * type to fill the text, magic, wallpaper or link views, and finally sets the send-status and tip
 * indicators, which for a message still in the CREATE state also sends it. The holder shares the
 * owning chat view's conversation (for divider spacing), selection set and edit mode (for clicks),
 * and handler (for forwarding magic and wallpaper events). Click handlers act on the message saved
 * by the latest bind.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.Color2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.VoAppealResult;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.CircleProgressBar;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperPreView;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.TimeFormatUtil;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.common.MagicMessageView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;
import com.evrotia.socialscreen.ui.magicmessage.TouchBean;

import pl.droidsonroids.gif.GifImageView;

public class BubbleMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Owning list view; supplies the context, resources, conversation, selection state and handler
     * used throughout.
     */
    final BubbleChatView chatView;

    private final AvatarView avatarView;
    private final TextView nickNameView;
    private final TextView textView;
    private final ImageView imageView;
    private final GifImageView gifImageView;
    private final MagicMessageView doodleImageView;
    private final View magicPlayMaskContainer;
    private final ViewSwitcher statusSwitcher;
    private final ViewSwitcher updateTipSwitcher;
    private final ViewStub timeStub;
    /**
     * Stays null until the time stub is first inflated; after that the inflated view is reused.
     */
    private TextView timeView;
    final CircleProgressBar progressBar;
    private final ImageView wallpaperFlagView;
    private final LiveWallpaperPreView wallpaperPreview;

    /**
     * Message from the latest bind; the click handlers read it, so a bind must come before any
     * click.
     */
    private EMMessage boundMessage;

    public BubbleMessageViewHolder(BubbleChatView chatView, View itemView) {
        super(itemView);

        this.chatView = chatView;
        // Each lookup may return null, and listeners are attached only when the view exists, so
        // one holder class can serve layouts that omit some views.
        avatarView = (AvatarView) itemView.findViewById(ViewIds.avatar);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }

        nickNameView = (TextView) itemView.findViewById(ViewIds.nick_name);

        textView = (TextView) itemView.findViewById(ViewIds.text);
        if (textView != null) {
            textView.setOnClickListener(this);
            textView.setOnLongClickListener(this);
        }
        imageView = (ImageView) itemView.findViewById(ViewIds.image);
        if (imageView != null) {
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
        }
        gifImageView = (GifImageView) itemView.findViewById(ViewIds.gif_image);

        if (gifImageView != null) {
            gifImageView.setOnClickListener(this);
            gifImageView.setOnLongClickListener(this);
        }

        doodleImageView = (MagicMessageView) itemView.findViewById(ViewIds.doodle_image);

        if (doodleImageView != null) {
            doodleImageView.setOnClickListener(this);
            doodleImageView.setOnLongClickListener(this);
        }

        magicPlayMaskContainer = itemView.findViewById(ViewIds.magic_play_mask_container);

        statusSwitcher = (ViewSwitcher) itemView.findViewById(ViewIds.status);
        if (statusSwitcher != null) {
            statusSwitcher.setOnClickListener(this);
        }
        updateTipSwitcher = (ViewSwitcher) itemView.findViewById(ViewIds.update_tip);
        if (updateTipSwitcher != null) {
            updateTipSwitcher.setOnClickListener(this);
        }
        timeStub = (ViewStub) itemView.findViewById(ViewIds.stub_time);

        CircularProgressView progress = (CircularProgressView) itemView.findViewById(ViewIds.progress);
        if (progress != null) {
            // Tints the spinner with the app's accent color.
            progress.setColor(chatView.getResources().getColor(Color2.myAccentColor));
        }

        progressBar = (CircleProgressBar)itemView.findViewById(ViewIds.progressBar);

        wallpaperFlagView = (ImageView) itemView.findViewById(ViewIds.set_wallpaper_flag);
        wallpaperPreview = (LiveWallpaperPreView) itemView.findViewById(ViewIds.image_wallpaper_prev);
        if (wallpaperPreview != null) {
            wallpaperPreview.setOnClickListener(this);
            wallpaperPreview.setOnLongClickListener(this);
        }
    }

    public void bind(EMMessage message) {
        showTime(message);
        showAvatar(message);
        showNickName(message);

        // Order matters: showTime runs before this step because tip text messages are written into
        // the time view that showTime inflates.
        ChatManager.MsgType type = ChatManager.getMsgType(message);
        switch (type) {
            case TXT:
                showTextTip(message);
                break;
            case MAGIC:
                showMagicMsg(message);
                break;
            case WALLPAPER:
                showWallpaperMessage(message);
                break;
            case VERSIONUPDATE:
                showVersionUpdateMag(message);
                break;
            case APPEALRESULT:
                showAppealResultMsg(message);
                break;
            case UNKNOWN:
                showUnknownTypeMessageTip();
                break;
        }

        // May send the message as a side effect when it is still in the CREATE state.
        updateStatus(message);

        boundMessage = message;
        // The selection highlight is set on every bind from the chat view's selected positions, so
        // a recycled row does not keep another row's highlight.
        itemView.setSelected(chatView.selectedPositions.contains(getAdapterPosition()));
        itemView.setClickable(true);
        if (avatarView != null) {
            avatarView.setEnabled(true);
        }
        if (textView != null) {
            textView.setEnabled(true);
        }
    }

    private void showTime(EMMessage message) {
        // A ViewStub can be inflated only once, so later binds show or hide the already inflated
        // view instead.
        if (needsTimeDivider(message) && timeStub != null) {
            if (timeView != null) {
                timeView.setVisibility(View.VISIBLE);
            }
            else {
                timeView = (TextView) timeStub.inflate();
            }
            timeView.setText(TimeFormatUtil.formatRelativeTime(chatView.getContext(), message.getMsgTime()));
        } else {
            if (timeView != null) {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    private void showAvatar(EMMessage message) {
        // Sent messages show the current account's avatar; received single-chat messages show the
        // chat contact, and group messages use the sender id.
        if (message.direct == EMMessage.Direct.SEND) {
            avatarView.setAvatarUri(ChatManager2.getInstance().getCurrentAvatar());
        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
            avatarView.setUser(chatView.contact);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            avatarView.setUserId(message.getFrom());
        }
    }

    private void showNickName(EMMessage message) {
        // Only received messages change the name view; for sent messages it is left unchanged.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                nickNameView.setVisibility(View.VISIBLE);
                nickNameView.setText(ChatManager2.getInstance().getDisplayName(message.getFrom()));
                ContactBean senderContact = ContactManager.getContact(message.getFrom());
                //如果昵称为空查询联系人
                if (senderContact == null) {
                    // An unknown sender shows the raw id for now and triggers a contact request;
                    // when the response contains the sender, the callback refreshes the whole
                    // adapter so this row rebinds with the name.
                    nickNameView.setText(message.getFrom());
                    new ContactManager().requestContacts(
                            chatView.getContext(),
                            ChatManager2.getInstance().getCurrentAccount().getUid(),
                            new String[]{message.getFrom()},
                            new ContactQueryCallback(this, message));
                } else {
                    nickNameView.setText(senderContact.getDisplayName());
                }
            } else if (message.getChatType() == EMMessage.ChatType.Chat) {
                nickNameView.setVisibility(View.GONE);
            }
        }
    }

    private void updateStatus(EMMessage message) {
        // Only sent messages get a status indicator; received ones just get the tip view.
        if (message.direct == EMMessage.Direct.SEND) {
            // Image sends report progress on the progress bar and use the switcher only for
            // failure; other types show switcher child 0 while sending and child 1 on failure.
            if (message.getType() == EMMessage.Type.IMAGE){
                switch (message.status) {
                    case SUCCESS:
                        if (statusSwitcher != null) {
                            statusSwitcher.setVisibility(View.GONE);
                        }
                        if(progressBar != null){
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case FAIL:
                        if (statusSwitcher != null) {
                            statusSwitcher.setDisplayedChild(1);
                            statusSwitcher.setVisibility(View.VISIBLE);
                        }
                        if(progressBar != null){
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case INPROGRESS:
                        if (statusSwitcher != null) {
                            statusSwitcher.setVisibility(View.GONE);
                        }
                        if(progressBar != null){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CREATE:
                        // A CREATE message has not been sent yet, so binding it starts the send,
                        // and the bar's progress is set to 1.
                        resend(message);
                        if (statusSwitcher != null) {
                            statusSwitcher.setVisibility(View.GONE);
                        }
                        if(progressBar != null){
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setCurrentProgress(1);
                        }
                        break;
                }
            } else {
                switch (message.status) {
                    case SUCCESS:
                        if (statusSwitcher != null) {
                            statusSwitcher.setVisibility(View.GONE);
                        }
                        break;
                    case FAIL:
                        if (statusSwitcher != null) {
                            statusSwitcher.setDisplayedChild(1);
                            statusSwitcher.setVisibility(View.VISIBLE);
                        }
                        break;
                    case INPROGRESS:
                        if (statusSwitcher != null) {
                            statusSwitcher.setDisplayedChild(0);
                            statusSwitcher.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CREATE:
                        // As with images, binding a CREATE message starts its send.
                        resend(message);
                        if (statusSwitcher != null) {
                            statusSwitcher.setDisplayedChild(0);
                            statusSwitcher.setVisibility(View.VISIBLE);
                        }
                        if (textView != null) {
                            textView.clearAnimation();
                        }
                        break;
                }
                updateTipView(message);
            }
            // A message flagged as not sendable shows the failure child, overriding whatever the
            // switch above chose.
            if (message.getBooleanAttribute("tips_message_not_send", false)) {
                if (statusSwitcher != null) {
                    statusSwitcher.setDisplayedChild(1);
                    statusSwitcher.setVisibility(View.VISIBLE);
                }
            }
        } else {
            updateTipView(message);
        }
    }

    private void updateTipView(EMMessage message) {
        // The tip switcher appears only for special messages, and stays hidden for a sent special
        // message that failed.
        if(BubbleMessageHelper.isSpecialMessage(message)){
            if ((message.direct == EMMessage.Direct.SEND) && (message.status == EMMessage.Status.FAIL)) {
                if (updateTipSwitcher != null) {
                    updateTipSwitcher.setVisibility(View.GONE);
                }
            } else {
                if (updateTipSwitcher != null) {
                    updateTipSwitcher.setDisplayedChild(0);
                    updateTipSwitcher.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (updateTipSwitcher != null) {
                updateTipSwitcher.setVisibility(View.GONE);
            }
        }
    }

    public void resend(EMMessage message) {
        // Messages flagged as tips, or as not sendable, are never sent.
        if (!message.getBooleanAttribute("tips_message", false) && !message.getBooleanAttribute("tips_message_not_send", false)) {
            if (EMMessage.ChatType.Chat == message.getChatType()) {
                // In a one-to-one chat the send goes ahead only when the receiver is a known
                // contact marked as a friend; otherwise it returns and the message stays as it is.
                ContactBean receiverContact = ContactManager.getContact(message.getTo());
                if (receiverContact != null && receiverContact.isFriend()) {
                }
                else {
                    return;
                }
            }
            // Messages that the chat view handles itself as official messages skip the
            // chat-manager send; all others are sent with a callback tied to this holder.
            if (!chatView.handleOfficialMessage(message)) {
                EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this, message));
            }
        }
    }

    /**
     * @return true if show the time divider
     */
    private boolean needsTimeDivider(EMMessage message) {
        // Tip messages always get the divider because showTextTip writes their text into it.
        if (message.getBooleanAttribute("tips_message", false)) {
            return true;
        }
        boolean isDiff = true;
        // Compares with the previous message in the conversation; the first message always gets a
        // divider.
        int position = chatView.conversation.getAllMessages().indexOf(message);
        if (position != 0) {
            EMMessage preMsg = chatView.conversation.getAllMessages().get(position - 1);
            // 180000 ms is three minutes: a message at 10:02:59 after one at 10:00:00 (179000 ms
            // apart) gets no divider, while one at 10:03:01 does.
            isDiff = (message.getMsgTime() - preMsg.getMsgTime()) > 180000L;
        }
        return isDiff;
    }

    private void showTextTip(EMMessage message) {
        // Tip messages are drawn as text in the time view, with the avatar, bubble and status
        // hidden; this relies on needsTimeDivider having made showTime inflate timeView.
        if (message.getBooleanAttribute("tips_message", false)) {
            avatarView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            if (statusSwitcher != null) {
                statusSwitcher.setVisibility(View.GONE);
            }
            timeView.setText(((TextMessageBody) message.getBody()).getMessage());
            // Turn the deletion tip part into a link
            String messageText = ((TextMessageBody) message.getBody()).getMessage();
            String delTipText = chatView.getResources().getString(StringResources.bubble_chat_del_tip);
            // Everything from where the deletion tip starts to the end of the text becomes a green
            // link that opens the chat target; a tip found at index 20 in 30 characters spans 20
            // to 30.
            if (messageText.contains(delTipText)) {
                int start = messageText.indexOf(delTipText);
                timeView.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = timeView.getText();
                int end = text.length();
                Spannable spannable = new SpannableString(text);
                spannable.setSpan(new ChatTargetSpan(this, message), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(chatView.getResources().getColor(Color2.setting_text_green_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeView.setText(spannable);
            }
        } else {
            // Normal text brings back the views that an earlier tip bind of this recycled row may
            // have hidden.
            avatarView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (statusSwitcher != null) {
                statusSwitcher.setVisibility(View.VISIBLE);
            }

            textView.setText(((TextMessageBody) message.getBody()).getMessage());
        }
    }

    /**
     * Shows a live wallpaper message
     */
    private void showWallpaperMessage(EMMessage message) {
        // Loads the wallpaper data into the preview, shows the wallpaper flag, and lays a
        // translucent black tint over the image view.
        if (ChatManager.getMsgType(message) == ChatManager.MsgType.WALLPAPER) {
            LiveWallpaperBean wallpaperBean = ChatManager.getWallpaperBean(message);
            wallpaperPreview.setLiveWallpaper(wallpaperBean);
            if (wallpaperFlagView != null) {
                wallpaperFlagView.setVisibility(View.VISIBLE);
            }
            if(imageView != null){
                imageView.setColorFilter(0x19000000, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * 显示魔法表情
     */
    private void showMagicMsg(EMMessage message) {
        // The body text is parsed into magic data; if parsing yields null the method returns and
        // leaves the views as they are.
        MagicMessageBean messageBean = MagicMessageBean.fromString(((TextMessageBody) message.getBody()).getMessage());
        SupLog.debug("message is null ? " + (messageBean == null));
        if (null == messageBean) {
            return ;
        }
        EnumInterface.MagicType type = messageBean.getMagicType();
        switch (type) {
            case EMOJI:
                gifImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                magicPlayMaskContainer.setVisibility(View.GONE);
                doodleImageView.setVisibility(View.GONE);
                int emojiKey = messageBean.getEmojiKey();
                // A positive key is used directly as a drawable resource id; otherwise a
                // placeholder sticker is shown.
                if (emojiKey > 0) {
                    gifImageView.setImageResource(emojiKey);
                } else {
                    gifImageView.setImageResource(DrawableRes.magic_unknown_sticker);
                }

                gifImageView.setBackgroundColor(Color.TRANSPARENT);
                break;

            case DOODLE:
                gifImageView.setVisibility(View.GONE);
                magicPlayMaskContainer.setVisibility(View.VISIBLE);

                // The 8 dp padding sits on the bubble's tail side: on the right for sent messages,
                // on the left for received ones.
                if (message.direct == EMMessage.Direct.SEND) {
                    doodleImageView.setBackgroundResource(DrawableRes.chat_bubble_doodle_bg_r);
                    doodleImageView.setPadding(0, 0, DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 8), 0);
                } else if (message.direct == EMMessage.Direct.RECEIVE) {
                    doodleImageView.setBackgroundResource(DrawableRes.chat_bubble_doodle_bg_l);
                    doodleImageView.setPadding(DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 8), 0, 0, 0);
                }

                imageView.setVisibility(View.GONE);
                doodleImageView.setVisibility(View.VISIBLE);
                doodleImageView.clearMessage();
                // The doodle is drawn at 140 by 140 dp, and the view is then sized 148 dp wide to
                // fit the 8 dp padding, and 140 dp high.
                doodleImageView.showMessage(messageBean, false, DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 140), DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(),  140));

                ViewGroup.LayoutParams params = doodleImageView.getLayoutParams();
                params.width = DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 148);
                params.height = DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 140);
                doodleImageView.requestLayout();
                break;

            case TOUCH:
                gifImageView.setVisibility(View.GONE);
                doodleImageView.setVisibility(View.GONE);
                magicPlayMaskContainer.setVisibility(View.VISIBLE);
                magicPlayMaskContainer.setBackgroundColor(Color.TRANSPARENT);

                imageView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                imageParams.width = DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 118);
                imageParams.height = DisplayMetricsUtil.dipToPxWithInit(chatView.getContext(), 98);

                // The preview image comes from the shape of the first touch entry, with the star
                // used for any shape other than circle or heart.
                TouchBean.Shape shape = (messageBean.getTouchData().get(0)).getShape();
                if (shape == TouchBean.Shape.Circle) {
                    imageView.setImageResource(DrawableRes.magic_preview_round);
                } else if (shape == TouchBean.Shape.Heart) {
                    imageView.setImageResource(DrawableRes.magic_preview_heart);
                } else {
                    imageView.setImageResource(DrawableRes.magic_preview_star);
                }

                imageView.requestLayout();
                break;
        }
    }

    private void showUnknownTypeMessageTip() {
        String tipText2 = chatView.getResources().getString(StringResources.bubble_chat_unknown_type_msg_2);
        // The second string is appended to the first, and from its start to the end the text
        // becomes a green link that opens the profile.
        String tipText = chatView.getResources().getString(StringResources.bubble_chat_unknown_type_msg_1) + tipText2;
        int start,end;
        textView.setText(tipText);
        String str = textView.getText().toString();
        CharSequence text = textView.getText();
        start = str.indexOf(tipText2);
        end = text.length();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ProfileLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(chatView.getResources().getColor(Color2.setting_text_green_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
    /**
     * 显示版本升级消息
     * @param message
     */
    private void showVersionUpdateMag(EMMessage message) {
        // Text is cleared first, so any early return below leaves the bubble blank rather than
        // showing a recycled row's text.
        textView.setText("");
        String messageText = ((TextMessageBody) message.getBody()).getMessage();
        if (messageText == null || TextUtils.isEmpty(messageText)) {
            return;
        }
        ApkVersion apkVersion = ApiClient.getGson().fromJson(messageText, ApkVersion.class);
        // All four fields must be present and non-empty, or nothing is shown.
        if (apkVersion == null ||
                apkVersion.getTxt() == null ||
                apkVersion.getClickTxt() == null ||
                apkVersion.getUrl() == null ||
                apkVersion.getVersionName() == null ||
                TextUtils.isEmpty(apkVersion.getClickTxt()) ||
                TextUtils.isEmpty(apkVersion.getTxt()) ||
                TextUtils.isEmpty(apkVersion.getUrl()) ||
                TextUtils.isEmpty(apkVersion.getVersionName())) {
            return;
        }
        String title = String.format(chatView.getResources().getString(StringResources.check_version_title), apkVersion.getVersionName());
        String info = apkVersion.getClickTxt();
        String txtContent = apkVersion.getTxt();
        String url = apkVersion.getUrl();
        String versionName = apkVersion.getVersionName();
        // The text runs title, content, then click text on three lines; the link span runs from
        // the first occurrence of the click text to the end and starts the download for the given
        // url and version.
        textView.setText(title + "\n" + txtContent + "\n"+ info);
        int start,end;
        String str = textView.getText().toString();
        CharSequence text = textView.getText();
        start = str.indexOf(info);
        end = text.length();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new DownloadLinkSpan(this, url, versionName), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(chatView.getResources().getColor(Color2.setting_text_green_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
    /**
     * 显示审核结果消息
     * @param message
     */
    private void showAppealResultMsg(EMMessage message) {
        // Cleared first for the same reason as in the version message.
        textView.setText("");
        String messageText = ((TextMessageBody) message.getBody()).getMessage();
        if (messageText == null || TextUtils.isEmpty(messageText)) {
            return ;
        }
        VoAppealResult voAppealResult = VoAppealResult.fromString(messageText);
        if (voAppealResult == null || voAppealResult.getTxt() == null || TextUtils.isEmpty(voAppealResult.getTxt())) {
            return;
        }
        int result = voAppealResult.getResult();
        String txtContent = voAppealResult.getTxt();
        textView.setText(txtContent);
        String complainText = voAppealResult.getClickTxt();
        // Append the clickable text when the result is 0
        if (result == 0 && complainText != null && !TextUtils.isEmpty(complainText)) {
            // Only a result of 0 with click text gets the extra line, linked to the complaint
            // action; any other result shows just the text.
            textView.setText(txtContent + "\n" + complainText);
            String str = textView.getText().toString();
            CharSequence text = textView.getText();
            int start = str.indexOf(complainText);
            int end = text.length();
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ComplainLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(chatView.getResources().getColor(Color2.setting_text_green_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }

    @Override
    public void onClick(View view) {
        // In edit mode every tap toggles the row's selection instead of running the tapped view's
        // action.
        if (BubbleChatView.editMode) {
            chatView.toggleSelection(getAdapterPosition());
        } else {
            int id = view.getId();
            if (id == ViewIds.avatar) {
                // Sent messages open the user's own profile; received ones open the chat partner
                // in a single chat, or the sender in a group chat.
                if (boundMessage.direct == EMMessage.Direct.SEND) {
                    ProfileActivity.start(chatView.getContext(),
                            ChatManager2.getInstance().getCurrentAccount().getUid());
                } else {
                    if (chatView.chatType == EMMessage.ChatType.Chat) {
                        ProfileActivity.start(chatView.getContext(), chatView.chatId);
                    } else {
                        ProfileActivity.start(chatView.getContext(), boundMessage.getFrom());
                    }
                }
                // Dismiss the bubble when opening the profile
                BubbleManager2.getInstance().dismissBubble();

            } else if (id == ViewIds.text) {


            } else if (id == ViewIds.image) {
                // Tapping a magic message's image forwards the parsed magic data to the chat
                // view's handler.
                if (ChatManager.MsgType.MAGIC == ChatManager.getMsgType(boundMessage)) {
                    final MagicMessageBean doodleBean = MagicMessageBean.fromString(((TextMessageBody) boundMessage.getBody()).getMessage());
                    BubbleMessageHelper.sendMagicMessageEvent(doodleBean, chatView.handler);
                }

            } else if (id == ViewIds.image_wallpaper_prev) {
                if(ChatManager.MsgType.WALLPAPER == ChatManager.getMsgType(boundMessage)){
                    ImageMessageBody imageMessage = (ImageMessageBody) boundMessage.getBody();
                    // The wallpaper event is sent only when the image body has at least one of a
                    // thumbnail, remote or local url.
                    if (imageMessage.getThumbnailUrl() == null
                            && imageMessage.getRemoteUrl() == null
                            && imageMessage.getLocalUrl() == null) {
                    } else {
                        BubbleMessageHelper.sendChatMessageEvent(boundMessage, chatView.handler);
                    }
                }

            } else if (id == ViewIds.gif_image) {
                if (ChatManager.MsgType.MAGIC == ChatManager.getMsgType(boundMessage)) {
                    MagicMessageBean message = MagicMessageBean.fromString(((TextMessageBody) boundMessage.getBody()).getMessage());
                    if (message != null) {

                        // An emoji whose key is not positive has no local sticker, so the
                        // unknown-magic dialog opens instead of the magic playing.
                        if (message.getMagicType() == EnumInterface.MagicType.EMOJI && message.getEmojiKey() <= 0) {
                            BubbleMessageHelper.showUnknownMagicDialog(chatView.getContext(), chatView.handler);
                        } else {
                            BubbleMessageHelper.sendMagicMessageEvent(message, chatView.handler);
                        }
                    }
                }

            } else if (id == ViewIds.doodle_image) {
                if (ChatManager.MsgType.MAGIC == ChatManager.getMsgType(boundMessage)) {
                    MagicMessageBean bean = MagicMessageBean.fromString(((TextMessageBody) boundMessage.getBody()).getMessage());
                    BubbleMessageHelper.sendMagicMessageEvent(bean, chatView.handler);
                }

            } else if (id == ViewIds.status) {
            } else if (id == ViewIds.update_tip) {
                // The update tip opens the same unknown-magic dialog.
                BubbleMessageHelper.showUnknownMagicDialog(chatView.getContext(), chatView.handler);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (!BubbleChatView.editMode) {
            // Outside edit mode a long press starts a new selection that holds only this row.
            chatView.selectedPositions.clear();
        }

        chatView.toggleSelection(getAdapterPosition());

        // Returning true consumes the press so no click follows.
        return true;
    }
}
