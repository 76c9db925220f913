/*
 * Shared intent extra keys, download state codes, a log tag, a delay and a folder name used by the
 * download service, its tasks and the storage helpers.
 */
package com.evrotia.download;

public final class DownloadConstants {

    public static final String KEY_URL = "download_url";
    public static final String KEY_VERSION = "download_version";
    public static final String KEY_TASKID = "downlaod_task_id";
    public static final String KEY_INTENT_SOURCE = "downlaod_intent_source";
    public static final String VALUE_INTENT_INNER = "inner";

    public static final String DOWNLOAD_LOG_TAG = "DownloadPro";
    /**
     * State codes are negative so they never collide with the 0 to 100 progress percentages that
     * also travel in Message.what to ServiceHandler.
     */
    public static final int DOWNLOAD_STATE_NONE = -1;
    public static final int DOWNLOAD_STATE_PAUSED = -3;
    public static final int DOWNLOAD_STATE_ING = -2;
    public static final int DOWNLOAD_STATE_COMPLETED = -4;
    public static final int DOWNLOAD_STATE_TOGGOLE = -5;
    public static final int DOWNLOAD_STATE_TOAST = -6;

    /**
     * Delay in milliseconds before StopServiceTask runs after a completed download, here 2000.
     */
    public static final long DOWNLOAD_AUTO_DISMISS_WAITING_TIME = 2 * 1000;
    public static final String DOWNLOAD_CACHE_DIR = "Sup";

}
