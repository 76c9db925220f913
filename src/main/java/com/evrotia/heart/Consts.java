/*
 * Declares an empty final class with no declared members.
 */
package com.evrotia.heart;

public final class Consts {
}
