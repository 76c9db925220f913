/*
 * Static helpers that join a directory and a name with "/" and act on the result. Failures are
 * printed or ignored, not thrown: createFile returns the File either way, openInputStream returns
 * null when the file cannot be opened, and deleteFile ignores the result of delete.
 */
package com.evrotia.download.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileUtils {

    public static File createFile(String filePath, String fileName) {
        File f = new File(buildPath(filePath, fileName));
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }
    
    public static void deleteFile(String filePath, String fileName) {
        File f = new File(buildPath(filePath, fileName));
        f.delete();
    }
    
    public static long getFileLength(String filePath, String fileName) {
        File f = new File(buildPath(filePath, fileName));
        // File.length gives 0 for a missing file, so a chunk that has not started counts as 0
        // bytes downloaded.
        return f.length();
    }
    
    public static FileInputStream openInputStream(String filePath, String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(buildPath(filePath, fileName));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }
    
    public static String buildPath(String filePath, String fileName) {
        return filePath + "/" + fileName;
    }
}
