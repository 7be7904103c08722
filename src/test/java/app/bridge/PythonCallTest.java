package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import channel.MethodCall;
import channel.MethodChannel;
import channel.MethodResultReporter;

import com.example.peekpili.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PythonCallTest {
    /**
     * A new activity is built and set up for each test, because JUnit makes a new instance per
     * test method; stop() destroys it again.
     */
    final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void stop() {
        app.destroy();
    }

    /**
     * Sends the call through the channel registered under MainActivity.CHANNEL. The returned
     * reporter holds either the reply value or an error code.
     */
    static MethodResultReporter call(String method, Object args) {
        MethodResultReporter reply = new MethodResultReporter();
        MethodChannel.deliver(MainActivity.CHANNEL, new MethodCall(method, args), reply);
        return reply;
    }

    static Object output(String code) {
        // The executeCode reply is a map, and both printed text and error text come back under the
        // single key textOutputOrError.
        return ((Map<?, ?>) call("executeCode", Map.of("code", code)).value).get("textOutputOrError");
    }

    @Test
    public void executeCodeRepliesOutputOrError() {
        // Arguments of one print are joined by a space and successive prints by a newline, with no
        // trailing newline. Non-ASCII text comes through unchanged.
        assertEquals("hi 3\né", output("print('hi', 1 + 2)\nprint('é')\n"));
        // Output printed before a failing line is kept, and the error follows it on its own line.
        assertEquals("1\nNameError: name 'x' is not defined", output("print(1)\nx"));
        // Empty code is refused with an error code instead of being run.
        assertEquals("INVALID_CODE", call("executeCode", Map.of("code", "")).errorCode);
    }

    @Test
    public void pythonCallGetsTheVersion() {
        Map<?, ?> version = (Map<?, ?>) call("pythonCall", Map.of("function", "get_python_version")).value;
        assertTrue(version.get("version_info").toString().startsWith("2.7"));
        assertEquals("Android", version.get("platform"));
        // An unknown function name gives an error code, not a null value.
        assertEquals("UNKNOWN_FUNCTION", call("pythonCall", Map.of("function", "nope")).errorCode);
    }
}
