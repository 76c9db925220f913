package com.evrotia.golauncher.cache;

/**
 * 条目的所属者
 */
public interface ItemOwner {
}
