/*
 * Holds the single MobileContactService, created when this class is first loaded.
 */
package com.evrotia.heart.work.net.impl;

class ServiceHolder {
    static MobileContactService INSTANCE = new MobileContactService();
}
