/*
 * Runs a request from the method channel against embedded Python code. Mode 0 loads a spider
 * configuration through the proxy_handler module. Any other mode calls one of the spider_test
 * functions, chosen by the method name, and packs its result into a map. No path replies directly:
 * every outcome, including exceptions, is posted as a reply task through activity.handler.
 */
package proxy;

import channel.MethodCall;

import channel.MethodResultReporter;

import kotlin.collections.MapsKt;

import replies.ErrorReplyTask;
import replies.ExceptionReplyTask;

import support.SuccessReplyTask;

import kotlin.Pair;

import android.util.Log;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.example.peekpili.MainActivity;

import java.util.List;
import java.util.Map;

public final class SpiderCallTask implements Runnable {
    /**
     * 0 selects config loading; any other value selects the spider method call.
     */
    public final int mode;
    public final MethodCall arguments;
    public final MainActivity activity;
    public final MethodResultReporter callback;

    public SpiderCallTask(MethodCall methodCall, MainActivity mainActivity, MethodResultReporter methodResultReporter, int mode) {
        this.mode = mode;
        this.arguments = methodCall;
        this.activity = mainActivity;
        this.callback = methodResultReporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MethodCall methodCall = this.arguments;
                MainActivity mainActivity = this.activity;
                MethodResultReporter methodResultReporter = this.callback;
                try {
                    // siteKey is read but not passed on to Python.
                    String siteKey = (String) methodCall.argument("siteKey");
                    String apiUrl = (String) methodCall.argument("apiUrl");
                    if (apiUrl == null) {
                        apiUrl = "";
                    }
                    String configJson = (String) methodCall.argument("configJson");
                    if (configJson == null) {
                        configJson = "";
                    }
                    String configDir = (String) methodCall.argument("configDir");
                    if (configDir == null) {
                        configDir = "";
                    }
                    PyObject module = Python.getInstance().getModule("proxy_handler");
                    // set_config is skipped when no config text is given.
                    if (configJson.length() > 0) {
                        module.callAttr("set_config", configJson, configDir);
                    }
                    List<PyObject> loadResult;
                    if (apiUrl.length() > 0) {
                        // With no apiUrl nothing is loaded and loadResult stays null, which leads
                        // to the closing reply below.
                        loadResult = module.callAttr("load_spider", apiUrl, "").asList();
                    } else {
                        loadResult = null;
                    }
                    // the second element carries the load error, if any
                    if (loadResult != null && loadResult.size() >= 2 && loadResult.get(1) != null) {
                        String error = loadResult.get(1).toString();
                        // A Java null, the text "null" and an empty string all count as no error.
                        if (!error.equals("null") && error.length() > 0) {
                            // Mode 1 reports a failure map without a data key.
                            mainActivity.handler.post(new SpiderReplyTask(methodResultReporter, error, 1));
                            return;
                        }
                    }
                    // This ErrorReplyTask is the reply whenever no error text came back, including
                    // when nothing was loaded.
                    mainActivity.handler.post(new ErrorReplyTask(methodResultReporter, 2));
                    return;
                } catch (Exception e) {
                    // Any exception from argument casts or Python calls is reported through
                    // ExceptionReplyTask instead of propagating out of run.
                    mainActivity.handler.post(new ExceptionReplyTask(methodResultReporter, e, 2));
                    return;
                }
            default:
                MethodCall call = this.arguments;
                MainActivity activity = this.activity;
                MethodResultReporter reporter = this.callback;
                try {
                    String method = (String) call.argument("method");
                    if (method == null) {
                        // A missing method name runs homeContent.
                        method = "homeContent";
                    }
                    String apiUrl = (String) call.argument("apiUrl");
                    String code = (String) call.argument("code");
                    Map map = (Map) call.argument("args");
                    if (map == null) {
                        // An empty map lets the branches below read keys without null checks.
                        map = MapsKt.emptyMap();
                    }
                    // inline spider code takes precedence over the api url
                    boolean hasCode = code != null && code.length() > 0;
                    // For example, an empty code with apiUrl set gives the URL as source and
                    // hasCode false; code wins whenever it is non-empty.
                    String source = hasCode ? code : apiUrl == null ? "" : apiUrl;
                    if (source.length() == 0) {
                        // Both code and apiUrl are empty or missing, so no Python call is made.
                        activity.handler.post(new ErrorReplyTask(reporter, 3));
                        return;
                    }
                    PyObject module = Python.getInstance().getModule("spider_test");
                    Object extendValue = map.get("extend");
                    String extend;
                    if (extendValue == null) {
                        extend = "";
                    } else if (extendValue instanceof String) {
                        extend = (String) extendValue;
                    } else {
                        extend = extendValue.toString();
                    }
                    Log.d("MainActivity", "extend 参数: " + extend);
                    Log.d("MainActivity", "extend 长度: " + extend.length());
                    // These defaults are shared by the branches. A missing key, tid or pg leaves
                    // param as "" and page as "1".
                    String param = "";
                    String page = "1";
                    PyObject result;
                    // unknown method names leave this block through the error reply
                    lookup:
                    {
                        // The hash switch only narrows the choice; each case still checks equals,
                        // so a string that merely shares a hash falls through to the
                        // unknown-method reply.
                        switch (method.hashCode()) {
                            case -2026948175:
                                if (method.equals("searchContent")) {
                                    Object keyValue = map.get("key");
                                    // When key is present, its toString text replaces the default;
                                    // the null check restores "" only if toString gave null.
                                    if (keyValue != null && (param = keyValue.toString()) == null) {
                                        param = "";
                                    }
                                    Object pageValue = map.get("pg");
                                    if (pageValue != null && (page = pageValue.toString()) == null) {
                                        page = "1";
                                    }
                                    result = module.callAttr("test_search_content", source, param, page, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            case -690462120:
                                if (method.equals("playerContent")) {
                                    Object flagValue = map.get("flag");
                                    String flag;
                                    // playerContent keeps its own locals. A missing vipFlags
                                    // becomes the text "[]", not an empty string.
                                    if (flagValue == null || (flag = flagValue.toString()) == null) {
                                        flag = "";
                                    }
                                    Object videoIdValue = map.get("videoId");
                                    String videoId;
                                    if (videoIdValue == null || (videoId = videoIdValue.toString()) == null) {
                                        videoId = "";
                                    }
                                    Object vipFlagsValue = map.get("vipFlags");
                                    String vipFlags;
                                    if (vipFlagsValue == null || (vipFlags = vipFlagsValue.toString()) == null) {
                                        vipFlags = "[]";
                                    }
                                    result = module.callAttr("test_player_content", source, flag, videoId, vipFlags, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            case -75308287:
                                if (method.equals("getName")) {
                                    // getName takes no extend argument, unlike the other content
                                    // calls.
                                    result = module.callAttr("test_get_name", source, Boolean.valueOf(hasCode));
                                    break lookup;
                                }
                                break;
                            case 17569179:
                                if (method.equals("categoryContent")) {
                                    Object tidValue = map.get("tid");
                                    if (tidValue != null && (param = tidValue.toString()) == null) {
                                        param = "";
                                    }
                                    Object pageValue = map.get("pg");
                                    if (pageValue != null && (page = pageValue.toString()) == null) {
                                        page = "1";
                                    }
                                    result = module.callAttr("test_category_content", source, param, page, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            case 407026173:
                                if (method.equals("homeVideoContent")) {
                                    result = module.callAttr("test_home_video_content", source, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            case 564817562:
                                if (method.equals("homeContent")) {
                                    result = module.callAttr("test_home_content", source, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            case 2059003624:
                                if (method.equals("detailContent")) {
                                    // Whatever object arrives under ids is passed as its toString
                                    // text.
                                    Object idsValue = map.get("ids");
                                    if (idsValue != null && (param = idsValue.toString()) == null) {
                                        param = "";
                                    }
                                    result = module.callAttr("test_detail_content", source, param, Boolean.valueOf(hasCode), extend);
                                    break lookup;
                                }
                                break;
                            default:
                                break;
                        }
                        // Reached by a name with no matching case, or a hash match whose equals
                        // check fails; mode 2 reports it as an UNKNOWN_METHOD error.
                        activity.handler.post(new SpiderReplyTask(reporter, method, 2));
                        return;
                    }
                    // The Python result is read as a sequence. When it has at least two elements,
                    // the first is the data and the second the error.
                    List<PyObject> list = result.asList();
                    Map response;
                    if (list.size() >= 2) {
                        PyObject first = list.get(0);
                        String data = first != null ? first.toString() : null;
                        PyObject second = list.get(1);
                        String error = second != null ? second.toString() : null;
                        // The same three no-error cases apply as in config loading. When error
                        // text is present, the data is dropped and sent as null.
                        if (error != null && !error.equals("null") && error.length() > 0) {
                            response = MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", error), new Pair("data", null));
                        } else {
                            response = MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("error", null), new Pair("data", data));
                        }
                    } else {
                        // A shorter result is sent whole as its string form. For example, a
                        // one-element list becomes its list text as data.
                        response = MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("error", null), new Pair("data", result.toString()));
                    }
                    activity.handler.post(new SuccessReplyTask(reporter, response, 16));
                    return;
                } catch (Exception e) {
                    // Some exceptions carry no message, so toString supplies at least the
                    // exception class name.
                    String message = e.getMessage();
                    if (message == null) {
                        message = e.toString();
                    }
                    // Mode 0 reports the failure as a normal result map with success false, error
                    // and a null data entry.
                    activity.handler.post(new SpiderReplyTask(reporter, message, 0));
                    return;
                }
        }
    }
}
