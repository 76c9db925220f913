/*
 * Declares an empty class with no fields or methods.
 */
package com.evrotia.socialscreen.ui.common.getdata;

class Placeholder {
}
