/*
 * Copies files into the shared media collections through ContentResolver and reports each outcome
 * as a map for a MethodResultReporter. saveFile, saveFiles and saveBytes only launch a coroutine
 * on the IO-dispatcher scope, and kind picks the coroutine class. The static helpers, such as
 * saveFileToMedia, do the actual work and take the saver as their first argument. A save may first
 * consult fileExists. Then createMediaUri inserts a MediaStore row (API 29 and later) or builds a
 * file Uri under a public directory (older). The bytes are streamed into that Uri and a media-scan
 * broadcast follows. The MIME type looked up from the extension picks the collection and default
 * folder: video, audio, or images for everything else.
 */
package app.mediastore;

import channel.MethodResultReporter;

import app.saver.BaseSaver;

import app.text.StringConcat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MediaStoreSaver extends BaseSaver {
    // Selects which set of save coroutines is launched.
    public final int kind;
    /**
     * Every launched save shares this scope, and cancel stops it as a whole. It runs on
     * Dispatchers.IO, so the launch methods return at once and file and provider I/O happen on
     * background threads.
     */
    public final CoroutineScope scope;

    /**
     * The context handed to BaseSaver is read back as mediaStoreSaver.context and cast to Context
     * by the static helpers.
     */
    public MediaStoreSaver(Context context, int kind) {
        super(context);
        this.kind = kind;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    /**
     * str is a bare extension, not a file name. It is lowercased and looked up as is, so "MP4"
     * becomes "mp4", then video/mp4, then the Video collection with Movies. str2 becomes the
     * display name, and a non-empty str3 replaces the default relative path. Unlike
     * createMediaUri, there is no SDK branch here, and the IOException is thrown without being
     * declared.
     */
    public static final Uri insertMediaUri(MediaStoreSaver mediaStoreSaver, String str, String str2, String str3) {
        String mimeTypeFromExtension;
        if (str.length() <= 0) {
            mimeTypeFromExtension = null;
        } else {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String lowerCase = str.toLowerCase(Locale.ROOT);
            mimeTypeFromExtension = singleton.getMimeTypeFromExtension(lowerCase);
        }
        Uri uri2 = (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("video")) ? (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("audio")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String str4 = (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("video")) ? (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("audio")) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES;
        if (str3.length() != 0) {
            str4 = str3;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", str2);
        contentValues.put("relative_path", str4);
        // mime_type is written only when the lookup found one, so an unknown extension leaves the
        // column unset.
        if (mimeTypeFromExtension != null && mimeTypeFromExtension.length() != 0) {
            contentValues.put("mime_type", mimeTypeFromExtension);
        }
        Uri uri = ((Context) mediaStoreSaver.context).getContentResolver().insert(uri2, contentValues);
        if (uri == null) {
            // sneakyThrow itself throws. The throw keyword only satisfies the compiler's flow
            // check.
            throw sneakyThrow(new IOException("Failed to create Media URI for ".concat(str2)));
        }
        return uri;
    }

    public static final boolean existsInMediaStore(MediaStoreSaver mediaStoreSaver, String str, String str2) {
        try {
            // Matches rows whose relative path contains str anywhere and whose display name equals
            // str2 exactly, in the collection that str2's extension saves to; % or _ inside str act
            // as wildcards.
            Cursor query = ((Context) mediaStoreSaver.context).getContentResolver().query(collectionFor(str2), new String[]{"_id"}, "relative_path LIKE ? AND _display_name = ?", new String[]{StringConcat.concat3("%", str, "%"), str2}, "_display_name ASC");
            // A null cursor counts as no match, and the outer catch turns any exception into false
            // as well, without logging.
            if (query == null) {
                return false;
            }
            boolean found;
            try {
                found = query.getCount() > 0;
            } catch (Throwable th) {
                // closeFinally closes the cursor and keeps th as the primary exception before it
                // is rethrown.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            query.close();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * str is the source file path, str2 the display name and str3 the relative path. With z set, a
     * match from fileExists returns success at once without copying anything. Every returned map
     * has both isSuccess and errorMessage. Only IOException is caught here; any other exception
     * propagates to the caller.
     */
    public static final HashMap saveFileToMedia(MediaStoreSaver mediaStoreSaver, String str, String str2, String str3, boolean z) {
        Context context = (Context) mediaStoreSaver.context;
        // fileExists takes the path fragment first and the name second, so the arguments are
        // swapped relative to this method's own order.
        if (z && mediaStoreSaver.fileExists(str3, str2)) {
            HashMap map = new HashMap<>();
            map.put("isSuccess", Boolean.TRUE);
            map.put("errorMessage", null);
            return map;
        }
        // uri is declared outside the try so the catch can still reach a row that was inserted
        // before the copy failed.
        Uri uri = null;
        try {
            uri = mediaStoreSaver.createMediaUri(str2, str3);
            FileInputStream fileInputStream = new FileInputStream(new File(str));
            try {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                    if (openOutputStream != null) {
                        try {
                            // The copy goes in 1024-byte chunks. FileInputStream.read returns -1
                            // at end of file, which ends the loop.
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = fileInputStream.read(bArr);
                                if (read <= 0) {
                                    break;
                                }
                                openOutputStream.write(bArr, 0, read);
                            }
                            openOutputStream.flush();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(openOutputStream, th);
                            throw th;
                        }
                        openOutputStream.close();
                    }
                }
            } catch (Throwable th2) {
                CloseableKt.closeFinally(fileInputStream, th2);
                throw th2;
            }
            fileInputStream.close();
            // The broadcast carries the new content or file Uri as its data, so the media scanner
            // is pointed at exactly what was written.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            String uriString = uri.toString();
            HashMap map = new HashMap<>();
            // Success here means only that a Uri with a non-empty string form was produced.
            map.put("isSuccess", uriString.length() > 0);
            map.put("errorMessage", null);
            return map;
        } catch (IOException e) {
            e.printStackTrace();
            // A row inserted for a copy that failed is removed, so it is not taken for a saved file.
            if (uri != null && Build.VERSION.SDK_INT >= 29) {
                context.getContentResolver().delete(uri, null, null);
            }
            // A missing source path raises FileNotFoundException, which is an IOException, so it
            // also ends up here. The exception message is attached after a fixed prefix.
            String errorMessage = StringConcat.concat2("Failed to save file: ", e.getMessage());
            HashMap map = new HashMap<>();
            map.put("isSuccess", Boolean.FALSE);
            map.put("errorMessage", errorMessage);
            return map;
        }
    }

    /**
     * Returns true only when the whole file was copied, flushed and both streams closed. It
     * returns false if the output stream cannot be opened (null or IOException) or if any
     * IOException occurs during the copy.
     */
    public static final boolean copyFileToUri(MediaStoreSaver mediaStoreSaver, File file, Uri uri) {
        OutputStream openOutputStream;
        try {
            openOutputStream = ((Context) mediaStoreSaver.context).getContentResolver().openOutputStream(uri);
            if (openOutputStream == null) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // The input stream is opened inside the output stream's guard, so the output is still
            // closed if the file cannot be opened. On a copy failure the input closes first.
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        openOutputStream.write(bArr, 0, read);
                    }
                    openOutputStream.flush();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th2) {
                CloseableKt.closeFinally(openOutputStream, th2);
                throw th2;
            }
            openOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * str is the display name and str2 overrides the relative path, which is used only on API 29
     * and later. The extension is the text after the last dot: "clip.final.MP4" gives "MP4", then
     * "mp4", then video/mp4. A name with no dot yields "", a null MIME type, and so Images with
     * Pictures.
     */
    public Uri createMediaUri(String str, String str2) throws IOException {
        String extension = StringsKt.substringAfterLast(str, '.', "");
        String mimeTypeFromExtension;
        if (extension.length() <= 0) {
            mimeTypeFromExtension = null;
        } else {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String lowerCase = extension.toLowerCase(Locale.ROOT);
            mimeTypeFromExtension = singleton.getMimeTypeFromExtension(lowerCase);
        }
        // i marks video for the pre-29 branch, which chooses only between Movies and Pictures, so
        // audio files land in Pictures there.
        int i = 0;
        if (mimeTypeFromExtension != null && mimeTypeFromExtension.startsWith("video")) {
            i = 1;
        }
        Uri uri;
        // Only from API 29 does MediaStore accept relative_path, so the row insert with a chosen
        // folder happens in this branch alone.
        if (Build.VERSION.SDK_INT >= 29) {
            Uri uri2 = (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("video")) ? (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("audio")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String str4 = (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("video")) ? (mimeTypeFromExtension == null || !mimeTypeFromExtension.startsWith("audio")) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES;
            if (str2.length() != 0) {
                str4 = str2;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("relative_path", str4);
            if (mimeTypeFromExtension != null && mimeTypeFromExtension.length() != 0) {
                contentValues.put("mime_type", mimeTypeFromExtension);
            }
            uri = ((Context) this.context).getContentResolver().insert(uri2, contentValues);
            if (uri == null) {
                throw new IOException("Failed to create Media URI for ".concat(str));
            }
        } else {
            // Below 29 no row is inserted. The Uri points at a file in the public directory, which
            // mkdir creates one level deep if missing, and str2 is not used.
            String absolutePath = Environment.getExternalStoragePublicDirectory(i != 0 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File file = new File(absolutePath);
            if (!file.exists()) {
                file.mkdir();
            }
            uri = Uri.fromFile(new File(file, str));
        }
        return uri;
    }

    /**
     * str is a relative-path fragment and str2 the display name. Below API 29 the check looks for
     * a file in Movies or Pictures and ignores str. From 29 on, the collection that str2's
     * extension saves to is queried.
     */
    public boolean fileExists(String str, String str2) {
        boolean z;
        if (Build.VERSION.SDK_INT < 29) {
            String extension = StringsKt.substringAfterLast(str2, '.', "");
            String str3 = null;
            if (extension.length() > 0) {
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String lowerCase = extension.toLowerCase(Locale.ROOT);
                str3 = singleton.getMimeTypeFromExtension(lowerCase);
            }
            if (str3 == null || !str3.startsWith("video")) {
                z = false;
            } else {
                z = true;
            }
            String absolutePath = Environment.getExternalStoragePublicDirectory(z ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File file = new File(absolutePath);
            // Even a lookup creates the public directory when it is missing.
            if (!file.exists()) {
                file.mkdir();
            }
            if (new File(file, str2).exists()) {
                return true;
            }
            return false;
        }
        // collectionFor applies the same extension rule used when inserting, so the lookup
        // searches the collection a save would write to.
        Uri uri = collectionFor(str2);
        try {
            // This is the same query as existsInMediaStore, but failures are logged. Only the row
            // count is used; the sort order does not affect the result.
            Cursor query = ((Context) this.context).getContentResolver().query(uri, new String[]{"_id"}, "relative_path LIKE ? AND _display_name = ?", new String[]{StringConcat.concat3("%", str, "%"), str2}, "_display_name ASC");
            if (query == null) {
                return false;
            }
            int count;
            try {
                count = query.getCount();
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            query.close();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // app.saver.BaseSaver
    public final void saveFile(String str, String str2, String str3, boolean z, MethodResultReporter methodResultReporter) {
        // Both branches fire and forget, and the map arrives later through methodResultReporter.
        // The argument order differs: SaveFileTask receives str3, str2, str while
        // SaveFileCoroutine receives str, str2, str3. Each constructor's parameter order must stay
        // in step with its call here.
        switch (kind) {
            case 0:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFileTask(methodResultReporter, this, null, str3, str2, str, z));
                return;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFileCoroutine(methodResultReporter, this, null, str, str2, str3, z));
                return;
        }
    }

    @Override // app.saver.BaseSaver
    public final void cancel() {
        // Both branches cancel the same scope, which stops every save this saver launched.
        switch (kind) {
            case 0:
                CoroutineScopeKt.cancel(scope, null);
                return;
            default:
                CoroutineScopeKt.cancel(scope, null);
                return;
        }
    }

    @Override // app.saver.BaseSaver
    public final void saveFiles(List list, boolean z, MethodResultReporter methodResultReporter) {
        switch (kind) {
            case 0:
                // Both task classes receive the list and flag in the same order.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFilesTask(methodResultReporter, this, null, list, z));
                return;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFilesCoroutine(methodResultReporter, this, null, list, z));
                return;
        }
    }

    @Override // app.saver.BaseSaver
    public final void saveBytes(byte[] bArr, int i, String str, String str2, String str3, boolean z, MethodResultReporter methodResultReporter) {
        switch (kind) {
            case 0:
                // As in saveFile, the string arguments are passed in a different order to each
                // class: str3, str, str2 for SaveBytesTask and str2, str, str3 for
                // SaveBytesCoroutine.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveBytesTask(i, methodResultReporter, this, null, str3, str, str2, z, bArr));
                return;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveBytesCoroutine(i, methodResultReporter, this, null, str2, str, str3, z, bArr));
                return;
        }
    }

    /** The collection a file named fileName is inserted into: Video, Audio or else Images. */
    static Uri collectionFor(String fileName) {
        // The extension is lowercased before lookup, as elsewhere. "photo.JPG" gives "jpg", then
        // image/jpeg, then Images.
        String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        String mime = extension.length() > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        return (mime == null || !mime.startsWith("video")) ? (mime == null || !mime.startsWith("audio")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
