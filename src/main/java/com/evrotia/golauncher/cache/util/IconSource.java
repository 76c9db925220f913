package com.evrotia.golauncher.cache.util;

/**
 * 条目图标的来源
 */
public interface IconSource {
}
