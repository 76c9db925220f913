/*
 * Holds the single SupGroupNetManager returned by getInstance, created at class initialization.
 */
package com.evrotia.heart.work.net.impl;

class SupGroupNetManagerHolder {
    static SupGroupNetManager instance = new SupGroupNetManager();
}
