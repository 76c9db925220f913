/*
 * Holds one magic message (a doodle, a touch replay or an emoji) along with the size it was made
 * at, and converts it to a compact string and back. toString writes Gson JSON, gzips it and
 * encodes the bytes as Base64. fromString reverses those steps, and because gunzip returns its
 * input when decoding fails, plain JSON strings are accepted as well.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.util.Base64;

import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class MagicMessageBean implements Serializable {

    private MagicType mMagicType;
    private List<DoodlePathBean> mDoodleData;
    private String mEmojiKey;
    private List<TouchBean> mTouchData;
    /**
     * Stored as floats even though the constructors and setters take ints; both stay 0 when the
     * two-argument constructor is used.
     */
    private float mWidth, mHeight;

    public MagicMessageBean(MagicType magicType, List<?> data) {
        init(magicType, data, 0, 0);
    }

    public MagicMessageBean(MagicType magicType, List<?> data, int width, int height) {
        init(magicType, data, width, height);
    }

    /**
     * Only the field that matches the type is set, and the other data fields stay null. Any type
     * other than DOODLE or TOUCH is treated as an emoji, so data must then hold the key String as
     * its first element, which is how GifEmojiController sends it.
     */
    @SuppressWarnings("unchecked")
    private void init(MagicType magicType, List<?> data, int width, int height) {
        mMagicType = magicType;
        if (magicType == MagicType.DOODLE) {
            mDoodleData = (List<DoodlePathBean>) data;
        } else if (magicType == MagicType.TOUCH) {
            mTouchData = (List<TouchBean>) data;
        } else {
            mEmojiKey = (String) data.get(0);
        }
        mWidth = width;
        mHeight = height;
    }

    public MagicType getMagicType() {
        return mMagicType;
    }

    public List<DoodlePathBean> getDoodleData() {
        return mDoodleData;
    }

    /**
     * Returns the preview drawable id that EmojiBean.findResId resolves from the stored key, not
     * the key itself, and -1 when it cannot be resolved.
     */
    public int getEmojiKey() {
        return EmojiBean.findResId(mEmojiKey);
    }

    public String getEmojiKeyString() {
        return mEmojiKey;
    }

    public List<TouchBean> getTouchData() {
        return mTouchData;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public static MagicMessageBean fromString(String str) {
        str = gunzip(str);
        // A string produced by toString parses back here, since both directions use the same Gson
        // instance from ApiClient.
        return ApiClient.getGson().fromJson(str, MagicMessageBean.class);
    }

    @Override
    public String toString() {
        String str = ApiClient.getGson().toJson(this);
        return gzip(str);
    }

    // Returns the input unchanged when it is null or empty
    private String gzip(String originalStr) {
        String compressedStr = originalStr;
        if (originalStr != null && originalStr.length() != 0) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = null;
            try {
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gzipOutputStream.write(originalStr.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (gzipOutputStream != null) {
                    try {
                        gzipOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bytes are read only after the close in the finally block, because closing writes
            // the last compressed data and the gzip trailer.
            compressedStr = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        }
        return compressedStr;
    }

    // Returns the input unchanged when it cannot be decompressed
    private static String gunzip(String compressedStr) {
        if (compressedStr == null) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        String decompressed = compressedStr;
        try {
            // Base64 decoding comes first; if the text is not Base64 or not gzip data, the
            // exception lands in the catch and decompressed keeps the original string.
            byte[] compressedBytes = Base64.decode(compressedStr.getBytes(), Base64.DEFAULT);
            byteArrayInputStream = new ByteArrayInputStream(compressedBytes);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);

            byte[] buffer = new byte[1024];
            int offset = -1;
            // Copies the data in chunks of up to 1024 bytes until read returns -1 at the end of
            // the gzip stream.
            while ((offset = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            decompressed = byteArrayOutputStream.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException e) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return decompressed;
    }

}
