package com.evrotia.socialscreen.ui.magicmessage;

/**
 * magic enum interface;
 * 
 */
public interface EnumInterface {
}
