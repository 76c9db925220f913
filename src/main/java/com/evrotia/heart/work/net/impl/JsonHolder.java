/*
 * Keeps one ContactNetwork, created when the class is first initialized.
 */
package com.evrotia.heart.work.net.impl;

class JsonHolder {

    static ContactNetwork network = new ContactNetwork();
}
