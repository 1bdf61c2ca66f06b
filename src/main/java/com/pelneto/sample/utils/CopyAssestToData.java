/*
 * Does all its work in the constructor, so creating an instance copies the asset synchronously on
 * the calling thread. It has to run before anything else creates the database file, because any
 * file it finds is kept as it is. On a failed copy it removes the partial file, so the next run
 * tries again.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled database (asset DATABASE_NAME) in the app's database folder when no database
 * file is there yet; an existing file, with the user's words, is kept.
 */
public class CopyAssestToData {
    public static final String DATABASE_NAME = "english.db";

    public CopyAssestToData(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        // mkdirs creates the databases folder, which may not exist yet on a fresh install.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME); OutputStream out = new FileOutputStream(file)) {
            // The asset is copied in 8 KB chunks until read signals the end.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.e("CopyAssestToData", e.toString());
            // The half-written file is deleted so the next run finds no file and copies again,
            // rather than keeping a broken database.
            file.delete();
        }
    }
}
