/*
 * Copies the asset called name into the folder path, creating that folder first; createDatabase
 * streams it in 1024-byte chunks and, as the output stream is opened without append, replaces any
 * file already there.
 */
package com.galdefen.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database bundled in the assets to the databases folder
 */
public class Databasehelper {
    private final Context context;
    private final String path;
    private final String name;

    public Databasehelper(Context context, String path, String name) {
        this.context = context;
        this.path = path;
        this.name = name;
    }

    public void createDatabase() throws IOException {
        new File(path).mkdirs();
        InputStream input = context.getAssets().open(name);
        // Path and name are joined with no separator, so path must end in one.
        OutputStream output = new FileOutputStream(path + name);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }
}
