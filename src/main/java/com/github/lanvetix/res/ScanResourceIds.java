/*
 * Integer resource identifiers for the four scan-frame corner images and the scan-line image,
 * which FinderView loads in its constructor.
 */
package com.github.lanvetix.res;

public final class ScanResourceIds {

    public static final int scan_corner_top_left = 0x7f030002;
    public static final int scan_corner_top_right = 0x7f030003;
    public static final int scan_corner_bottom_left = 0x7f030000;
    public static final int scan_corner_bottom_right = 0x7f030001;
    public static final int scan_laser = 0x7f030004;

}
