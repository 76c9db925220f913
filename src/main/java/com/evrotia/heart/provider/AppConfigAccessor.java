/*
 * Reads, writes and deletes typed config values by calling a ContentResolver on
 * AppConfigProvider's URIs, one URI per value type. getInstance returns the single instance held
 * by AppConfigAccessorHolder and rebinds its context from ChatManager2 on each call. With no
 * context, every write or delete does nothing and every read returns its fallback. Reads send the
 * key as the selection and the default, turned into a string, as the sort order, then take column
 * 0 of the first row. Resolver errors are printed and swallowed.
 */
package com.evrotia.heart.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.evrotia.heart.ChatManager2;

public class AppConfigAccessor {

    /**
     * This field is shared by all callers of the one instance and is overwritten by each
     * getInstance call.
     */
    private Context context;

    protected static AppConfigAccessor getInstance() {
        AppConfigAccessor acc = AppConfigAccessorHolder.accessor;
        acc.context = ChatManager2.getContext();
        return acc;
    }

    AppConfigAccessor() {
    }

    /**
     * The key goes in the selection slot, which the provider reads as the preference name to
     * remove.
     */
    protected void deleteValue(String key) {
        try {
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                resolver.delete(AppConfigProvider.deleteUri, key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the update URI from the value's runtime class, so putValue("version_code", 42)
     * autoboxes to Integer and goes to updateIntUri. A null value, or any other class such as
     * Double, writes nothing.
     */
    protected void putValue(String key, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof String) {
            values.put(key, (String) value);
            updateValues(AppConfigProvider.updateStringUri, values);

        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
            updateValues(AppConfigProvider.updateIntUri, values);

        } else if (value instanceof Float) {
            values.put(key, (Float) value);
            updateValues(AppConfigProvider.updateFloatUri, values);

        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
            updateValues(AppConfigProvider.updateBooleanUri, values);

        } else if (value instanceof Long) {
            values.put(key, (Long) value);
            updateValues(AppConfigProvider.updateLongUri, values);

        }
    }

    /**
     * The provider ignores the selection and reads each key and value straight from the
     * ContentValues.
     */
    private void updateValues(Uri uri, ContentValues values) {
        try {
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                resolver.update(uri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" rather than defValue when there is no context or resolver, when the query throws,
     * or when no row comes back. defValue only takes effect inside the provider, which returns it
     * when the key is unset.
     */
    protected String getStringValue(String configKey, String defValue) {
        if (context == null) {
            return "";
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Log.e("AppConfigInternal", "getStringData null resolver");
            return "";
        }
        Cursor cursor = null;
        String value = "";
        try {
            cursor = resolver.query(AppConfigProvider.queryStringUri, null, configKey, null, defValue);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Falls back to Long.MAX_VALUE, not defValue, on every local failure path. defValue itself
     * only reaches the provider as text; for example, -1 is sent as the string "-1".
     */
    protected Long getLongValue(String configKey, long defValue) {
        if (context == null) {
            return Long.MAX_VALUE;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Log.e("AppConfigInternal", "getStringData null resolver");
            return Long.MAX_VALUE;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(AppConfigProvider.queryLongUri, null, configKey, null, String.valueOf(defValue));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * Has the same shape as getLongValue, with Integer.MAX_VALUE as the local fallback.
     * AppConfigManager.checkVersionUpgrade depends on this, because a MAX_VALUE previous version
     * skips both its new-user branch and its stale-key branch.
     */
    protected Integer getIntValue(String configKey, int defValue) {
        if (context == null) {
            return Integer.MAX_VALUE;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Log.e("AppConfigInternal", "getStringData null resolver");
            return Integer.MAX_VALUE;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(AppConfigProvider.queryIntUri, null, configKey, null, String.valueOf(defValue));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Unlike the int and long reads, the float and boolean reads return defValue itself on every
     * failure path.
     */
    protected Float getFloatValue(String configKey, float defValue) {
        if (context == null) {
            return defValue;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Log.e("AppConfigInternal", "getStringData null resolver");
            return defValue;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(AppConfigProvider.queryFloatUri, null, configKey, null, String.valueOf(defValue));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getFloat(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defValue;
    }

    protected Boolean getBooleanValue(String configKey, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            Log.e("AppConfigInternal", "getStringData null resolver");
            return defValue;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(AppConfigProvider.queryBooleanUri, null, configKey, null, String.valueOf(defValue));
            if (cursor != null && cursor.moveToFirst()) {
                // The provider's row holds a Boolean, which MatrixCursor returns here as its text,
                // so only "true" maps to true and a null cell maps to false.
                String result = cursor.getString(0);
                return result == null ? false : result.equals("true");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defValue;
    }

}
