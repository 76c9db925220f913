/*
 * Static helpers for the live wallpaper screens. They size the selector grid, list local JPEG and
 * PNG images from the media store, and launch the selector, camera, cropper, editor and detail
 * screens with fixed request codes. They also decode and rotate a cropped region of a photo, and
 * send wallpaper broadcasts and bubbles. The chosen wallpaper is kept in account preferences under
 * five keys that applyWallpaper writes together and the getters read back; the remaining methods
 * are guide flags and counters. takePhoto and getCapturedPath share the static cameraImagePath, so
 * a capture result always refers to the most recently created camera temp file.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.AvatarItem;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.statistics.Protocol101T446;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.util.AccountPrefs;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.WallpaperHelper;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LiveWallpaperHelper {
    /**
     * Layout sizes in pixels; they stay 0 until initLayoutSizes has run.
     */
    public static int gap;
    public static int itemWidth;
    public static int itemHeight;
    public static int smallItemHeight;
    public static long maxValue = Long.MAX_VALUE;
    /**
     * Column order matters: loadLocalImages reads index 0 as the row ID and index 1 as the file
     * path.
     */
    private static final String[] imageProjection = new String[] {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

    public static void initLayoutSizes(Context context) {
        gap = DisplayMetricsUtil.dipToPxWithInit(context, 8f);
        // Two columns with three gaps (left, middle, right). For example, a 1080 px screen with a
        // 24 px gap gives (1080 - 72) / 2 = 504.
        itemWidth = (DisplayMetricsUtil.getScreenWidth(context) - gap * 3) / 2;
        // Dividing by 0.5625 makes items 16 units tall for every 9 wide; a width of 504 gives 896.
        itemHeight = (int)(itemWidth / 0.5625f);
        // Small items keep a 504:273 width-to-height ratio, so a width of 504 gives exactly 273.
        smallItemHeight = itemWidth * 273 / 504;
    }

    public static ArrayList<AvatarItem> loadLocalImages(Context context) {
        ArrayList<AvatarItem> images = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only rows whose MIME type is image/jpeg or image/png are returned, newest modification
        // first.
        Cursor cursor = contentResolver.query(contentUri, imageProjection,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] {"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " " +
                        "desc");

        // A null cursor gives an empty list rather than an error.
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                File file = new File(path);
                // Rows whose file is missing or empty are skipped, so the list can be shorter than
                // the cursor.
                if (file.exists() && file.length() > 0) {
                    // The item's URI is the images content URI with the row ID appended, for
                    // example ID 42 gives a URI ending in /42; parseInt throws on a non-numeric
                    // ID.
                    int id = Integer.parseInt(cursor.getString(0));
                    Uri uri = Uri.withAppendedPath(contentUri, id + "");
                    AvatarItem item = new AvatarItem();
                    item.setPath(path);
                    item.setUri(uri.toString());
                    images.add(item);
                }
            }
            } finally {
                // The finally block closes the cursor even when a row throws.
                cursor.close();
            }
        }

        return images;
    }

    public static void openSelector(Context context) {
        // Opens the selector with no user ID and not from a bubble.
        startSelector(context, null, false);
    }

    public static void openSelectorForResult(Activity activity) {
        // The caller's onActivityResult sees request code 128 for this launch.
        LiveWallpaperSelectorActivity.startForUserForResult(activity, null,
                128);
    }

    public static void startSelector(Context context, String userId, boolean fromBubble) {
        LiveWallpaperSelectorActivity.startForUser(context, userId, fromBubble);
    }

    /**
     * Process-wide state shared by takePhoto and getCapturedPath; only the latest external temp
     * file is remembered.
     */
    private static String cameraImagePath;

    /**
     * Creates an empty, uniquely named .jpg in the app's external cache directory and records its
     * path for the capture result.
     */
    private static File createExternalTempFile(Context context) throws IOException {
        String fileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = context.getExternalCacheDir();
        File file = File.createTempFile(
                fileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        cameraImagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Uses the same naming as createExternalTempFile, but in the internal cache directory, and
     * leaves cameraImagePath unchanged.
     */
    private static File createCacheTempFile(Context context) throws IOException {
        String fileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = context.getCacheDir();
        File file = File.createTempFile(
                fileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return file;
    }

    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app can handle image capture, or when the temp file cannot be
        // created.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File image = null;
            try {
                image = createExternalTempFile(activity);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (image != null) {
                // The camera app writes the full image into this file; its path is read back later
                // through getCapturedPath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                activity.startActivityForResult(intent, 120);
            }
        }
    }

    /**
     * Returns the recorded path only for request code 120 with RESULT_OK; a cancelled capture or
     * any other code gives null.
     */
    public static String getCapturedPath(int requestCode, int resultCode) {
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            return cameraImagePath;
        }

        return null;
    }

    /**
     * Both cropper launches use request code 114; the WithSource form also passes the source value
     * and the photo flag.
     */
    public static void openCropper(Activity activity, String path, String userId) {
        Intent intent = new Intent(activity, LiveWallpaperCropActivity.class);
        intent.putExtra("crop_image_path", path);
        intent.putExtra("send_to_user", userId);
        activity.startActivityForResult(intent, 114);
    }

    public static void openCropperWithSource(Activity activity, String path, String userId,
                                             int from, boolean fromTakePhone) {
        Intent intent = new Intent(activity, LiveWallpaperCropActivity.class);
        intent.putExtra("crop_image_path", path);
        intent.putExtra("send_to_user", userId);
        intent.putExtra("from", from);
        intent.putExtra("from_take_phone", fromTakePhone);
        activity.startActivityForResult(intent, 114);
    }

    /**
     * Decodes the part of the image at path that lies inside region, then returns it turned by the
     * EXIF rotation plus the given rotation. It returns null when the device check is true, on
     * IOException, or when decoding fails.
     */
    public static Bitmap decodeRotatedRegion(String path, Rect region, int rotation) {
        Bitmap result = null;
        // On devices for which isMx3OrLgDevice is true, no decoding happens and the result stays
        // null.
        if (!DeviceCompat.isMx3OrLgDevice()) {
            BitmapRegionDecoder decoder = null;
            try {
                // Opened as shareable, and recycled in the finally block whatever the outcome.
                decoder = BitmapRegionDecoder.newInstance(path, true);
                int width = decoder.getWidth();
                int height = decoder.getHeight();

                int exifRotation = getExifRotation(path);
                if (exifRotation == 90 || exifRotation == 270) {
                    // For an EXIF rotation of 90 or 270, x and y are swapped in the caller's own
                    // Rect. For example, (10, 20, 110, 220) becomes (20, 10, 220, 110).
                    region.set(region.top, region.left, region.bottom, region.right);
                }

                Rect rect = new Rect();
                // Maps the region into raw image coordinates; any rotation other than 90, 180 or
                // 270 uses the region unchanged.
                switch (rotation) {
                    case 0:
                    default:
                        rect.set(region);
                        break;

                    case 90:
                        // Example: height 1000 and region (10, 20, 110, 220) give (20, 890, 220,
                        // 990).
                        rect.set(region.top, height - region.right, region.bottom,
                                height - region.left);
                        break;

                    case 180:
                        // Both axes are mirrored. For example, width 800, height 1000 and region
                        // (10, 20, 110, 220) give (690, 780, 790, 980).
                        rect.set(width - region.right, height - region.bottom, width - region.left,
                                height - region.top);
                        break;

                    case 270:
                        rect.set(width - region.bottom, region.left, width - region.top,
                                region.right);
                        break;
                }

                // Right and bottom are cut back to the image size; for example, a right edge of
                // 850 on an 800-wide image becomes 800.
                rect.right = rect.right <= width ? rect.right : width;
                rect.bottom = rect.bottom <= height ? rect.bottom : height;

                BitmapFactory.Options options = new BitmapFactory.Options();
                result = decoder.decodeRegion(rect, options);

                // The decoded pixels keep the raw orientation, so both rotations are applied in
                // one step; for example, EXIF 90 plus a rotation of 180 turns the result by 270.
                int totalRotation = exifRotation + rotation;
                if (result != null && totalRotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(totalRotation);
                    Bitmap rotated = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                            result.getHeight(), matrix, true);
                    // createBitmap can hand back its source, so the original is recycled only when
                    // a different bitmap came back.
                    if (rotated != null && rotated != result) {
                        result.recycle();
                        result = rotated;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (decoder != null) {
                    decoder.recycle();
                }
            }
        }

        return result;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. A normal, mirrored or missing tag,
     * or a failed read, gives 0.
     */
    public static int getExifRotation(String path) {
        int rotation = 0;
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Both editor launches use request code 116 and no transition animation. The WithSource form
     * targets the editor class in the other package and sends no user ID.
     */
    public static void openEditor(Activity activity, String path, String userId) {
        Intent intent = new Intent(activity, LiveWallpaperEditorActivity.class);
        intent.putExtra("crop_image_path", path);
        intent.putExtra("send_to_user", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 116);
    }

    public static void openEditorWithSource(Activity activity, String path, boolean fromTakePhone,
                                            int from) {
        Intent intent = new Intent(activity,
                com.evrotia.socialscreen.ui.livewallpaper.LiveWallpaperEditorActivity.class);
        intent.putExtra("crop_image_path", path);
        intent.putExtra("from_take_phone", fromTakePhone);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 116);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a new internal cache file and returns that
     * file. It returns null when the file cannot be created or written.
     */
    public static File saveBitmapToTempFile(Context context, Bitmap bitmap) {
        File file = null;
        try {
            file = createCacheTempFile(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (file != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return file;
    }

    public static void broadcastLiveWallpaper(Context context, LiveWallpaperBean bean) {
        // All four set-wallpaper broadcasts use the same action and differ only in which extra, if
        // any, they carry.
        Intent intent = new Intent("action_set_wallpaper");
        intent.putExtra("live_wallpaper", bean);
        context.sendBroadcast(intent);
    }

    public static void broadcastWallpaperDetail(Context context, VoWallpaperDetail detail) {
        Intent intent = new Intent("action_set_wallpaper");
        intent.putExtra("wallpaper_detail", detail);
        context.sendBroadcast(intent);
    }

    public static void broadcastMessageId(Context context, String messageId) {
        Intent intent = new Intent("action_set_wallpaper");
        intent.putExtra("live_wallpaper_message_id", messageId);
        context.sendBroadcast(intent);
    }

    public static void broadcastSetWallpaper(Context context) {
        // Sends the set-wallpaper action with no extras.
        context.sendBroadcast(new Intent("action_set_wallpaper"));
    }

    /**
     * Single-chat form of showLiveWallpaperBubbles; open is passed on as is.
     */
    public static void showLiveWallpaperBubble(Context context, LiveWallpaperBean bean,
                                               String chatId, boolean open) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(chatId);
        showLiveWallpaperBubbles(context, bean, ids, open);
    }

    public static void showLiveWallpaperBubbles(Context context, LiveWallpaperBean bean, ArrayList<String> chatIds,
		    boolean open) {
        // Passes the bean, the chat IDs and the open flag to ScreenBubbleService with the leading
        // argument 1.
        ScreenBubbleService.startBubbleForWallpaper(1, context,
		        open, bean, chatIds);
    }

    public static void showMagicMessageBubble(Context context, MagicMessageBean bean,
                                              String chatId) {
        // The single chat ID is wrapped in a list, as in showLiveWallpaperBubble, and the call
        // uses the leading argument 2.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(chatId);
        // Magic message bubbles are always started with open false.
        ScreenBubbleService.startBubbleForMagicMessage(2,
                context, false, bean, ids);
    }

    public static void broadcastUpdateWallpaper(Context context) {
        // Uses a different action from the set-wallpaper broadcasts and carries no extras.
        context.sendBroadcast(new Intent("action_update_wallpaper"));
    }

    public static void openDetailFromMessage(Context context, EMMessage message) {
        Intent detailIntent = new Intent(context, LiveWallpaperDetail1Activity.class);
        detailIntent.putExtra("live_wallpaper_message", message);
        // NEW_TASK lets this start from a context that is not an activity.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailIntent);
    }

    /**
     * Stores all five wallpaper sources, then, if applyNow is true, applies only the first one
     * present in this order: message ID, detail, live wallpaper bean, file path, drawable name.
     */
    public static void applyWallpaper(Context context, String messageId, VoWallpaperDetail detail,
                                      LiveWallpaperBean wallpaper, String wallpaperFile,
                                      String wallpaperResource, boolean applyNow) {
        // Every call overwrites all five keys, so a source that is not passed replaces the
        // previous value instead of keeping it; null detail and bean values are stored as empty
        // strings.
        setMessageId(context, messageId);
        setWallpaperDetail(context, detail);
        setLiveWallpaper(context, wallpaper);
        setWallpaperFile(context, wallpaperFile);
        setWallpaperRes(context, wallpaperResource);

        if (applyNow) {
            WallpaperHelper helper = WallpaperHelper.getInstance(context);

            if (!TextUtils.isEmpty(messageId)) {
                helper.loadChatWallpaper(messageId);
            } else if (detail != null) {
                helper.setWallpaperFromDetail(detail);
            } else if (wallpaper != null) {
                helper.loadLiveWallpaper(wallpaper);
            } else if (!TextUtils.isEmpty(wallpaperFile)) {
                helper.setWallpaperFromFile(new File(wallpaperFile));
            } else if (!TextUtils.isEmpty(wallpaperResource)) {
                // The drawable is looked up by name at run time; getIdentifier returns 0 for a
                // name it does not know.
                int resId = context.getResources().getIdentifier(wallpaperResource, "drawable",
                        context.getPackageName());
                helper.setWallpaperResource(resId);
            }

            // The set event is reported whenever applyNow is true, even when every source was
            // empty and nothing was applied.
            Protocol101T446.report(context, Protocol101T446.Type.WallpaperSet);
        }
    }

    public static String getMessageId(Context context) {
        // Returns the value applyWallpaper last wrote under message_id.
        return AccountPrefs.getString(context, "message_id");
    }

    private static void setMessageId(Context context, String id) {
        AccountPrefs.putString(context, "message_id", id);
    }

    public static VoWallpaperDetail getWallpaperDetail(Context context) {
        // Parses the string setWallpaperDetail stored, which is empty after a null detail.
        return VoWallpaperDetail.fromString(AccountPrefs.getString(context, "wallpaper_detail"));
    }

    private static void setWallpaperDetail(Context context, VoWallpaperDetail detail) {
        AccountPrefs.putString(context, "wallpaper_detail", detail != null ? detail.toString() :
                "");
    }

    public static LiveWallpaperBean getLiveWallpaper(Context context) {
        // Parses the string setLiveWallpaper stored, which is empty after a null bean.
        return LiveWallpaperBean.fromString(AccountPrefs.getString(context, "live_wallpaper"));
    }

    private static void setLiveWallpaper(Context context, LiveWallpaperBean bean) {
        AccountPrefs.putString(context, "live_wallpaper", bean != null ? bean.toString() : "");
    }

    public static String getWallpaperFile(Context context) {
        return AccountPrefs.getString(context, "wallpaper_file");
    }

    private static void setWallpaperFile(Context context, String name) {
        AccountPrefs.putString(context, "wallpaper_file", name);
    }

    public static String getWallpaperRes(Context context) {
        return AccountPrefs.getString(context, "wallpaper_res");
    }

    private static void setWallpaperRes(Context context, String name) {
        AccountPrefs.putString(context, "wallpaper_res", name);
    }

    public static boolean isBombAvailable(Context context) {
        // The flags from here down default to true until set, except
        // guide_app_draw_has_come_contact_already, which defaults to false, and the two long
        // values, which default to 0.
        return AccountPrefs.getBoolean(context, "bomb_available", true);
    }

    public static void setBombAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "bomb_available", available);
    }

    public static boolean isWallpaperUploadSuccessFirst(Context context) {
        return AccountPrefs.getBoolean(context, "wallpaper_upload_success_first", true);
    }

    public static void setWallpaperUploadSuccessFirst(Context context, boolean first) {
        AccountPrefs.putBoolean(context, "wallpaper_upload_success_first", first);
    }

    public static boolean isGuideIntroductionAvailable(Context context) {
        return AccountPrefs.getBoolean(context, "guide_introduction_available", true);
    }

    public static void setGuideIntroductionAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_introduction_available", available);
    }

    public static boolean isGuideFavoriteAvailable(Context context) {
        return AccountPrefs.getBoolean(context, "guide_favorite_available", true);
    }

    public static void setGuideFavoriteAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_favorite_available", available);
    }

    public static boolean isGuideFollowAvailable(Context context) {
        return AccountPrefs.getBoolean(context, "guide_follow_available", true);
    }

    public static void setGuideFollowAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_follow_available", available);
    }

    public static boolean isGuideHotAvailable(Context context) {
        return AccountPrefs.getBoolean(context, "guide_hot_available", true);
    }

    public static void setGuideHotAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_hot_available", available);
    }

    public static boolean isGuideUploadWallpaperAvailable(Context context) {
        return AccountPrefs.getBoolean(context, "guide_upload_wallpaper_available", true);
    }

    public static void setGuideUploadWallpaperAvailable(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_upload_wallpaper_available", available);
    }

    public static boolean isGuideAppDrawerShowFirst(Context context) {
        return AccountPrefs.getBoolean(context, "guide_app_drawer_show_first", true);
    }

    public static void setGuideAppDrawerShowFirst(Context context, boolean first) {
        AccountPrefs.putBoolean(context, "guide_app_drawer_show_first", first);
    }

    public static boolean isGuideAppDrawHasComeContactAlready(Context context) {
        return AccountPrefs.getBoolean(context, "guide_app_draw_has_come_contact_already", false);
    }

    public static void setGuideAppDrawHasComeContactAlready(Context context, boolean first) {
        AccountPrefs.putBoolean(context, "guide_app_draw_has_come_contact_already", first);
    }

    public static long getGuideAppDrawNumberOfTimes(Context context) {
        // Read and written as a plain long; nothing here increments it, so callers must read, add
        // and store it themselves.
        return AccountPrefs.getLong(context, "guide_app_draw_number_of_times", 0);
    }

    public static void setGuideAppDrawNumberOfTimes(Context context, long times) {
        AccountPrefs.putLong(context, "guide_app_draw_number_of_times", times);
    }

    public static long getGuideAppDrawLastAppearTime(Context context) {
        // Stored as the long the caller passes; this class gives it no unit.
        return AccountPrefs.getLong(context, "guide_app_draw_last_appear_time", 0);
    }

    public static void setGuideAppDrawLastAppearTime(Context context, long time) {
        AccountPrefs.putLong(context, "guide_app_draw_last_appear_time", time);
    }

    public static boolean isGuideScreenMenu(Context context) {
        // Defaults to true until setGuideScreenMenu stores another value.
        return AccountPrefs.getBoolean(context, "guide_screen_menu", true);
    }

    public static void setGuideScreenMenu(Context context, boolean available) {
        AccountPrefs.putBoolean(context, "guide_screen_menu", available);
    }
}
