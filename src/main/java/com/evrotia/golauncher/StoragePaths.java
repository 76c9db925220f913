/*
 * Builds the launcher's directory paths under external storage once, when the class is loaded: a
 * Sup folder with imageLoader and log subfolders. Only logDir ends with a separator.
 */
package com.evrotia.golauncher;

import android.os.Environment;

import java.io.File;

/**
 * External file-system paths used by the launcher.
 */
public final class StoragePaths {
    public static final String storageRoot = Environment.getExternalStorageDirectory()
            .getPath();
    public static final String supDir = storageRoot + File.separator + "Sup";
    public static final String imageLoaderDir = supDir
            + File.separator + "imageLoader";
    public static final String logDir = supDir
            + File.separator + "log" + File.separator;
}
