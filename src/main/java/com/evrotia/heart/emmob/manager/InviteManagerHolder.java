/*
 * Holds the single eagerly created InviteManager that getInstance returns.
 */
package com.evrotia.heart.emmob.manager;

class InviteManagerHolder {
    static InviteManager instance = new InviteManager();
}
