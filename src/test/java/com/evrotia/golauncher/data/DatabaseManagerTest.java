/*
 * Checks DatabaseManager on a plain Application, with each test using its own database file. The
 * first test shows what a data callback reports when it is set. It receives true after a batch
 * opened with open() has been ended with close(), and false while a batch is still open; that open
 * batch's row is not counted. The same test shows insertOrUpdate updating a matching row and
 * tableExists telling tables apart. The second test shows that a file that is not SQLite fails on
 * opening with DatabaseCorruptException.
 */
package com.evrotia.golauncher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.evrotia.golauncher.exception.DatabaseCorruptException;
import com.evrotia.golauncher.exception.DatabaseException;
import com.evrotia.golauncher.startup.StartupInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher database's batch steps (open, close, clear / callback) and its corruption path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    /**
     * Sets the database name, runs the startup initializer, and only then fetches the instance for
     * that name.
     */
    private DatabaseManager db(String name) {
        DatabaseManager.init(name);
        StartupInitializer.init(RuntimeEnvironment.getApplication(), 0);
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), name);
    }

    /**
     * A new_settings row made of an itemKey and a value.
     */
    private static ContentValues setting(int key, int value) {
        ContentValues v = new ContentValues();
        v.put("itemKey", key);
        v.put("value", value);
        return v;
    }

    /**
     * Counts all rows of new_settings. The cursor is closed in finally even if getCount throws.
     */
    private static int count(DatabaseManager db) {
        Cursor c = db.query("new_settings", null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void aBatchIsKeptOnlyWhenMarkedAndTheCallbackSaysSo() {
        DatabaseManager db = db("batch.db");
        // An array lets the anonymous callbacks write results, since they can capture only
        // effectively final locals.
        final boolean[] result = new boolean[2];
        db.open();
        db.insert("new_settings", setting(1, 5));
        db.close();
        // Set after the batch was closed. The check below shows it has already run with true by
        // the time the call returns.
        db.setDataCallback(new DataCallback() {
            @Override
            public void onResult(boolean success, DatabaseException exception) {
                result[0] = success;
            }
        });
        db.open();
        db.insert("new_settings", setting(2, 6));
        // Set while the second batch is still open, so it reports false.
        db.setDataCallback(new DataCallback() {
            @Override
            public void onResult(boolean success, DatabaseException exception) {
                result[1] = success;
            }
        });
        assertTrue(result[0]);
        assertFalse(result[1]);
        assertEquals(1, count(db));

        // The where clause matches the key 1 row, so its value becomes 9 and no row is added; the
        // count stays 1.
        db.insertOrUpdate("new_settings", setting(1, 9), "itemKey=1", null);
        assertEquals(1, count(db));
        assertTrue(db.tableExists("new_settings"));
        assertFalse(db.tableExists("nothing"));
    }

    @Test
    public void aCorruptFileIsReportedAsCorrupt() throws Exception {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("bad.db");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Overwrites the file so its first bytes are not the SQLite header ("SQLite format 3"
            // followed by a zero byte).
            out.write("this is not an sqlite database, just some text to fill the header".getBytes());
        }
        try {
            db("bad.db");
            // Reached only if opening did not throw. The empty catch is the passing path.
            fail();
        } catch (DatabaseCorruptException expected) {
        }
    }
}
