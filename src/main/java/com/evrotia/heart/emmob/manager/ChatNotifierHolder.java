/*
 * Lazily creates the single ChatNotifier when getInstance first reads this class.
 */
package com.evrotia.heart.emmob.manager;

class ChatNotifierHolder {

    static ChatNotifier instance = new ChatNotifier();
}
