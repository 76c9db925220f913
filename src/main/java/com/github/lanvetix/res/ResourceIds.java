/*
 * Empty final class with no members; it holds no resource identifiers.
 */
package com.github.lanvetix.res;

public final class ResourceIds {}
