/*
 * Profile gender choices, where each constant's ordinal is the integer stored in the account.
 */
package com.evrotia.socialscreen.ui.contact;

/**
 * 个人信息中的性别
 */
enum Gender {
    MALE,
    FEMALE,
    OTHER
}
