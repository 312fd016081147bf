package com.fennenex.fennenex_downloader.data.download.database;

import c2.z_2;

import dao.DownloadDao;

/**
 * Downloader Database
 *
 * Provides access to the download table.
 */
public abstract class DownloaderDatabase extends z_2 {


    /**
     * The only DAO here; it serves the single download table.
     */
    public abstract DownloadDao downloadDao();


}
