/*
 * Checks the app's spider calls and its local HTTP proxy under Robolectric. SPIDER is a Python
 * class whose methods return their arguments, so each reply shows which arguments reached which
 * method; tests pass it as source text or as a file. call delivers a channel method and waits for
 * the executor and then the main looper; spider wraps testSpider with ARGS. open and body send
 * requests to the proxy on ProxyServer.port and read the response, error responses included. stop
 * destroys the activity after each test.
 */
package proxy;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.MethodCall;
import channel.MethodChannel;
import channel.MethodResultReporter;

import com.example.peekpili.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpiderProxyTest {
    /**
     * localProxy picks a response list by the t parameter: status, content type, body, then
     * optional headers and a flag. For the b64 entry, with flag 1, the test expects the body as
     * "hi" and the header X-A.
     */
    static final String SPIDER = """
            class Spider:
                def init(self, extend): self.ext = extend
                def getName(self): return 'name' + self.ext
                def homeContent(self, filter): return {'home': self.ext}
                def homeVideoContent(self): return 'videos'
                def categoryContent(self, tid, pg, filter, extend): return [tid, pg]
                def detailContent(self, ids): return ids
                def searchContent(self, key, quick, pg): return [key, pg]
                def playerContent(self, flag, id, vipFlags): return [flag, id] + vipFlags
                def localProxy(self, p):
                    return {'text': [200, 'text/plain', 'hi %s' % p.get('x')],
                            'bytes': [200, 'image/png', b'\\x89P'],
                            'b64': [200, 'text/plain', 'aGk=', {'X-A': '1'}, 1],
                            'move': [302, 'text/plain', '', {'Location': '/there'}]}[p['t']]
            """;
    /**
     * Holds every argument any spider method takes, by name. vipFlags is JSON array text, which
     * playerContent appends to [flag, id], giving [f, v, q].
     */
    static final Map<String, String> ARGS = Map.of("extend", "E", "tid", "t", "pg", "2", "ids", "i",
            "key", "k", "flag", "f", "videoId", "v", "vipFlags", "[\"q\"]");
    /**
     * A fresh activity is set up for each test instance and destroyed in stop.
     */
    final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void stop() {
        app.destroy();
    }

    MethodResultReporter call(String method, Map<String, ?> args) throws Exception {
        MethodResultReporter reply = new MethodResultReporter();
        MethodChannel.deliver(MainActivity.CHANNEL, new MethodCall(method, args), reply);
        // spider calls run in order on the executor, then post their reply to the main looper
        app.get().executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        // idle runs only the tasks due now, while ActivityLauncher.call also runs delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    String spider(String method, String key, String source) throws Exception {
        // Puts the source under the given key, code for text or apiUrl for a location. Returns the
        // reply value's toString, a map such as {success=true, error=null, data=...}.
        return call("testSpider", Map.of("method", method, key, source, "args", ARGS)).value.toString();
    }

    static HttpURLConnection open(String path, String post) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ProxyServer.port + path).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        c.setInstanceFollowRedirects(false);
        if (post != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body makes this a form POST. The request goes out when the response is
            // first read.
            c.getOutputStream().write(post.getBytes());
        }
        return c;
    }

    static String body(HttpURLConnection c) throws IOException {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), ISO_8859_1);
    }

    @Test
    public void testSpiderRunsEachMethodByCodeAndUrl() throws Exception {
        File file = File.createTempFile("spider", ".py");
        Files.writeString(file.toPath(), SPIDER);
        String[][] cases = {{"getName", "name"}, {"homeContent", "{\"home\": \"E\"}"}, {"homeVideoContent", "videos"},
                {"categoryContent", "[\"t\", \"2\"]"}, {"detailContent", "[\"i\"]"}, {"searchContent", "[\"k\", \"2\"]"},
                {"playerContent", "[\"f\", \"v\", \"q\"]"}};
        for (String[] c : cases) {
            String ok = "{success=true, error=null, data=" + c[1] + "}";
            assertEquals(ok, spider(c[0], "code", SPIDER));
            // file.toURI() gives a file: URL, so the same spider loaded by location must give the
            // same replies.
            assertEquals(ok, spider(c[0], "apiUrl", file.toURI().toString()));
        }
        // An init that raises ZeroDivisionError gives success=false, with the Python exception
        // name at the start of error.
        assertTrue(spider("getName", "code", "class Spider:\n def init(self, e): 1/0")
                .startsWith("{success=false, error=ZeroDivisionError"));
        // An unknown spider method is a channel error, not a reply map. Giving neither code nor
        // apiUrl yields a success=false reply.
        assertEquals("UNKNOWN_METHOD", call("testSpider", Map.of("method", "nope", "code", SPIDER)).errorCode);
        assertTrue(call("testSpider", Map.of("method", "getName")).value.toString().startsWith("{success=false"));
    }

    @Test
    public void prepareProxySpiderLoadsTheSpiderThatAnswersPyRequests() throws Exception {
        File file = File.createTempFile("spider", ".py");
        Files.writeString(file.toPath(), SPIDER);
        // A missing file makes the reply carry the file system's error text.
        assertTrue(call("prepareProxySpider", Map.of("apiUrl", "file:/nowhere.py")).value.toString().contains("No such file"));
        String ok = "{success=true, error=null}";
        // siteKey alone is accepted with success.
        assertEquals(ok, call("prepareProxySpider", Map.of("siteKey", "s")).value.toString());
        // apiUrl holds only the file name, with configDir set to the file's directory, and loading
        // is expected to succeed.
        Map<String, String> prepare = Map.of("apiUrl", file.getName(), "configJson", "{}", "configDir", file.getParent());
        assertEquals(ok, call("prepareProxySpider", prepare).value.toString());

        assertEquals("hi 1", body(open("/proxy?do=py&t=text&x=1", null)));
        // The POST value x=2 is expected over the query's x=1. When the body lacks x, the first
        // query value, 1, is used rather than the later 9.
        assertEquals("hi 2", body(open("/proxy?do=py&t=text&x=1", "x=2")));
        assertEquals("hi 1", body(open("/proxy?do=py&t=text&x=1&x=9", "y=2")));
        // Requests with no do parameter also reach the spider's localProxy.
        assertEquals("\u0089P", body(open("/proxy?t=bytes", null)));
        HttpURLConnection b64 = open("/proxy?t=b64", null);
        assertEquals("hi", body(b64));
        assertEquals("1", b64.getHeaderField("X-A"));
        HttpURLConnection move = open("/proxy?t=move", null);
        assertEquals(302, move.getResponseCode());
        assertEquals("/there", move.getHeaderField("Location"));
    }

    @Test
    public void jsRequestsGoToALoopbackJsProxyAndOthersFail() throws Exception {
        // With no JS proxy listening, do=js is answered with 503.
        assertEquals(503, open("/proxy?do=js&a=1", null).getResponseCode());
        HttpServer js = null;
        // Tries ports upward from 9979 until one binds, skipping busy ones; the proxy must then
        // reach this server on loopback.
        for (int p = 9979; js == null; p++) {
            try {
                js = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            } catch (IOException busy) {
            }
        }
        js.createContext("/proxy", ex -> {
            // Replies with the query it received, so the assertion shows the proxy forwarded
            // do=js&a=1 unchanged.
            byte[] answer = ("js " + ex.getRequestURI().getQuery()).getBytes();
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        js.start();
        try {
            assertEquals("js do=js&a=1", body(open("/proxy?do=js&a=1", null)));
        } finally {
            // Stopped in finally so that a failed assertion still releases the port.
            js.stop(0);
        }
        // An unknown do value gives 400, and a path other than /proxy gives 404.
        assertEquals(400, open("/proxy?do=xx", null).getResponseCode());
        assertEquals(404, open("/other", null).getResponseCode());
    }
}
