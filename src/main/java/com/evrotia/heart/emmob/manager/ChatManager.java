/*
 * Builds outgoing chat messages and reads them back. Each message is tagged with a msgType
 * attribute naming a MsgType constant. The create methods produce send messages of text, command
 * or image type, and getMsgType maps the attribute back. getWallpaperBean and buildWallpaperBean
 * rebuild a LiveWallpaperBean from a wallpaper image message's msgData attribute and point its
 * URLs at remote or local files.
 */
package com.evrotia.heart.emmob.manager;

import android.text.TextUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;

public class ChatManager {

    /**
     * Returns the shared instance held in ChatManagerHolder.
     */
    public static ChatManager getInstance() {
        return ChatManagerHolder.chatManager;
    }

    public EMMessage createTextMessage(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody(text);
        message.addBody(body);
        message.setAttribute("msgType", MsgType.TXT.toString());
        return message;
    }

    /**
     * Same as a text message, plus a tips_message attribute set to true.
     */
    public EMMessage createTipsMessage(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody(text);
        message.addBody(body);
        message.setAttribute("msgType", MsgType.TXT.toString());
        message.setAttribute("tips_message", true);
        return message;
    }

    public EMMessage createCmdMessage(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        CmdMessageBody body = new CmdMessageBody(text);
        message.addBody(body);
        message.setAttribute("msgType", MsgType.CMD.toString());
        return message;
    }

    /**
     * Sent as plain text carrying msgname; only the MAGIC msgType marks it.
     */
    public EMMessage createMagicMessage(String msgname) {
        EMMessage message = EMMessage.createSendMessage(Type.TXT);
        TextMessageBody body = new TextMessageBody(msgname);
        message.addBody(body);
        message.setAttribute("msgType", MsgType.MAGIC.toString());
        return message;
    }

    // 发送分享图
    public EMMessage createWallpaperMessage(LiveWallpaperBean wallpaperBean, long timestamp) {
        EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(
                new File(Scheme.FILE.crop(wallpaperBean.getmWallpaperUrl())));
        body.setSendOriginalImage(true);
        message.addBody(body);
        // msgData holds the bean's toString form, which LiveWallpaperBean.fromString parses back
        // on read.
        message.setAttribute("msgData", wallpaperBean.toString());
        message.setAttribute("msgType", MsgType.WALLPAPER.toString());
        // The timestamp is carried as a string attribute.
        message.setAttribute("msgTimestamp", String.valueOf(timestamp));
        return message;
    }

    /**
     * 获取消息类型
     */
    public static MsgType getMsgType(EMMessage message) {
        // A missing attribute gives the empty string, which getValue turns into UNKNOWN.
        return MsgType.getValue(message.getStringAttribute("msgType", ""));
    }

    /**
     * 获取壁纸消息中的图壁纸Bean
     */
    public static LiveWallpaperBean getWallpaperBean(EMMessage message) {
        LiveWallpaperBean shareBean = null;
        if (message.getType() == Type.IMAGE && getMsgType(message) == MsgType.WALLPAPER) {
            shareBean = LiveWallpaperBean.fromString(message.getStringAttribute(
                    "msgData", ""));
            if (shareBean != null) {
                ImageMessageBody body = (ImageMessageBody) message.getBody();
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    shareBean.setmWallpaperUrl(body.getRemoteUrl());
                    shareBean.setmThumbnailsUrl(body.getThumbnailUrl());
                } else {
                    shareBean.setmWallpaperUrl("file://" + body.getLocalUrl());
                }
            }
        }

        return shareBean;
    }

    public static LiveWallpaperBean buildWallpaperBean(EMMessage message,
                                                       String wallpaperPath, String thumbnailPath) {
        LiveWallpaperBean shareBean = null;
        if (message.getType() == Type.IMAGE && getMsgType(message) == MsgType.WALLPAPER) {
            shareBean = LiveWallpaperBean.fromString(message.getStringAttribute(
                    "msgData", ""));
            if (shareBean != null) {
                shareBean.setmWallpaperUrl("file://" + wallpaperPath);
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    shareBean.setmThumbnailsUrl("file://" + thumbnailPath);
                }
            }
        }

        return shareBean;
    }

    public enum MsgType {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD,
        MAGIC,
        WALLPAPER,
        VERSIONUPDATE,
        APPEALRESULT,
        UNKNOWN;

        /**
         * LOCATION and MAGIC map to TXT and WALLPAPER to IMAGE. VERSIONUPDATE, APPEALRESULT and
         * UNKNOWN fall through to TXT.
         */
        public EMMessage.Type getEmMessageType() {
            switch (this) {
                case TXT:
                    return EMMessage.Type.TXT;
                case IMAGE:
                    return EMMessage.Type.IMAGE;
                case VIDEO:
                    return EMMessage.Type.VIDEO;
                case LOCATION:
                    return EMMessage.Type.TXT;
                case VOICE:
                    return EMMessage.Type.VOICE;
                case FILE:
                    return EMMessage.Type.FILE;
                case CMD:
                    return EMMessage.Type.CMD;
                case MAGIC:
                    return EMMessage.Type.TXT;
                case WALLPAPER:
                    return EMMessage.Type.IMAGE;
            }
            return EMMessage.Type.TXT;
        }

        /**
         * valueOf is case-sensitive, so "txt" or an empty string becomes UNKNOWN.
         */
        public static MsgType getValue(String value) {
            MsgType msgType;
            try {
                msgType = MsgType.valueOf(value);
            } catch (IllegalArgumentException e) {
                msgType = UNKNOWN;
            }
            return msgType;
        }

    }

}
