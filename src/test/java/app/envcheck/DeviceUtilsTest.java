package app.envcheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * xxhdpi means density 3, so dpToPx(10) is 30 and pxToDp(31) is 10, since 31 / 3 = 10.33 comes out
 * as 10.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DeviceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceChecksAnswerOnTheRobolectricDevice() throws Exception {
        assertEquals(0, DeviceUtils.isSuspicious());
        assertFalse(DeviceUtils.detectHooks());
        assertFalse(DeviceUtils.detectInjectedLibrary());
        // A property that is not set reads as "unknown", not as empty or null.
        assertEquals("unknown", DeviceUtils.getSystemProperty("ro.product.cpu.abi"));
        // Total memory is given as a decimal number of gigabytes, for example "3.5GB".
        assertTrue(DeviceUtils.getTotalMemory().matches("\\d+\\.\\d+GB"));
        // Shell output is returned with its trailing newline.
        assertEquals("hi\n", DeviceUtils.execShell("echo hi"));
        assertEquals(30, DeviceUtils.dpToPx(context, 10));
        assertEquals(10, DeviceUtils.pxToDp(context, 31));
        // A missing resource gives 0, not an exception.
        assertEquals(0, DeviceUtils.getResourceId(context, "missing", "string"));
        assertEquals(16, DeviceUtils.randomBytes16().length);
        // Once hostCache is set, getHostAddresses returns it as it is.
        DeviceUtils.hostCache = "[127.0.0.1]";
        assertEquals("[127.0.0.1]", DeviceUtils.getHostAddresses());

        File cpu = File.createTempFile("cpuinfo", "");
        Files.write(cpu.toPath(), "Hardware\t: goldfish\n".getBytes());
        assertTrue(DeviceUtils.hasEmulatorMarker(cpu.getPath()));
        // Only the first 1024 bytes are read.
        Files.write(cpu.toPath(), ("x".repeat(1024) + "goldfish").getBytes());
        assertFalse(DeviceUtils.hasEmulatorMarker(cpu.getPath()));
        // A file that does not exist counts as having no marker rather than throwing.
        assertFalse(DeviceUtils.hasEmulatorMarker(cpu.getPath() + ".missing"));

        byte[] data = "device data".getBytes();
        byte[] zipped = DeviceUtils.gzipCompress(data);
        // The compressed bytes are in standard gzip format, since the platform GZIPInputStream
        // restores them.
        assertArrayEquals(data, new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes());
    }

    @Test
    public void batteryInfoComesFromTheStickyIntent() throws Exception {
        // With no sticky battery intent the result is an empty JSON object.
        assertEquals(0, DeviceUtils.getBatteryInfo(context).length());
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, 2);
        context.sendStickyBroadcast(battery);
        // br is level / scale = 45 / 100 = 0.45. Extras that are absent, plug state and health,
        // are reported as -1, and every value is a string.
        assertEquals("{\"br\":\"0.45\",\"bs\":\"2\",\"plugState\":\"-1\",\"health\":\"-1\"}",
                DeviceUtils.getBatteryInfo(context).toString());
    }

    @Test
    public void networkTypeFollowsWifiThenTheMobileSubtype() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Type 1 is Wi-Fi. A connected Wi-Fi network is reported before any mobile subtype is
        // looked at.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(1, wifi);
        assertEquals("WIFI", DeviceUtils.getNetworkType(context));

        shadowOf(manager).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        // Pairs of mobile subtype and expected generation: LTE 13 gives 4G, UMTS 3 gives 3G, GPRS
        // 1 gives 2G, NR 20 gives 5G. Unknown 0 gives the string "NULL".
        for (int[] subtype : new int[][]{{13, 4}, {3, 3}, {1, 2}, {20, 5}, {0, 0}}) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, subtype[0], true, NetworkInfo.State.CONNECTED));
            assertEquals(subtype[1] == 0 ? "NULL" : subtype[1] + "G", DeviceUtils.getNetworkType(context));
        }
    }

    @Test
    public void logRecordsReachTheLogOutputThroughTheWorker() throws Exception {
        DeviceUtils.logDebug("Tag", "debug line");
        DeviceUtils.logInfo("Tag", "info line");
        File log = DeviceUtils.logWorker.logFile;
        String text = "";
        // Records are written by a background worker, so the file is polled for up to 100 x 50 ms
        // = 5 s.
        for (int i = 0; i < 100 && !text.contains("Tag: info line"); i++) {
            Thread.sleep(50);
            text = log.exists() ? Files.readString(log.toPath()) : "";
        }
        // Each line carries a yyyy-MM-dd HH:mm:ss time stamp, and the debug record comes before
        // the info record.
        assertTrue(text, text.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d Tag: debug line\n.*Tag: info line\n.*"));
    }
}
