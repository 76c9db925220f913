/*
 * Holds the single CmdDispatcher, created on first use of this class.
 */
package com.evrotia.heart.work;

class CmdDispatcherHolder {
    static CmdDispatcher dispatcher = new CmdDispatcher();

}
