package app.envcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientHolderTest {
    /**
     * Synchronized because the handlers run on the servers' own threads.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server(String name, int status) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records which server answered and the Host header it received, so the tests can see
            // that each host gets its own Host.
            hits.add(name + " " + exchange.getRequestHeaders().getFirst("Host"));
            byte[] body = name.getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private String call(String url) throws Exception {
        // Closing the response frees its connection before the next call.
        try (Response response = HttpClientHolder.client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void movesToTheNextHostUntilA2xxAndNeverRetriesAjax() throws Exception {
        HttpServer failing = server("first", 500);
        HttpServer working = server("second", 200);
        String first = "127.0.0.1:" + failing.getAddress().getPort();
        String second = "127.0.0.1:" + working.getAddress().getPort();
        DeviceUtils.apiHosts = new String[]{first, second};
        try {
            // A 500 from the first host moves the request on to the next host in apiHosts.
            assertEquals("200 second", call("http://" + first + "/get.php"));
            assertEquals(List.of("first " + first, "second " + second), hits);

            hits.clear();
            // A path with ajax.php is sent once only, and its 500 is returned as it came.
            assertEquals("500 first", call("http://" + first + "/ajax.php?gt=1"));
            assertEquals(List.of("first " + first), hits);

            // On the last host a failing answer is resent, under its own Host, until the retries run
            // out, then returned; a failed ajax call throws.
            working.stop(0);
            hits.clear();
            HttpServer stillFailing = server("third", 502);
            DeviceUtils.apiHosts[1] = "127.0.0.1:" + stillFailing.getAddress().getPort();
            String last = DeviceUtils.apiHosts[1];
            assertEquals("502 third", call("http://" + last + "/get.php"));
            // The last host is asked three times in all before its failing answer is returned.
            assertEquals(Collections.nCopies(3, "third " + last), hits);
            stillFailing.stop(0);
            // With the server gone the connection fails, and the ajax call surfaces it as an
            // IOException.
            assertThrows(IOException.class, () -> call("http://" + last + "/ajax.php?gt=1"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void taskPoolRunsOnNamedThreads() throws Exception {
        Callable<String> name = () -> Thread.currentThread().getName();
        String thread = TaskExecutor.getInstance().executor.submit(name).get();
        // "SenseBotTask #" is 14 characters, so this checks the prefix only and ignores the thread
        // number.
        assertEquals("SenseBotTask #", thread.substring(0, 14));
        // Names from NamedThreadFactory are numbered from 0.
        assertEquals("arch_disk_io_0", new NamedThreadFactory(1).newThread(() -> { }).getName());
    }
}
