/*
 * Holds the single eagerly created ChatDatabase that getInstance returns.
 */
package com.evrotia.heart.emmob.manager;

/**
 * Description: 聊天持有器
 */
class ChatDatabaseHolder {
    static ChatDatabase instance = new ChatDatabase();

}
