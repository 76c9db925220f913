/*
 * Static helpers for the animated texture assets. Each asset name holds numbers that these methods
 * split out on underscores and dots: fields 2 and 3 give a grid size, field 4 a frame index, and
 * fields 5 and 6 a frame size. loadTileBitmap uses the grid and index to decode a single cell of
 * the sprite sheet, with a power-of-two sample size.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class TextureAssetUtils {

    /**
     * Names must keep the segment layout the parsers expect. For example,
     * texture_bubble_3_5_11_400_400.png splits into texture, bubble, 3, 5, 11, 400, 400, png.
     */
    public static final String[] textureAssetNames = {
        "texture_angry_1_4_0_400_400.png",
        "texture_bigeyes2_2_3_0_400_400.png",
        "texture_bigeyes_3_3_0_400_400.png",
        "texture_bling_2_5_5_400_400.png",
        "texture_bubble_3_5_11_400_400.png",
        "texture_catear_3_4_0_400_400.png",
        "texture_cattail_4_3_0_400_400.png",
        "texture_energy_2_4_0_400_400.png",
        "texture_fart_3_4_6_400_400.png",
        "texture_hammer_2_5_7_400_400.png",
        "texture_leaf_4_5_4_400_400.png",
        "texture_love_3_4_4_400_400.png",
        "texture_mustache_2_4_3_400_400.png",
        "texture_rain_2_5_0_400_400.png",
        "texture_sleeping_3_5_0_400_400.png",
        "texture_sun_2_5_0_400_400.png",
        "texture_surprise_3_5_8_400_400.png",
        "sup_adore_3_5_0_400_400.png",
        "sup_clap_2_5_0_400_400.png",
        "sup_cry_4_3_0_400_400.png",
        "sup_fave_4_5_0_400_400.png",
        "sup_fingfing_4_5_0_400_400.png",
        "sup_party_3_5_0_400_400.png",
        "sup_shock_5_4_0_400_400.png",
        "sup_whiteeye_4_5_0_400_400.png",
        "sup_yeah_4_4_0_400_400.png",
        "sup_yoho_5_4_0_400_400.png",
        "sup_yumyum_4_3_0_400_400.png",
    };

    public static String toAssetUri(String assetName) {
        return "assets://" + assetName;
    }

    public static Rect parseFrameRect(String assetName) {
        // The pattern splits on an underscore or a literal dot. Names with fewer than seven
        // segments throw ArrayIndexOutOfBoundsException, which is not caught.
        String[] segs = assetName.split("_|\\.");
        int w = 0;
        int h = 0;
        try {
            w = Integer.parseInt(segs[5]);
            h = Integer.parseInt(segs[6]);
        }
        catch (NumberFormatException ignore) { }

        // A non-numeric field leaves that dimension 0. For the listed names this gives Rect(0, 0,
        // 400, 400).
        return new Rect(0, 0, w, h);
    }

    public static Point parseGridSize(String assetName) {
        String[] segs = assetName.split("_|\\.");
        int cols = 0;
        int rows = 0;
        try {
            cols = Integer.parseInt(segs[2]);
            rows = Integer.parseInt(segs[3]);
        }
        catch (NumberFormatException ignore) { }

        // x holds field 2 and y holds field 3; for texture_angry_1_4_0 this is Point(1, 4).
        return new Point(cols, rows);
    }

    public static int parseFrameIndex(String assetName) {
        String[] segs = assetName.split("_|\\.");
        int index = 0;
        int lastIndex = 0;
        try {
            int count = Integer.parseInt(segs[2]) * Integer.parseInt(segs[3]);
            lastIndex = Integer.parseInt(segs[4]);
            // The index is kept only if it is below the cell count, which is field 2 times field
            // 3; otherwise the count itself is returned. For bubble, 11 is less than 3 × 5 = 15,
            // so the result is 11.
            if (lastIndex < count) {
                index = lastIndex;
            }
            else {
                index = count;
            }
        }
        catch (NumberFormatException ignore) { }

        return index;
    }

    public static Bitmap loadTileBitmap(Context context, String textureName, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        InputStream is = null;
        BitmapRegionDecoder brd = null;
        Point gridSize = TextureAssetUtils.parseGridSize(textureName);

        try {
            is = context.getAssets().open(textureName);
            brd = BitmapRegionDecoder.newInstance(is, true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size comes from one tile's size. Width is divided by the grid's y and height
            // by its x, matching the tile sizes computed below.
            options.inSampleSize = computeSampleSize(brd.getWidth() / gridSize.y, brd.getHeight() / gridSize.x, maxWidth, maxHeight);

            int index = TextureAssetUtils.parseFrameIndex(textureName);
            // The row and column come from dividing and taking the remainder by y. Index 11 with y
            // = 5 gives row 2, column 1.
            int row = index/gridSize.y;
            int col = index%gridSize.y;
            int totalWidth = brd.getWidth();
            int totalHeight = brd.getHeight();
            int tileWidth = totalWidth/gridSize.y;
            int tileHeight = totalHeight/gridSize.x;
            // The frame rectangle spans one tile; row 2, column 1 of 80-pixel tiles covers (80,
            // 160) to (160, 240).
            Rect frameRect = new Rect(col*tileWidth, row*tileHeight, (col + 1)*tileWidth, tileHeight*(row + 1));
            bitmap = brd.decodeRegion(frameRect, options);
        }
        catch (IOException e) {
            // On an IOException the error is printed and null is returned.
            e.printStackTrace();
        }
        finally {
            // The decoder and stream are released in finally, so they are freed even when decoding
            // fails.
            if (brd != null) {
                brd.recycle();
            }
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the largest power of two that keeps both halved source sides larger than the target
     * after dividing. For example, 400×400 to 100×100 halves to 200; 200/1 exceeds 100 but 200/2
     * does not, giving 2.
     */
    private static int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int sampleSize = 1;

        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            int halfHeight = srcHeight / 2;
            int halfWidth = srcWidth / 2;

            // Both halves must stay above their targets, so the loop stops as soon as either side
            // would reach its limit.
            while ((halfHeight / sampleSize) > dstHeight
                        && (halfWidth / sampleSize) > dstWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }
}
