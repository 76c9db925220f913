/*
 * Pairs each of four user request parameter types with a code from 1 to 4 that getValue returns.
 */
package com.evrotia.heart.work.action;

/**
 * 用户请求参数类型
 */
public enum UserRequestType {

    id(1), nickname(2), email(3), mobile(4);

    private int mVa;

    public int getValue() {
        return mVa;
    }

    private UserRequestType(int value) {
        this.mVa = value;
    }

}
