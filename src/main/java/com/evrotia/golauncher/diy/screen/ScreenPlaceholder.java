/*
 * Empty package-private class with no fields or methods.
 */
package com.evrotia.golauncher.diy.screen;

class ScreenPlaceholder {
}
