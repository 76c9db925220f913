/*
 * Holds one AccountManager, created when this class is first initialized.
 */
package com.evrotia.heart.emmob.manager;

class SharedSessionHolder {
    static AccountManager shared = new AccountManager();
}
