package app.mediastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import channel.MethodResultReporter;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreSaverTest {
    /**
     * A successful reply compared as its toString.
     */
    private static final String OK = "{errorMessage=null, isSuccess=true}";

    private static MediaStoreSaver saver(int kind) {
        return new MediaStoreSaver(RuntimeEnvironment.getApplication(), kind);
    }

    /**
     * A reporter that replies counts the latch down. If no reply arrives within millis, the result
     * is null, which is how the cancel test recognises that no reply came.
     */
    private static Map reply(Consumer<MethodResultReporter> call, long millis) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        MethodResultReporter result = new MethodResultReporter(r -> latch.countDown());
        call.accept(result);
        latch.await(millis, TimeUnit.MILLISECONDS);
        return result.replied ? (Map) result.value : null;
    }

    private static Map reply(Consumer<MethodResultReporter> call) throws Exception {
        return reply(call, 10000);
    }

    /**
     * Sources go in the cache directory, and a repeated name overwrites the earlier file.
     */
    private static String source(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    /** The content of the one entry named name in folder, or null when there is none. */
    private static String read(Uri collection, String folder, String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(collection, new String[]{"_id"}, "relative_path = ? AND _display_name = ?", new String[]{folder, name}, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            // More than one row with the same folder and name fails the test, so saves must not
            // create duplicates.
            assertEquals(1, c.getCount());
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(collection, c.getLong(0)))) {
                return new String(in.readAllBytes());
            }
        }
    }

    private static String read(String folder, String name) throws Exception {
        return read(EXTERNAL_CONTENT_URI, folder, name);
    }

    @Test
    public void saveFileCopiesToTypeOrGivenFolderAndSkipsExisting() throws Exception {
        // Both kinds must behave the same, and names carry k so one pass never finds the other's
        // files.
        for (int k : new int[]{0, 1}) {
            MediaStoreSaver saver = saver(k);
            String png = source("a.png", "png" + k);
            String mp4 = source("v.mp4", "mp4" + k);
            // An empty folder means Pictures for an image and Movies for a video.
            assertEquals(OK, reply(r -> saver.saveFile(png, "a" + k + ".png", "", false, r)).toString());
            assertEquals(OK, reply(r -> saver.saveFile(mp4, "v" + k + ".mp4", "", false, r)).toString());
            assertEquals(OK, reply(r -> saver.saveFile(png, "c" + k + ".png", "Custom", false, r)).toString());
            // A name that already exists is skipped when the flag is true. The reply is still a
            // success, and the stored content stays "png" + k.
            assertEquals(OK, reply(r -> saver.saveFile(mp4, "a" + k + ".png", "", true, r)).toString());
            assertEquals("png" + k, read("Pictures", "a" + k + ".png"));
            assertEquals("mp4" + k, read(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "v" + k + ".mp4"));
            assertEquals("png" + k, read("Custom", "c" + k + ".png"));
        }
    }

    @Test
    public void saveFilesSavesEveryPath() throws Exception {
        for (int k : new int[]{0, 1}) {
            String png = source("f" + k + ".png", "one");
            String mp4 = source("g" + k + ".mp4", "two");
            // Each path is saved under its own file name.
            assertEquals(OK, reply(r -> saver(k).saveFiles(Arrays.asList(png, mp4), false, r)).toString());
            assertEquals("one", read("Pictures", "f" + k + ".png"));
            assertEquals("two", read(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "g" + k + ".mp4"));
        }
    }

    @Test
    public void saveBytesSavesUnderNameAndExtensionAndSkipsExisting() throws Exception {
        for (int k : new int[]{0, 1}) {
            MediaStoreSaver saver = saver(k);
            assertEquals(OK, reply(r -> saver.saveBytes("hi".getBytes(), 100, "b" + k, "jpg", "Shots", false, r)).toString());
            // The second save is skipped, so "hi" stays.
            assertEquals(OK, reply(r -> saver.saveBytes("new".getBytes(), 100, "b" + k, "jpg", "Shots", true, r)).toString());
            assertEquals("hi", read("Shots", "b" + k + ".jpg"));
        }
    }

    @Test
    public void missingSourceRepliesFailure() throws Exception {
        for (int k : new int[]{0, 1}) {
            String gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath();
            String png = source("h" + k + ".png", "ok");
            Map one = reply(r -> saver(k).saveFile(gone, "x.png", "", false, r));
            // The missing file comes after png in the list, and png is still saved, as the final
            // read shows.
            Map all = reply(r -> saver(k).saveFiles(Arrays.asList(png, gone), false, r));
            for (Map map : new Map[]{one, all}) {
                assertEquals(false, map.get("isSuccess"));
                // The error message names the missing file.
                assertTrue((String) map.get("errorMessage"), ((String) map.get("errorMessage")).contains("gone.png"));
            }
            assertEquals("ok", read("Pictures", "h" + k + ".png"));
        }
    }

    @Test
    public void cancelStopsPendingSaves() throws Exception {
        for (int k : new int[]{0, 1}) {
            MediaStoreSaver saver = saver(k);
            String png = source("c.png", "png");
            // After cancel no reply comes and nothing is written. The wait is cut to 500 ms
            // because no reply is expected.
            saver.cancel();
            assertEquals(null, reply(r -> saver.saveFile(png, "d" + k + ".png", "", false, r), 500));
            assertEquals(null, reply(r -> saver.saveBytes(new byte[1], 100, "e" + k, "png", "", false, r), 500));
            assertEquals(null, read("Pictures", "d" + k + ".png"));
            assertEquals(null, read("Pictures", "e" + k + ".png"));
        }
    }
}
