/*
 * Pairs one config key with an untyped value; AppConfigManager.loadConfig builds these, and save()
 * writes the current pair back through AppConfigManager.saveConfig.
 */
package com.evrotia.heart.provider;

import com.evrotia.heart.work.db.bean.AbstractBean;

public class AppConfig extends AbstractBean {

    private String mKey;
    private Object mValue;

    public AppConfig(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public AppConfig setValue(Object value) {
        mValue = value;
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void save() {
        AppConfigManager.saveConfig(mKey, mValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        T obj = null;
        try {
            // Erasure makes this cast unchecked here, so a type mismatch surfaces where the caller
            // assigns the result.
            obj = (T) mValue;
        } catch (Exception e) {
        }
        return obj;
    }
}
