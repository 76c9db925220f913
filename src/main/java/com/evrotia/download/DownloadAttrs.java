/*
 * Declares an empty final class with no fields or methods.
 */
package com.evrotia.download;

public final class DownloadAttrs {
}
