/*
 * Keeps process-wide pixel sizes and thresholds for the screen bubbles in static fields, plus
 * helpers that report chat messages to statistics and open links. initDimensions must run before
 * the fields are read: until then every int field except baseDp and columnCount is 0 and both
 * points are null. It converts dp sizes to pixels, reads the display and ViewConfiguration, seeds
 * PhysicsFormulas.acceleration and picks the column count. It finishes by computing the anchor
 * offsets. setLeftSide and refreshScreenSize later patch only the values that depend on the side
 * or the screen size.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble.motion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.statistics.Protocol101T446;
import com.evrotia.heart.statistics.Protocol101T446.Type;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

public class BubbleConfig {
    public static int bubbleSize;

    public static int spacing;

    /**
     * Spacing in dp, turned into pixels in spacing by initDimensions.
     */
    private static int baseDp = 5;

    public static boolean leftSide = false;

    public static int screenWidth;

    public static int screenHeight;

    public static int maxFlingVelocity;

    public static int minFlingVelocity;

    /**
     * Stored squared so it can be compared with a squared distance without taking a square root.
     */
    public static int touchSlopSquared;

    public static int gap;

    public static int statusBarHeight;

    /**
     * Starts at 5; each initDimensions call overwrites it with 4 or 5.
     */
    public static int columnCount = 5;

    /**
     * Pixel offsets of the anchor point inside a bubble's square, set by updateAnchors; the X
     * value depends on leftSide, and anchorY does not.
     */
    public static int anchorLeftX;

    public static int anchorY;

    public static int margin;

    /**
     * Horizontal bounds set half a bubble in from each screen edge and widened outward by 10 dp.
     * For example, bubbleSize 198 px and 10 dp = 30 px give leftLimit 69 and rightLimit
     * screenWidth - 69.
     */
    public static int leftLimit;

    public static int rightLimit;

    public static int smallMargin;

    public static int bubbleTravel;

    public static Point screenCenter;

    public static Point bottomCenter;

    public static void initDimensions(Context context) {
        bubbleSize = DisplayMetricsUtil.dipToPxWithInit(context, 66.0F);
        spacing = DisplayMetricsUtil.dipToPxWithInit(context, baseDp);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        touchSlopSquared =
                (int) Math.pow(ViewConfiguration.get(context).getScaledTouchSlop(), 2);

        gap = DisplayMetricsUtil.dipToPxWithInit(context, 3.0F);

        statusBarHeight = DisplayMetricsUtil.getStatusBarHeightCached(context);

        // With this value, displacementAt from rest covers exactly screenWidth after 1000 time
        // units: a = 2W/10^6, and a*1000*1000/2 = W. For W = 1080 px, a = 0.00216.
        PhysicsFormulas.acceleration = 2.0F * screenWidth / 1000.0F / 1000.0F;

        margin = DisplayMetricsUtil.dipToPxWithInit(context, 12.0F);
        smallMargin = DisplayMetricsUtil.dipToPxWithInit(context, 16.0F);

        leftLimit = bubbleSize / 2 - DisplayMetricsUtil.dipToPx(10.0F);

        rightLimit = screenWidth - bubbleSize / 2 + DisplayMetricsUtil.dipToPx(10.0F);

        bubbleTravel = DisplayMetricsUtil.dipToPxWithInit(context, 86.0F);

        // Horizontally centered, 100 dp above the bottom edge of the display.
        screenCenter =
                new Point(screenWidth / 2, screenHeight
                        - DisplayMetricsUtil.dipToPxWithInit(context, 100.0F));
        // One bubble size below the display's bottom edge, outside the visible area.
        bottomCenter = new Point(screenWidth / 2, screenHeight + bubbleSize);

        // Falls back to 4 columns when columnCount bubbles, the margin and the gaps between them
        // do not fit the width. The test uses the count left by the previous call, so after a 4
        // the next call tests with 4 columns. At 3 px per dp, 5*198 + 36 + 4*9 = 1062 fits 1080 px
        // and gives 5, but does not fit 1000 px, which gives 4.
        if ((screenWidth - columnCount * bubbleSize - margin - gap * (columnCount - 1)) < 0) {
            columnCount = 4;
        } else {
            columnCount = 5;
        }

        updateAnchors();
    }

    /**
     * Puts the anchor at 45 degrees on a circle of radius (radius - 5 dp) around the bubble's
     * middle. It lands up and to the right when leftSide is true and up and to the left otherwise,
     * since y grows downward. radius uses integer division. Example: bubbleSize 198 and offset 15
     * give 0.7071*84 = 59.4, so anchorY = 39 and anchorLeftX = 158 or 39. It reads bubbleSize and
     * the ChatManager2 context, so it gives these values only after initDimensions.
     */
    private static void updateAnchors() {
        int offset = DisplayMetricsUtil.dipToPxWithInit(ChatManager2.getContext(), 5.0F);

        double radius = bubbleSize / 2;

        if (leftSide) {
            anchorLeftX = (int) (radius + (Math.sqrt(2) / 2) * (radius - offset));
        } else {
            anchorLeftX = (int) (radius - (Math.sqrt(2) / 2) * (radius - offset));
        }
        anchorY = (int) (radius - (radius - offset) * (Math.sqrt(2) / 2));
    }

    /**
     * Switching sides recomputes the anchors at once; no other field changes.
     */
    public static void setLeftSide(boolean leftSided) {
        leftSide = leftSided;
        updateAnchors();
    }

    /**
     * Updates the screen size and rightLimit only. screenCenter, bottomCenter, columnCount and the
     * acceleration keep the values from the last initDimensions.
     */
    public static void refreshScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        rightLimit = screenWidth - bubbleSize / 2 + DisplayMetricsUtil.dipToPx(10.0F);
    }

    /**
     * Maps the known magic-emoji drawable ids to their statistics names; any other id falls back
     * to the kiss name.
     */
    public static String getMagicEmojiName(int resId) {
        return resId == DrawableRes.magic_emoji_brick ? "magic_emoji_brick" :
                resId == DrawableRes.magic_emoji_hit ? "magic_emoji_hit" :
                        resId == DrawableRes.magic_emoji_night ? "magic_emoji_night" :
                                resId == DrawableRes.magic_emoji_shit ? "magic_emoji_shit" :
                                        resId == DrawableRes.magic_emoji_yolo ? "magic_emoji_yolo"
                                                :
                                                resId == DrawableRes.magic_emoji_kiss ? "magic_emoji_kiss"
                                                        :
                                                        "magic_emoji_kiss";
    }

    /**
     * Reports one statistics event per message, chosen by message type and by whether it was sent
     * or received. Message types other than wallpaper, magic and text report nothing.
     */
    public static void reportMessage(EMMessage message, Context context) {
        // statistics
        if (ChatManager.getMsgType(message) == ChatManager.MsgType.WALLPAPER) {
            // Joins the wallpaper's clip names with '#', so clips A, B and C give "A#B#C".
            StringBuffer buffer = new StringBuffer();
            LiveWallpaperBean wallPaper = ChatManager.getWallpaperBean(message);
            int size = wallPaper.getmAnimationClipsBeans().size();
            for (int i = 0; i < size; i++) {
                buffer.append(wallPaper.getmAnimationClipsBeans().get(i).mName);
                if (i >= 0 && (i < size - 1)) {
                    buffer.append("#");
                }
            }
            if (message.direct == EMMessage.Direct.SEND) {
                Protocol101T446.report(context, Protocol101T446.Type.WallpaperSend, buffer
                        .toString());
            } else {
                Protocol101T446.report(context, Protocol101T446.Type.WallpaperReceived,
                        buffer.toString());
            }
        } else if (ChatManager.getMsgType(message) == ChatManager.MsgType.MAGIC) {
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            MagicMessageBean magicBean = MagicMessageBean.fromString(txtBody.getMessage());
            // A magic body that does not parse ends reporting here, with no event sent.
            if (magicBean == null) {
                return;
            }
            // Magic types other than doodle, touch and emoji report nothing.
            MagicType type = magicBean.getMagicType();
            if (message.direct == EMMessage.Direct.SEND) {
                if (type == MagicType.DOODLE) {
                    Protocol101T446.report(context, Type.MagicDoodleSend);
                } else if (type == MagicType.TOUCH) {
                    Protocol101T446.report(context, Type.MagicTapSend);
                }else if(type == MagicType.EMOJI){
                    Protocol101T446.report(context, Type.MagicEmojiSend, getMagicEmojiName(magicBean.getEmojiKey()));
                }
            } else {
                if (type == MagicType.DOODLE) {
                    Protocol101T446.report(context, Type.MagicDoodleReceived);
                } else if (type == MagicType.TOUCH) {
                    Protocol101T446.report(context, Type.MagicTapReceived);
                }else if(type == MagicType.EMOJI){
                    Protocol101T446.report(context, Type.MagicEmojiReceived, getMagicEmojiName(magicBean.getEmojiKey()));
                }
            }
        }
        if (ChatManager.getMsgType(message) == ChatManager.MsgType.TXT) {
            //发送： 文本信息
            //收到： 文本消息
            if (message.direct == EMMessage.Direct.SEND) {
                Protocol101T446.report(context, Type.TextSend);
            } else {
                Protocol101T446.report(context, Type.TextReceived);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no installed app
     * handles the URI, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
