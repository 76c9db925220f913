/*
 * Lists operation types, each with an integer code returned by getValue.
 */
package com.evrotia.heart.work.action;

/**
 * 操作类型
 */
public enum OptAction {
    /**
     * 插入
     */
    action_insert(-1),

    /**
     * 初始化
     */
    action_init(-1),

    /**
     * 添加
     */
    action_add(1);

    private int mVa;

    /**
     * Returns -1 for both action_insert and action_init, so the code alone cannot tell those two
     * apart; only action_add yields 1.
     */
    public int getValue() {
        return mVa;
    }

    private OptAction(int value) {
        this.mVa = value;
    }
}
