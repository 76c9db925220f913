/*
 * Lists account operations, each tied to a fixed integer code that getValue returns; the codes run
 * 1 to 3 and then 70 to 72.
 */
package com.evrotia.heart.work.action;

public enum AccountAction {
    login(1),
    email(2),
    mobile(3),
    google(70),
    facebook(71),
    twitter(72);

    private int mVa;

    public int getValue() {
        return mVa;
    }

    AccountAction(int value) {
        this.mVa = value;
    }
}
