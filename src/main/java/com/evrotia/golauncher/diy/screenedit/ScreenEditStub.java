/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evrotia.golauncher.diy.screenedit;

class ScreenEditStub {
}
