/*
 * Empty package-private class with no fields or methods.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

class EmptyPlaceholder {
}
