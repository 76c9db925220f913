/*
 * Describes the selectable magic emojis, built from "#"-separated spec strings whose drawable
 * names are resolved to resource ids at runtime. loadEmojis builds a static list once from
 * defaultEmojiSpecs and returns that same list on later calls. findResId searches emojiSpecs to
 * map a stored key back to a preview drawable.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.content.Context;

import com.evrotia.heart.ChatManager2;

import java.util.ArrayList;
import java.util.List;

public class EmojiBean {

    public boolean enabled;

    public String emojiKey;

    public int imageResId;

    public int previewResId;

    /**
     * Filled lazily by loadEmojis and shared by every caller; an empty list is rebuilt just as
     * null is.
     */
    public static List<EmojiBean> emojiCache;

    // Each entry: image drawable name # preview drawable name # key
    public static String[] emojiSpecs = new String[]{
            "magic_image_yolo#magic_emoji_yolo#2130838056",
            "magic_image_hit#magic_emoji_hit#2130838052",
            "magic_image_shy#magic_emoji_shy#2130838057",
            "magic_image_poke#magic_emoji_poke#2130838058",
            "magic_image_nervous#magic_emoji_nervous#2130838059",
            "magic_image_dancing#magic_emoji_dancing#2130838060",
            "magic_image_night#magic_emoji_night#2130838054",
            "magic_iamge_shame#magic_emoji_shame#2130838061",
            "magic_image_shit#magic_emoji_shit#2130838055",
            "magic_image_kiss#magic_emoji_kiss#2130838053",
            "magic_image_brick#magic_emoji_brick#2130838051"
    };

    public static String[] defaultEmojiSpecs = new String[]{
            "magic_image_yolo#magic_emoji_yolo#2130838056",
            "magic_image_hit#magic_emoji_hit#2130838052",
            "magic_image_shy#magic_emoji_shy#2130838057",
            "magic_image_poke#magic_emoji_poke#2130838058",
            "magic_image_nervous#magic_emoji_nervous#2130838059",
            "magic_image_dancing#magic_emoji_dancing#2130838060",
            "magic_image_night#magic_emoji_night#2130838054",
            "magic_iamge_shame#magic_emoji_shame#2130838061",
            "magic_image_shit#magic_emoji_shit#2130838055",
            "magic_image_kiss#magic_emoji_kiss#2130838053",
            "magic_image_brick#magic_emoji_brick#2130838051"
    };

    public EmojiBean(int imageResId, int previewResId, String emojiKey, boolean enabled) {
        this.imageResId = imageResId;
        this.enabled = enabled;
        this.emojiKey = emojiKey;
        this.previewResId = previewResId;
    }

    /**
     * Returns the preview drawable id, taken from the second spec field, of the first spec whose
     * text contains emojiKey. It returns -1 when no context is available, when nothing matches, or
     * when the name does not resolve, since getIdentifier yields 0 for unknown names.
     */
    public static int findResId(String emojiKey) {
        Context context = ChatManager2.getContext();
        if (context == null) {
            return -1;
        }
        for (String emojiStr : emojiSpecs) {
            if (emojiStr.contains(emojiKey)) {
                String[] arr = emojiStr.split("#");
                int resId = context.getResources().getIdentifier(arr[1], "drawable", context.getPackageName());
                if (resId > 0) {
                    return resId;
                } else {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * For each spec, the first field gives imageResId and the second gives previewResId, and a
     * drawable that is missing is stored as the 0 that getIdentifier returns. The third field
     * becomes emojiKey, and every entry is marked enabled.
     */
    public static List<EmojiBean> loadEmojis(Context context) {
        if (emojiCache == null || emojiCache.size() == 0) {
            emojiCache = new ArrayList<>();
            for (String emojiStr : defaultEmojiSpecs) {
                String[] arr = emojiStr.split("#");
                int imageResId = context.getResources().getIdentifier(arr[0], "drawable", context.getPackageName());
                int previewResId = context.getResources().getIdentifier(arr[1], "drawable", context.getPackageName());
                emojiCache.add(new EmojiBean(imageResId, previewResId, arr[2], true));
            }
        }
        return emojiCache;
    }
}
