/*
 * Wraps an int or a string in single quotes; 7 becomes '7'.
 */
package com.evrotia.download.util2;

public class QuoteUtils {
    public static String quote(int i) {
        return "'" + i + "'";
    }
    
    public static String quote(String taskId) {

        return "'" + taskId + "'";
    }
}
