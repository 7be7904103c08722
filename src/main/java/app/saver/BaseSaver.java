/*
 * Keeps the Android Context for subclasses and fixes the calls a saver must offer. Every save
 * method returns void, so its outcome reaches the caller only through the MethodResultReporter
 * passed in.
 */
package app.saver;

import android.content.Context;

import channel.MethodResultReporter;

import java.util.List;

/** A saver to shared storage: each call replies through its reporter. */
public abstract class BaseSaver {
    public final Context context;

    public BaseSaver(Context context) {
        this.context = context;
    }

    public abstract void saveFile(String filePath, String fileName, String saveDir, boolean skipIfExists, MethodResultReporter result);

    public abstract void saveFiles(List filePaths, boolean skipIfExists, MethodResultReporter result);

    public abstract void saveBytes(byte[] bytes, int quality, String fileName, String extension, String relativePath, boolean skipIfExists, MethodResultReporter result);

    public abstract void cancel();
}
