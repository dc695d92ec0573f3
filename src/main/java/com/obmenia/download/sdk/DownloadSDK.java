/*
 * The download plugin: saves a URL's body in files/download, off the main thread; useOauth2 sends
 * the latest login's token as a bearer, saveDB records the url and the saved path.
 */
package com.obmenia.download.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.obmenia.BeSdk;
import com.obmenia.DownloadInterface;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Has no explicit constructor, so the implicit public no-argument one is what a reflective
 * newInstance call uses.
 */
public class DownloadSDK implements DownloadInterface {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only "download" is supported; any other name, or null, gives false.
        return "download".equals(methodName);
    }

    @Override
    public void download(final String url, final boolean saveDB, final boolean useOauth2) {
        // The application is read on the calling thread before the worker starts, so BeSdk.init
        // must already have run.
        final Context context = BeSdk.getInstance().getApplication();
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                // The token is read on the worker when the request is made; if useOauth2 is false
                // or no login has stored a token, no Authorization header is sent.
                String token = BeSdk.getInstance().getToken();
                if (useOauth2 && token != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
                // The file is named after the URL's last path segment, so /files/level1.dat is
                // saved as files/download/level1.dat, and two URLs ending in the same segment
                // write to the same file.
                File file = new File(context.getFilesDir(), "download/" + Uri.parse(url).getLastPathSegment());
                file.getParentFile().mkdirs();
                // copy closes both the connection's stream and the file.
                HttpUtils.copy(connection.getInputStream(), new FileOutputStream(file));
                if (saveDB) {
                    ContentValues row = new ContentValues();
                    row.put("url", url);
                    row.put("path", file.getPath());
                    // Each call opens a new helper, whose onCreate makes the table when
                    // download.db is first created; every call inserts a row, so downloading one
                    // URL twice gives two rows.
                    SQLiteDatabase db = new DownloadDB(context).getWritableDatabase();
                    db.insert("download", null, row);
                    db.close();
                }
                // This success line is logged after the row is written, so a caller that waits on
                // it sees the row as well.
                Log.i("download", url + " saved to " + file);
            } catch (Exception e) {
                // Any failure, whether from the network, the file or the database, is only logged
                // under "download"; the game gets no callback.
                Log.e("download", url + " failed: " + e);
            }
        }).start();
    }

    /**
     * Schema version 1 with an empty onUpgrade, so changing the table needs both a version bump
     * and an upgrade step.
     */
    static class DownloadDB extends SQLiteOpenHelper {
        DownloadDB(Context context) {
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE download (url TEXT, path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
