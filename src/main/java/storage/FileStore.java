package storage;

import android.content.Context;

import java.io.File;

import environment.AppEnvironment;

/**
 * The app's own files, in its private files directory.
 */
public final class FileStore {
    public final File directory;

    public FileStore(Context context, AppEnvironment environment) {
        this.directory = context.getFilesDir();
    }
}
