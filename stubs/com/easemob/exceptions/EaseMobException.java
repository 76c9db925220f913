/* Stand-in for the Easemob IM SDK (not available): failure of a chat, contact or group call. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
