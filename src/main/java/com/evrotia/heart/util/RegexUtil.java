/*
 * Gives input checks the platform's email address pattern.
 */
package com.evrotia.heart.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 输入校验用的正则
 */
public class RegexUtil {
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
}
