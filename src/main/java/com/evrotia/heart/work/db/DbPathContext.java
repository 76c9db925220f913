/*
 * Wraps a Context so that databases opened through it are stored in a per-user folder instead of
 * the default database directory. getDatabasePath builds the path with buildDbPath and creates the
 * parent folders; both openOrCreateDatabase overrides open the file at that path.
 */
package com.evrotia.heart.work.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.log.SupLog;

import java.io.File;

public class DbPathContext extends ContextWrapper {

    public Context baseContext;

    public String dirName;

    public DbPathContext(Context base, String dirName) {
        super(base);
        this.baseContext = base;
        this.dirName = dirName;
    }

    /**
     * 获取数据库文件路径, 按dirName分目录存放
     */
    @Override
    public File getDatabasePath(String name) {
        File result = new File(buildDbPath(name));

        // Creates the dirName folder on first use so SQLite can create the file inside it.
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }
        return result;
    }

    /**
     * 在自定义路径下打开或创建数据库
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {

        // The mode argument is not passed on; only the path from getDatabasePath and the factory
        // are used.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(),
                factory, errorHandler);
    }

    /**
     * Example: with a cache dir of /data/data/pkg/cache, dirName u1 and name HEART.db, the result
     * is /data/data/pkg/HeartMsg/u1/HEART.db.
     */
    private String buildDbPath(String name) {
        File sdDir = null;
        if (baseContext != null && baseContext.getCacheDir() != null
                && baseContext.getCacheDir().getParentFile() != null) {
            sdDir = new File(baseContext.getCacheDir().getParentFile()
                    + File.separator + "HeartMsg");
        }
        // The fixed folder is used only when the base context, its cache dir or that dir's parent
        // is missing.
        if (sdDir == null) {
            sdDir = new File("/data/data/com.evrotia.socialscreen/HeartMsg");
        }
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        SupLog.debug("SQL : " + sdDir.getAbsolutePath());
        return sdDir.getAbsolutePath() + File.separator + dirName + File.separator + name;
    }
}
