package com.evrotia.golauncher.utils;

/**
 * DrawableUtils的另一个名字
 */
public class DrawableUtils2 extends DrawableUtils {
}
