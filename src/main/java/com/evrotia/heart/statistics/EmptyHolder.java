/*
 * An empty package-private class with no fields or methods.
 */
package com.evrotia.heart.statistics;

class EmptyHolder {
}
