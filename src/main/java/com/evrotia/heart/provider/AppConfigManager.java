/*
 * Gives callers one static entry point for config. checkVersionUpgrade compares the stored
 * "version_code" with the running app's version code, marks a first install, deletes a fixed list
 * of keys on upgrade and stores the current version last. loadConfig picks the typed read from the
 * default's runtime class and wraps the result in an AppConfig. saveConfig and AppConfig.save
 * write through putValue.
 */
package com.evrotia.heart.provider;

import com.evrotia.heart.work.codec.AppUtils;

public class AppConfigManager {

    /**
     * 检查版本升级，
     *
     * 如果是新用户对其进行标记
     *
     * 版本升级相关操作
     * 可清除配置
     *
     * */
    public static void checkVersionUpgrade() {
        // A result of -1 means the key was never stored, as on a first install; any current
        // version above -1 then also clears the stale keys.
        int prevVersion = AppConfigAccessor.getInstance().getIntValue("version_code", -1);
        int curVersion = AppUtils.getVersionCode();
        if (prevVersion == -1) {
            markNewUser();
        }
        // 版本升级需要清除的配置
        if (curVersion > prevVersion) {
            clearStaleKeys();
        }
        // The version is stored after the checks, so the next launch compares against this version
        // and clears nothing if the version is unchanged.
        AppConfigAccessor.getInstance().putValue("version_code", curVersion);
    }

    private static void clearStaleKeys() {
        //版本升级需要清除的keys
        String[] removeKeys = new String[]{
                "vip_wallpaper",
                "com.evrotia.sup.badge_value",
                "com.evrotia.sup.apk.versioninfo"
        };
        AppConfigAccessor configAccessor = AppConfigAccessor.getInstance();
        for (String key : removeKeys) {
           configAccessor.deleteValue(key);
        }

    }

    private static void markNewUser() {
        String[] newMarks = //新用户
                {"new_user"
        };
        for (String mark : newMarks) {
            AppConfigAccessor.getInstance().putValue(mark, true);
        }
    }

    /**
     * Returns null when defaultValue is null or of another class, such as Double. For example,
     * loadConfig("k", 5L) reads via getLongValue with 5 as the default.
     */
    public static AppConfig loadConfig(String key, Object defaultValue) {
        AppConfig appConfig = null;
        if (defaultValue instanceof Boolean) {
            boolean value = AppConfigAccessor.getInstance().getBooleanValue(key, (Boolean) defaultValue);
            appConfig = new AppConfig(key, value);
        } else if (defaultValue instanceof String) {
            String value = AppConfigAccessor.getInstance().getStringValue(key, (String) defaultValue);
            appConfig = new AppConfig(key, value);
        } else if (defaultValue instanceof Long) {
            long value = AppConfigAccessor.getInstance().getLongValue(key, (Long) defaultValue);
            appConfig = new AppConfig(key, value);
        } else if (defaultValue instanceof Integer) {
            int value = AppConfigAccessor.getInstance().getIntValue(key, (Integer) defaultValue);
            appConfig = new AppConfig(key, value);
        } else if (defaultValue instanceof Float) {
            float value = AppConfigAccessor.getInstance().getFloatValue(key, (Float) defaultValue);
            appConfig = new AppConfig(key, value);
        }
        return appConfig;
    }

    public static void saveConfig(String key, Object object) {
        AppConfigAccessor.getInstance().putValue(key, object);
    }
}
