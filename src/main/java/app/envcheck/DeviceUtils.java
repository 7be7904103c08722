/*
 * Gathers device facts and runs environment checks as static helpers. isSuspicious folds several
 * emulator signals into 1 or 0: build strings, device files, /proc contents, CPU vendor, ABI
 * properties and a shell "uname -m" call. detectHooks scans the current stack trace and
 * detectInjectedLibrary scans this process's memory map. Most readers catch their own errors and
 * fall back to null, "unknown", "$unknown", "NULL" or false, so callers usually get a value
 * instead of an exception. logDebug and logInfo write to Logcat and pass each entry to enqueueLog,
 * which starts one shared background HandlerThread on first use and posts every entry to it as a
 * LogRecord.
 */
package app.envcheck;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.media.session.LogWorker;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it is used through the class and never
 * through instances.
 */
public abstract class DeviceUtils {
    /**
     * Not written by getBatteryInfo, which computes a local variable of the same name.
     */
    public static double batteryRatio;
    public static boolean initialized = false;
    /**
     * Holds the "$unknown" sentinel until getHostAddresses first runs, then the bracketed text of
     * the resolved addresses; comparing against the sentinel is what decides whether to resolve
     * again.
     */
    public static String hostCache = "$unknown";
    ////域名属性变量
    public static String scheme = "https://";
    ////app日志控制 变量
    public static LogWorker logWorker = null;
    /**
     * Gates both logDebug and logInfo; when false, neither Logcat nor the background queue
     * receives anything and the log thread is never started.
     */
    public static boolean logEnabled = true;
    public static String deviceTag = "";
    //定义模拟器赖以运行的指定核心硬件为 goldfish
    public static final String[] emulatorHardware = {"goldfish"};
    //定义模拟器赖以运行的指定路径
    public static final String[] emulatorDevicePaths = {
            "/dev/socket/qemud", "/dev/qemu_pipe"
    };
    //定义ROOT环境二进制路径
    public static final String[] rootBinaryPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
    ////API 域名列表
    public static String[] apiHosts = {"api.geetest.com", "api.geevisit.com"};

    /**
     * Returns 1 when any emulator signal is found and 0 otherwise, including when a check throws.
     * An x86 ABI returns 1 early, before the shell is started. Otherwise the uname result is ORed
     * with the build, file, /proc and CPU checks, which have all already run even if an earlier
     * one matched.
     */
    public static int isSuspicious() {
        try {
            //模拟器常规属性
            boolean generalCheck = isEmulatorBuild();
            //模拟器专属设备
            boolean emuFile = false;
            // Stops at the first listed path that exists, so emuFile ends true when any of them
            // exists.
            for (String path : emulatorDevicePaths) {
                emuFile = new File(path).exists();

                if (emuFile) {
                    break;
                }
            }
            //模拟器专属硬件
            boolean isDeviceInfo = hasEmulatorMarker("/proc/tty/drivers") || hasEmulatorMarker("/proc/cpuinfo");
            //模拟器专属CPU
            boolean isCPU = isIntelOrAmdCpu();
            //模拟器专属ABI
            String abi = getSystemProperty("ro.product.cpu.abi");
            // getSystemProperty falls back to "unknown", which contains no "x86", so a failed
            // lookup counts as a non-x86 device instead of throwing.
            boolean isX86 = abi.contains("x86") || getSystemProperty("ro.product.cpu.abilist").contains("x86");
            if (isX86) {
                return 1;
            }
            // execShell returns null when the shell fails; that counts as no uname signal.
            String uname = execShell("uname -m");
            boolean un = uname != null && uname.contains("i686");
            return (un || generalCheck || emuFile || isDeviceInfo || isCPU) ? 1:0;
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception discards the signals already gathered and reports the device as not
            // suspicious.
            return 0;
        }

    }

    //// 转换尺寸单位: DP => PX
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getResourceId(Context ctx, String name, String defType) {
        int id = ctx.getApplicationContext().getResources().getIdentifier(name, defType, ctx.getPackageName());
        // getIdentifier returns 0 when nothing matches; the 0 is still returned after logging, so
        // callers have to check for it.
        if (id == 0) {
            logDebug("Geetest", "resource " + name + ", type " + defType + ", undefined.");
        }
        return id;
    }

    ////获取设备总内存量
    public static String getTotalMemory() {
        String str1 = "/proc/meminfo";
        String str2 = "";
        String[] arrayOfString;
        long initial_memory = 0L;
        try {
            // Only the first line is read, and it is taken to be the MemTotal entry; its second
            // whitespace-separated token is the size in kB.
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();//meminfo
            arrayOfString = str2.split("\\s+");
            initial_memory = Long.valueOf(arrayOfString[1]);//MemTotal: 1440284 kB
            localBufferedReader.close();
        } catch (Exception e) {
            // A failure to open, read, split or parse that line yields the "$unknown" marker
            // instead of a size.
            String totalMem = "$unknown";

            return totalMem;
        }

        // kB divided twice by 1024 gives GB, rounded half-up to two places; 1440284 kB
        // becomes 1.37GB.
        double v = (new BigDecimal(initial_memory / 1024.00 / 1024.00)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        String totalMem = v + "GB";
        return totalMem;
    }

    /**
     * Reads in 512-byte chunks and stops after the first read that returns fewer than 512 bytes,
     * so it returns what is buffered without waiting for end of stream; execShell calls it only
     * after the process has exited. Each chunk is decoded with the platform default charset, and a
     * read error returns what was gathered so far.
     */
    public static String readStream(BufferedInputStream is) {
        byte[] bytes = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int i;
            do {
                i = is.read(bytes);
                if (i > 0) {
                    sb.append(new String(bytes, 0, i));
                }
            } while (i >= 512);
        } catch (Exception ignored) {
        }

        return sb.toString();
    }

    /**
     * Starts an interactive sh, writes the command and a newline (byte 10) to its stdin, then
     * reads its stdout after it exits. Error output is not read. Returns null on any exception,
     * and the finally block closes the streams and destroys the process on every path.
     */
    public static String execShell(String cmd) {
        Process p = null;
        OutputStream out = null;
        BufferedInputStream is = null;

        try {
            p = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(p.getOutputStream());
            is = new BufferedInputStream(p.getInputStream());

            out.write(cmd.getBytes());
            out.write(10);
            out.flush();
            // Closing stdin gives sh end of input, so it exits after the one command and waitFor
            // can return.
            out.close();
            // Cleared so that the finally block does not close the already closed stream a second
            // time.
            out = null;
            p.waitFor();
            return readStream(is);
        } catch (Exception ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }

            if (p != null) {
                p.destroy();
            }

        }

        return null;
    }

    ////日志写入后台线程队列
    public static synchronized void enqueueLog(String args, String code) {
        // The method is synchronized on the class, so this setup runs once even when several
        // threads log at the same moment; later calls go straight to posting.
        if (logWorker == null) {
            LogWorker logQueue = new LogWorker(23, false);
            logQueue.timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // 线程处理初始化状态
            logWorker = logQueue;
            // 启动 HandlerThread 处理日志消息
            synchronized (logQueue) {
                Thread thread = new HandlerThread("Geetest Thread");
                logQueue.thread = thread;
                // The thread has to be running before getLooper is called, because a
                // HandlerThread's looper exists only once its thread has started.
                thread.start();
                logQueue.handler = new D0.LogHandler(logQueue, ((HandlerThread) logQueue.thread).getLooper(), 6);
            }
            LogWorker worker = logWorker;
            synchronized (worker) {
                // Posted once, before any record, with what = 1; every log record that follows
                // uses what = 0.
                Message message = ((D0.LogHandler) worker.handler).obtainMessage();
                message.what = 1;
                ((D0.LogHandler) worker.handler).sendMessage(message);
            }
        }

        // 日志数据写入时，是以消息队列形式循环写入输出
        LogWorker worker = logWorker;
        synchronized (worker) {
            Message message = ((D0.LogHandler) worker.handler).obtainMessage();
            message.what = 0;
            // Each call packs the wall-clock time, tag and text into a new LogRecord carried as
            // the message object, and the handler thread receives these messages in posting order.
            LogRecord record = new LogRecord();
            record.timestampMillis = System.currentTimeMillis();
            // args holds the tag and code holds the text; logDebug and logInfo pass their tag and
            // message in that order.
            record.tag = args;
            record.message = code;
            message.obj = record;
            ((D0.LogHandler) worker.handler).sendMessage(message);
        }
    }

    /**
     * Hook 检测
     */
    ////是否存在 Substrate 或 Xposed
    public static boolean detectHooks() {
        // Throws and catches an exception only to obtain the current thread's stack trace. The
        // trace is then scanned frame by frame, and the first match on a listed class and method
        // pair, or a second ZygoteInit frame, returns true. Otherwise the result is false.
        try {
            throw new Exception("Deteck hook");
        } catch (Exception e) {
            int zygoteCount = 0;

            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;

            // Frames run from the innermost call outward, so the first matching frame decides
            // which message is logged.
            for (int index = 0; index < length; ++index) {
                StackTraceElement element = stackTrace[index];
                if ("com.android.internal.os.ZygoteInit".equals(element.getClassName())) {
                    ++zygoteCount;
                    // Occurrences are counted across the whole trace, and exactly two ZygoteInit
                    // frames are enough for a positive result.
                    if (zygoteCount == 2) {
                        logInfo("Geetest", "Substrate is active on the device.");
                        return true;
                    }
                }
                if ("com.saurik.substrate.MS$2".equals(element.getClassName()) && "invoke".equals(element.getMethodName())) {
                    logInfo("Geetest", "A method on the stack trace has been hooked using Substrate.");
                    return true;
                }

                if ("de.robv.android.xposed.XposedBridge".equals(element.getClassName()) && "main".equals(element.getMethodName())) {
                    logInfo("Geetest", "Xposed is active on the device.");
                    return true;
                }

                if ("de.robv.android.xposed.XposedBridge".equals(element.getClassName()) && "handleHookedMethod".equals(element.getMethodName())) {
                    logInfo("Geetest", "A method on the stack trace has been hooked using Xposed.");
                    return true;
                }
            }

            return false;
        }
    }


    /**
     * Reads at most the first 1024 bytes of the file and searches them for the first
     * emulatorHardware entry, so a marker beyond that point is not seen. A missing or unreadable
     * file returns false.
     */
    public static boolean hasEmulatorMarker(String path) {
        byte[] buffer = new byte[1024];
        File hardware = new File(path);
        if (hardware.exists() && hardware.canRead()) {
            try {
                FileInputStream fis = new FileInputStream(hardware);
                fis.read(buffer);
                fis.close();
            } catch (Exception ignored) {
            }

            String core_hardware = new String(buffer);
            if (core_hardware.contains(emulatorHardware[0])) {
                return true;
            }
        }
        return false;
    }

    ////随机 16 字节数组
    public static byte[] randomBytes16() {
        // On API 26 and later this uses the platform's strong SecureRandom, and on older versions
        // the SHA1PRNG algorithm. It returns null when the chosen algorithm is unavailable, so
        // callers have to handle null.
        byte[] arr = new byte[16];

        try {
            (Build.VERSION.SDK_INT >= 26 ? SecureRandom.getInstanceStrong() : SecureRandom.getInstance("SHA1PRNG")).nextBytes(arr);
            
            return arr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    //压缩
    public static byte[] gzipCompress(byte[] binaryData) throws IOException {
        // Copies the input through a GZIP stream in 1024-byte chunks. An empty array still
        // produces a complete GZIP member with header and trailer, and a null array throws.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(binaryData);// 初始输入字节流
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();// 初始输出字节流，结果付给byteOut流
        GZIPOutputStream zipOut = new GZIPOutputStream(byteOut);// GZIP输出流
        byte[] buff = new byte[1024];
        int read = 0;
        while ((read = byteIn.read(buff, 0, buff.length)) != -1) {
            zipOut.write(buff, 0, read);
        }
        zipOut.finish();//完成压缩数据写入
        zipOut.close();
        // Taken only after finish and close, so the GZIP trailer with its CRC and length is
        // included in the returned bytes.
        byte[] gzipDeviceData =byteOut.toByteArray();
        byteOut.flush();//刷新输出流
        byteOut.close();//关闭底层输出流
        byteIn.close();
        return gzipDeviceData;
    }

    ////获取系统属性
    public static String getSystemProperty(String property) {
        // Starts as "unknown", which is returned unchanged if the class lookup, the method lookup
        // or the call fails.
        String result = "unknown";
        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();// 获取系统类加载器
            if (cl != null) {
                Class c = cl.loadClass("android.os.SystemProperties");
                Method method = c.getMethod("get", String.class);// 获取 get 方法
                if (method != null) {
                    method.setAccessible(true);
                    // get is static, so invoke ignores the Class object passed as its receiver.
                    String value = (String) method.invoke(c, property);// 调用方法
                    result = value;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    ////转换尺寸单位: PX => DP
    public static int pxToDp(Context context, float px) {
        // Rounds the same way as dpToPx, in reverse: 28px at density 2.75 is about 10.18, plus 0.5
        // gives 10.68, which truncates to 10dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    ////解析并缓存 IP
    public static String getHostAddresses() {
        ArrayList<String> list = new ArrayList();
        // Resolves the fixed host only while hostCache still holds the sentinel, and afterwards
        // returns the cached text, so later DNS changes are not seen. A failed lookup leaves the
        // array empty, and "[]" is cached and never retried.
        if ("$unknown".equals(hostCache)) {
            InetAddress[] ipAddress = new InetAddress[0];
            try {
                ipAddress = InetAddress.getAllByName("www.geetest.com");
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (InetAddress inetAddress : ipAddress) {
                list.add(inetAddress.getHostAddress());
            }

            hostCache = list.toString();
            return list.toString();
        } else {
            return hostCache;
        }
    }

    ////网络状态 NetWorkState
    public static String getNetworkType(Context context) {
        try {
            //连接管理对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI; a connected or connecting Wi-Fi network
                // wins over any mobile network.
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(1);

                if (wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting()) {
                    return "WIFI";
                } else {
                    // The mobile branch runs only when Wi-Fi info exists but is not connected. A
                    // missing manager or missing Wi-Fi info gives "NULL".
                    if (wifiNetInfo != null) {

                        NetworkInfo.State state = wifiNetInfo.getState();
                        // The subtype comes from the active network, not from a mobile-specific
                        // query.
                        NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (state != null && mobNetInfo != null) {
                            // Maps TelephonyManager network subtype codes to generations; unknown
                            // codes fall back to matching the mobile subtype name.
                            switch (mobNetInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    return "2G";
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    return "3G";
                                case 13:
                                case 18:
                                case 19:
                                    return "4G";
                                case 20:
                                    return "5G";
                                default:
                                    String subName = mobNetInfo.getSubtypeName();
                                    // Names are compared ignoring case; these three names map to
                                    // 3G, and any other name gives "NULL".
                                    if (!subName.equalsIgnoreCase("TD-SCDMA") && !subName.equalsIgnoreCase("WCDMA") && !subName.equalsIgnoreCase("CDMA2000")) {
                                        return "NULL";
                                    }

                                    return "3G";
                            }
                        }

                        return "NULL";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure or unmatched case ends in the literal string "NULL", not a Java null.
        return "NULL";
    }

    ////获取电池状态
    public static JSONObject getBatteryInfo(Context context) {
        //Initiate JSONObject
        JSONObject jo = new JSONObject();
        //Initiate Intent
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

        // registerReceiver with a null receiver returns the last sticky battery broadcast without
        // registering anything, so there is nothing to unregister. A null result gives an empty
        // object.
        if (intent == null) {

            return jo;
        } else {
            //level当前电量，scale总电量
            //batteryRatio为当前剩余电量比例
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The ratio is a fraction, not a percentage: level 45 of scale 100 gives 0.45, and a
            // missing extra gives -1.
            double batteryRatio = (level == -1 || scale == -1) ? -1 : (((double) level) / scale);
            // 电池状态，默认是-1
            int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);// 电池状态
            // Get charging plug state, default is -1(unknown)
            int plugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Get battery health state, default is -1(unknown)
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            // Collect battery information into JSONObject jo
            try {
                // Every value is stored as a string, so the ratio reads "0.45" and an unknown
                // status reads "-1".
                jo.put("br", "" + batteryRatio);
                jo.put("bs", "" + batteryStatus);
                jo.put("plugState", "" + plugState);
                jo.put("health", "" + health);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jo;
        }
    }

    ////app日志控制
    public static void logDebug(String fileName, String content) {
        // Behaves exactly like logInfo: both log at info level and enqueue, so choosing between
        // them does not change the output.
        if (logEnabled) {
            Log.i(fileName, content);

            enqueueLog(fileName, content);
        }
    }


    /**
     * Hook 检测
     */
    ////获取共享 .so 库信息
    public static boolean detectInjectedLibrary() {
        HashSet<String> objSet = new HashSet();
        StringBuilder path = new StringBuilder("/proc/");//通过pid获取得到进程加载内存的所有so信息。
        path.append(android.os.Process.myPid());
        path.append("/maps");//"/proc/PID/maps"
        String line;

        // Reads this process's memory map line by line. Any line whose lowercase form contains the
        // fixed marker returns true at once. Otherwise the path at the end of each .so or .jar
        // line is collected into a set to drop duplicates, and the set is searched afterwards.
        try (BufferedReader reader = new BufferedReader(new FileReader(path.toString()))) {

            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().contains("frida")) {

                    return true;
                }

                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // lastIndexOf gives -1 when the line has no space, so n becomes 0 and the
                    // whole line is kept.
                    int n = line.lastIndexOf(" ") + 1;
                    objSet.add(line.substring(n));
                }
            }

            Iterator iterator = objSet.iterator();

            String temp;
            // Returns false once the set is exhausted, and true at the first path naming the
            // listed package or either listed JAR. Set iteration order is not fixed, so which
            // matching path gets logged can vary.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                temp = (String) iterator.next();
                if (temp.contains("com.saurik.substrate")) {
                    logInfo("Geetest", "Substrate shared object found: " + temp);
                    return true;
                }
            } while (!temp.contains("XposedBridge.jar") && !temp.contains("edxp.jar"));

            logInfo("Geetest", "Xposed JAR found: " + temp);
            return true;
        } catch (Exception e) {
        }

        // Reached when the maps file cannot be opened or read; any such error is reported as
        // nothing found.
        return false;
    }

    /**
     * 反模拟器检测
     */

    public static boolean isEmulatorBuild() {
        // Checks the Build fields in this order and returns true at the first substring match.
        // Comparisons are case-sensitive, so "Nox" does not match "nox".
        String product = Build.PRODUCT;
        if (product.contains("sdk")
                || product.contains("sdk_x86")
                || product.contains("sdk_google")
                || product.contains("Andy")
                || product.contains("Droid4X")
                || product.contains("nox")
                || product.contains("vbox86p")) {
            return true;
        }

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")
                || manufacturer.contains("Andy")
                || manufacturer.contains("nox")
                || manufacturer.contains("TiantianVM")) {
            return true;
        }

        String brand = Build.BRAND;
        if (brand.contains("Andy")) {
            return true;
        }

        String device = Build.DEVICE;
        if (device.contains("Andy")
                || device.contains("Droid4X")
                || device.contains("nox")
                || device.contains("vbox86p")) {
            return true;
        }

        String model = Build.MODEL;
        if (model.contains("Emulator")
                || model.contains("google_sdk")
                || model.contains("Droid4X")
                || model.contains("TiantianVM")
                || model.contains("Andy")
                || model.contains("Android SDK built for x86_64")
                || model.contains("Android SDK built for x86")) {
            return true;
        }

        String hardware = Build.HARDWARE;

        if (hardware.contains("vbox86")
                || hardware.contains("nox")
                || hardware.contains("ttVM_x86")) {
            return true;
        }

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.contains("generic/sdk/generic")
                || fingerprint.contains("generic_x86/sdk_x86/generic_x86")
                || fingerprint.contains("Andy")
                || fingerprint.contains("ttVM_Hdragon")
                || fingerprint.contains("generic/google_sdk/generic")
                || fingerprint.contains("vbox86p")
                || fingerprint.contains("generic/vbox86p/vbox86p")) {
            return true;
        }
        return false;
    }

    public static void logInfo(String fileName, String content) {
        if (logEnabled) {
            Log.i(fileName, content);

            enqueueLog(fileName, content);
        }
    }

    /**
     * Reads /proc/cpuinfo through a cat process, joins the lines without separators, lowercases
     * the text and looks for either vendor name. If the process cannot start or the read fails,
     * cpuInfo stays "$unknown" and the result is false.
     */
    public static boolean isIntelOrAmdCpu() {
        String cpuInfo = "$unknown";

        try {
            String[] args = new String[]{"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();

            String str;
            try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"))) {
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
            } finally {
                process.destroy();
            }

            str = sb.toString();
            cpuInfo = str.toLowerCase();

        } catch (Exception e) {
        }

        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }
}
