/*
 * Serves config values from one private SharedPreferences file, "SupConfigXML", to content
 * resolver calls such as those from AppConfigAccessor. The query and update URI of each type map
 * to one shared match code, so the type suffix alone picks the typed getter or putter. A query
 * takes the key in the selection argument and the default as a string in the sort-order argument,
 * and returns a one-row, one-column cursor named after the key. Update writes every ContentValues
 * entry, and delete removes the key given as selection; insert and getType return null.
 */
package com.evrotia.heart.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

public class AppConfigProvider extends ContentProvider {

    /**
     * Unmatched URIs give UriMatcher.NO_MATCH, which no switch below handles, so they read nothing
     * and write nothing.
     */
    private static final UriMatcher uriMatcher;
    /**
     * The hex codes only need to be distinct; the query and update paths for a type reuse the same
     * code.
     */
    private static final int QUERY_OR_UPDATE_STRING = 0x0100;
    private static final int QUERY_OR_UPDATE_BOOLEAN = 0x0101;
    private static final int QUERY_OR_UPDATE_INT = 0x0102;
    private static final int QUERY_OR_UPDATE_FLOAT = 0x0103;
    private static final int QUERY_OR_UPDATE_LONG = 0x0104;
    private static final int DELETE = 0x0300;

    /**
     * These strings must keep the authority and paths registered with uriMatcher above, or calls
     * using them match nothing.
     */
    public static final Uri queryStringUri;
    public static final Uri queryBooleanUri;
    public static final Uri queryIntUri;
    public static final Uri queryLongUri;
    public static final Uri queryFloatUri;

    public static final Uri updateStringUri;
    public static final Uri updateBooleanUri;
    public static final Uri updateIntUri;
    public static final Uri updateLongUri;
    public static final Uri updateFloatUri;
    public static final Uri deleteUri;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/query/string", QUERY_OR_UPDATE_STRING);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/query/boolean", QUERY_OR_UPDATE_BOOLEAN);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/query/int", QUERY_OR_UPDATE_INT);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/query/float", QUERY_OR_UPDATE_FLOAT);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/query/long", QUERY_OR_UPDATE_LONG);
        
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/update/string", QUERY_OR_UPDATE_STRING);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/update/boolean", QUERY_OR_UPDATE_BOOLEAN);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/update/int", QUERY_OR_UPDATE_INT);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/update/float", QUERY_OR_UPDATE_FLOAT);
        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/update/long", QUERY_OR_UPDATE_LONG);

        uriMatcher.addURI("com.evrotia.socialscreen.provider.AppConfigProvider", "appConfig/delete", DELETE);
        queryStringUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/query/string");
        queryBooleanUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/query/boolean");
        queryIntUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/query/int");
        queryLongUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/query/long");
        queryFloatUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/query/float");
        updateStringUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/update/string");
        updateBooleanUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/update/boolean");
        updateIntUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/update/int");
        updateLongUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/update/long");
        updateFloatUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/update/float");
        deleteUri = Uri.parse("content://com.evrotia.socialscreen.provider.AppConfigProvider/appConfig/delete");
    }

    /**
     * addRow needs exactly one value per column, and every caller here passes one key and one
     * value.
     */
    private MatrixCursor buildSingleRowCursor(String[] columnNames, Object[] columnValues) {
        MatrixCursor resultCursor = new MatrixCursor(columnNames);
        resultCursor.addRow(columnValues);
        return resultCursor;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * The selection slot carries the key and the sort-order slot carries the default as text. A
     * null key yields a null cursor, which AppConfigAccessor treats as no row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String path, String[] selectionArgs, String defValue) {
        if (uri == null || path == null) {
            return null;
        }
        return queryPreference(uri, path, defValue);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Always returns 0, even when a key was removed.
     */
    @Override
    public int delete(Uri uri, String path, String[] selectionArgs) {
        if (uri == null || path == null) {
            return 0;
        }
        switch (uriMatcher.match(uri)) {
            case DELETE:
                SharedPreferences pref = getContext().getSharedPreferences("SupConfigXML", Context.MODE_PRIVATE);
                // commit writes synchronously, so the removal is on disk before the resolver call
                // returns.
                pref.edit().remove(path).commit();
                break;
        }
        return 0;
    }

    /**
     * The selection and its arguments are unused, and the count returned is always 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri == null || values == null) {
            return 0;
        }
        writeValues(uri, values);
        return 0;
    }

    private void writeValues(Uri uri, ContentValues values) {
        SharedPreferences pref = getContext().getSharedPreferences("SupConfigXML", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The URI decides the putter for every entry, so a value whose class differs from the
        // URI's type throws ClassCastException at the cast. AppConfigAccessor avoids this by
        // choosing the URI from the value's class.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            switch (uriMatcher.match(uri)) {
                case QUERY_OR_UPDATE_STRING:
                    editor.putString(entry.getKey(), (String) entry.getValue());
                    break;
                case QUERY_OR_UPDATE_BOOLEAN:
                    editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                    break;
                case QUERY_OR_UPDATE_INT:
                    editor.putInt(entry.getKey(), (Integer) entry.getValue());
                    break;
                case QUERY_OR_UPDATE_FLOAT:
                    editor.putFloat(entry.getKey(), (Float) entry.getValue());
                    break;
                case QUERY_OR_UPDATE_LONG:
                    editor.putLong(entry.getKey(), (Long) entry.getValue());
                    break;
            }
        }
        // One commit covers all entries and is made even when the URI matched nothing.
        editor.commit();
    }

    private Cursor queryPreference(Uri uri, String key, String defValue) {
        SharedPreferences pref = getContext().getSharedPreferences("SupConfigXML", Context.MODE_PRIVATE);
        Cursor cursor = null;
        // Failures to parse the default, and ClassCastException from a key stored under another
        // type, are caught here and give a null cursor. For example, Integer.valueOf("abc") throws
        // NumberFormatException.
        try {
            switch (uriMatcher.match(uri)) {
                case QUERY_OR_UPDATE_STRING:
                    // String.valueOf turns a null default into the text "null", which is returned
                    // when the key is unset.
                    cursor = buildSingleRowCursor(new String[] { key }, new String[] { pref.getString(key, String.valueOf(defValue)) });
                    break;
                case QUERY_OR_UPDATE_BOOLEAN:
                    // Boolean.valueOf accepts "true" in any letter case and maps everything else,
                    // including null, to false.
                    boolean boolValue = Boolean.valueOf(defValue);
                    cursor = buildSingleRowCursor(new String[] { key }, new Boolean[] { pref.getBoolean(key, boolValue) });
                    break;
                case QUERY_OR_UPDATE_INT:
                    // For example, AppConfigAccessor's default -1 arrives as "-1", parses back to
                    // -1 and is returned while "version_code" is unset.
                    int intValue = Integer.valueOf(defValue);
                    cursor = buildSingleRowCursor(new String[] { key }, new Integer[] { pref.getInt(key, intValue) });
                    break;
                case QUERY_OR_UPDATE_FLOAT:
                    // Float.valueOf(null) throws NullPointerException, which is caught below, so a
                    // null default yields a null cursor.
                    float floatValue = Float.valueOf(defValue);
                    cursor = buildSingleRowCursor(new String[] { key }, new Float[] { pref.getFloat(key, floatValue) });
                    break;
                case QUERY_OR_UPDATE_LONG:
                    long longValue = Long.valueOf(defValue);
                    cursor = buildSingleRowCursor(new String[] { key }, new Long[] { pref.getLong(key, longValue) });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
