/*
 * Fixed integer string resource identifiers; the service passes download_tip,
 * download_storage_space and download_network_error to getString to build its toast texts.
 */
package com.evrotia.download;

public final class DownloadStrings {
    public static final int app_name = 2131230799;
    public static final int download_completed = 2131230974;
    public static final int download_in_pausing = 2131230975;
    public static final int download_ing = 2131230976;
    public static final int download_network_error = 2131230977;
    public static final int download_stoped = 2131230978;
    public static final int download_storage_space = 2131230979;
    public static final int download_tip = 2131230980;
    public static final int download_title = 2131230981;
    public static final int download_title_ing = 2131230982;
    public static final int download_too_many_tasks = 2131230983;
}
