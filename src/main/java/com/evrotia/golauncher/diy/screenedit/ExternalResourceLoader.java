/*
 * Decodes a drawable resource from another installed package into a bitmap, sampled to a requested
 * size. The package's Resources come from the package manager, the name is resolved as a drawable
 * identifier, and the decoding is left to SampledBitmapDecoder.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.utils.SampledBitmapDecoder;

public class ExternalResourceLoader {
    public static Bitmap loadExternalBitmap(String packageName, String resName, int width, int height) {
        Bitmap bitmap = null;
        // A null or empty package or resource name returns null without any lookup.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resName)) {
            try {
                Resources resources = AppGlobals.getContext().getPackageManager()
                        .getResourcesForApplication(packageName);
                // getIdentifier returns 0 when no drawable of that name exists in the package.
                int resId = resources.getIdentifier(resName, "drawable", packageName);
                bitmap = SampledBitmapDecoder.decodeSampledBitmap(resources, resId,
                        height, width);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return bitmap;
        } else {
            return bitmap;
        }
    }
}
