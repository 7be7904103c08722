/*
 * Routes many unrelated callback interfaces through one class, choosing behaviour by the int type
 * and the untyped target object fixed at construction. Each interface method casts target to the
 * type it expects, so an instance works only for the methods that match how it was built; any
 * other pairing fails with a ClassCastException. Roles include view-class matching, collecting
 * sample data, building track periods, committing input-method content, fanning player events out
 * to listeners, answering platform method-channel calls for MainActivity, and applying key-event
 * replies. The two final fields are the only state; every change is made to target or to the
 * object passed in.
 */
package app.bridge;

import com.google.common.collect.ImmutableList;

import content.ClipBuilder;
import content.ClipBuilderCompat;
import content.InputContentSupport;

import inputmethod.ContentInfoImpl;

import contentinfo.ContentWrapper;

import tracks.Matcher;
import tracks.TrackFactory;
import tracks.TrackPeriod;

import source.SourceRequest;

import timeline.TimelineListener;
import timeline.TimelineState;

import channel.ErrorHandler;
import channel.MessageReplyHandler;
import channel.MethodCall;
import channel.Result;

import selector.SourceSelector;

import progress.ProgressListener;

import app.util.Callback;
import util.Listener;
import util.MathUtils;

import media.MatchContext;
import media.MediaSourceConfig;
import media.PlaybackError;
import media.PlaybackSettings;
import media.PlayerEventListener;
import media.RendererConfig;
import media.TrackSet;

import notice.PlayerNotice;

import editor.CommitContext;

import samples.ByteDataCollector;
import samples.SampleChunk;
import samples.SampleData;

import bytes.ByteUtils;

import app.text.StringConcat;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlin.Pair;

import channel.MethodResultReporter;

import pip.PictureInPictureBuilder;

import playback.OffsetHolder;
import playback.PlaybackHolder;

import state.PlaybackState;
import state.ViewHolderContext;

import load.ExceptionInfo;

import layout.LayoutState;

import keys.KeyEventDispatcher;

import proxy.ProxyServer;
import proxy.SpiderCallTask;

import tasks.RestartTask;

import com.example.peekpili.MainActivity;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;

import android.app.PictureInPictureParams;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelHandler implements Scorer, MessageReplyHandler, SourceSelector, Matcher, ProgressListener, TimelineListener, ErrorHandler, Callback, Listener {
    /**
     * Chooses the branch in accept and invoke; the other methods ignore it. The constructors and
     * switches here use 13, 16 to 21, and 23 to 26.
     */
    public final int type;
    /**
     * Cast afresh by each method to the type that method needs, such as Class[], TimelineState,
     * MainActivity or another ChannelHandler.
     */
    public final Object target;

    public ChannelHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Target must be a Class[]; the scan stops at the first class the view is an instance of, and
     * an empty array gives false.
     */
    @Override
    public boolean matchesViewClass(View view) {
        Class[] viewClasses = (Class[]) this.target;
        for (int i = 0; i < viewClasses.length; i++) {
            if (viewClasses[i].isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void accept(Object obj) {
        // Only type 13 collects into a ByteDataCollector; every other type treats target as an
        // ImmutableList.Builder and appends the sample unchanged.
        switch (this.type) {
            case 13:
                ByteDataCollector byteDataCollector = (ByteDataCollector) this.target;
                SampleData sampleData = (SampleData) obj;
                long time = sampleData.time;
                ImmutableList keys = sampleData.keys;
                // Raw sample content is turned into bytes using the sample's key list before it is
                // wrapped with its time.
                byte[] rawData = ByteUtils.toBytes(sampleData.raw, keys);
                SampleChunk sampleChunk = new SampleChunk(time, rawData);
                // The chunk is stored before the emit check, so chunks holds every sample, whether
                // or not it is emitted.
                byteDataCollector.chunks.add(sampleChunk);
                long limit = byteDataCollector.limit;
                // Emits when limit equals the sentinel constant or the sample has reached it; with
                // limit 5000, position 4999 is only stored while position 5000 is stored and
                // emitted.
                if (limit == -9223372036854775807L || sampleData.position >= limit) {
                    byteDataCollector.emit(sampleChunk);
                    return;
                }
                return;
            default:
                ((ImmutableList.Builder) this.target).add((SampleData) obj);
                return;
        }
    }

    @Override
    public int scoreMatch(Object obj) {
        // Target must be a MatchContext and the argument a ScoredItem.
        MatchContext context = (MatchContext) this.target;
        ScoredItem item = (ScoredItem) obj;
        String itemKey = item.itemKey;
        // The item key must equal either the context name or the key resolved from the context;
        // only then are matches(context, false) and accepts(context) both checked, giving 1, and
        // any failure gives 0.
        if (itemKey.equals(context.name) || itemKey.equals(ItemKeyResolver.resolveKey(context))) {
            if (item.matches(context, false) && item.accepts(context)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public Object getSource(SourceRequest request) {
        // Ignores the request and hands back the same target on every call.
        return this.target;
    }

    @Override
    public long toSampleIndex(long positionUs) {
        // Converts a position in microseconds to a sample index using the timeline's timescale,
        // clamped to 0 through duration minus 1.
        TimelineState timeline = (TimelineState) this.target;
        // Example: timescale 48000 and 1,500,000 microseconds give 72000, kept only if it is below
        // duration; a negative position clamps to 0.
        return MathUtils.clamp((timeline.timescale * positionUs) / 1000000, 0L, timeline.duration - 1);
    }

    @Override
    public ImmutableList createTracks(int inputIndex, TrackSet trackSet, int[] trackMapping) {
        // Builds one TrackPeriod per entry of trackSet, passing the index and trackMapping[i], so
        // trackMapping needs at least trackSet.length entries.
        TrackFactory trackFactory = (TrackFactory) this.target;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i = 0; i < trackSet.length; i++) {
            builder.add(new TrackPeriod(inputIndex, trackSet, i, trackFactory, trackMapping[i]));
        }
        return builder.build();
    }

    /**
     * Target must be a CommitContext; returns false only when the permission request fails,
     * otherwise whether the commit returned null.
     */
    public boolean commitContent(ContentWrapper inputContentInfo, int flags, Bundle opts) {
        CommitContext ic = (CommitContext) this.target;
        // On API 25 and up with the grant-read flag set, read permission is requested before
        // anything is committed.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ContentInfoImpl) inputContentInfo.contentInfo).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed request ends the call with false and nothing committed.
                return false;
            }
            Parcelable inputContentInfoWrapper = (Parcelable) ((ContentInfoImpl) inputContentInfo.contentInfo).unwrap();
            // Options are copied into a new Bundle, so the caller's Bundle never gains the extra
            // entry; null becomes an empty Bundle.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoWrapper);
        }
        ContentInfoImpl contentInfo = (ContentInfoImpl) inputContentInfo.contentInfo;
        // The clip carries the content description and a single item for the content URI.
        ClipData clip = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ClipBuilder builder;
        // API 31 and up use ContentWrapper as the builder; older versions fill a compat builder's
        // clip and source fields directly.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentWrapper(clip, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            ClipBuilderCompat builderCompat = new ClipBuilderCompat();
            builder = builderCompat;
            builderCompat.clip = clip;
            builderCompat.source = ContentInfo.SOURCE_INPUT_METHOD;
        }
        // Link URI and options, including any added content-info extra, go onto the payload before
        // it is built.
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(opts);
        // True only when commit returns null.
        return InputContentSupport.commit(ic, builder.build()) == null;
    }

    @Override
    public void invoke(Object obj) {
        // Types 16 to 21 pass target to one PlayerEventListener method each; 23 to 25 change a
        // PlaybackState; any other type does nothing.
        switch (this.type) {
            case 16:
                RendererConfig rendererConfiguration = (RendererConfig) this.target;
                ((PlayerEventListener) obj).onRendererConfig(rendererConfiguration);
                return;
            case 17:
                PlaybackError error = (PlaybackError) this.target;
                ((PlayerEventListener) obj).onError(error);
                return;
            case 18:
                PlayerNotice notice = (PlayerNotice) this.target;
                ((PlayerEventListener) obj).onNotice(notice);
                return;
            case 19:
                ((PlayerEventListener) obj).onRendererConfig(((PlaybackHolder) this.target).player.settings);
                return;
            case 20:
                ((PlayerEventListener) obj).onMediaSourceConfig((MediaSourceConfig) this.target);
                return;
            case 21:
                List trackSelections = (List) this.target;
                ((PlayerEventListener) obj).onTrackList(trackSelections);
                return;
            case 23:
                ((PlaybackState) obj).settings = (PlaybackSettings) this.target;
                return;
            case 24:
                OffsetHolder offset = (OffsetHolder) this.target;
                PlaybackState playbackState = (PlaybackState) obj;
                // Offsets add up across calls; an offset of 3, -2 applied to 10, 10 gives 13, 8.
                playbackState.offsetX += offset.deltaX;
                playbackState.offsetY += offset.deltaY;
                return;
            case 25:
                ((PlaybackState) obj).layoutBounds = ((LayoutState) this.target).bounds;
                return;
            default:
                return;
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, Result result) {
        // Target must be the MainActivity that owns the channel.
        MainActivity mainActivity = (MainActivity) this.target;

        String method = methodCall.method;
        if (method != null) {
            // Switches on the method's hash code, then confirms with equals so a colliding name
            // drops to notImplemented instead of running the wrong case.
            switch (method.hashCode()) {
                case -1775209070:
                    if (method.equals("restartApp")) {
                        Integer delay = (Integer) methodCall.argument("delay");
                        // A missing delay argument defaults to 1000 ms.
                        int delayMillis = delay != null ? delay.intValue() : 1000;
                        // Restart runs later on the main looper; success is sent at once, before
                        // the restart.
                        new Handler(Looper.getMainLooper()).postDelayed(new RestartTask(mainActivity, 19), delayMillis);
                        result.success(Boolean.TRUE);
                        return;
                    }
                    break;
                case -1162928554:
                    if (method.equals("linkVerifySettings")) {
                        // Both settings screens below are opened for this app's own package URI.
                        Uri packageUri = Uri.parse("package:" + mainActivity.getPackageName());
                        try {
                            Intent intent;
                            // API 31 and up use the open-by-default settings action; older
                            // versions target that settings activity by class name.
                            if (Build.VERSION.SDK_INT >= 31) {
                                intent = new Intent("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", packageUri);
                            } else {
                                intent = new Intent("android.intent.action.MAIN", packageUri).setClassName("com.android.settings", "com.android.settings.applications.InstalledAppOpenByDefaultActivity");
                            }
                            mainActivity.startActivity(intent);
                            result.success(null);
                            return;
                        } catch (Throwable e) {
                            // Any Throwable from the first launch falls back to the app details
                            // screen, still replying success.
                            mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri));
                            result.success(null);
                            return;
                        }
                    }
                    break;
                case -485727911:
                    if (method.equals("getProxyPort")) {
                        // Replies with the current ProxyServer port.
                        result.success(ProxyServer.port);
                        return;
                    }
                    break;
                case -459909374:
                    if (method.equals("executeCode")) {
                        try {
                            String codeArgument = (String) methodCall.argument("code");
                            // A null code argument becomes empty and is rejected with INVALID_CODE
                            // before the Python runtime is touched.
                            String code = codeArgument == null ? "" : codeArgument;
                            if (code.length() == 0) {
                                result.error("INVALID_CODE", "代码不能为空", null);
                                return;
                            }
                            PyObject module = Python.getInstance().getModule("test");
                            // Runs the code through execute_code in the test module and takes its
                            // string form.
                            String output = module.callAttr("execute_code", code).toString();
                            // Trim whitespace and space characters from both ends
                            int end = output.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            // Scans forward to the first non-space, then backward from the end;
                            // for "  ab \n" start ends at 2 and end at 3, giving "ab", while an
                            // all-space string leaves start past end and yields an empty string.
                            // Character.isSpaceChar also catches Unicode spaces such as no-break
                            // space.
                            while (start <= end) {
                                char current = output.charAt(!startFound ? start : end);
                                boolean isSpace = Character.isWhitespace(current) || Character.isSpaceChar(current);
                                if (startFound) {
                                    if (!isSpace) {
                                        break;
                                    }
                                    end--;
                                } else if (isSpace) {
                                    start++;
                                } else {
                                    startFound = true;
                                }
                            }
                            String trim = output.subSequence(start, end + 1).toString();
                            result.success(MapsKt.mapOf(new Pair("textOutputOrError", trim)));
                            return;
                        } catch (Exception e) {
                            // Failures still reply success under the same key with an error
                            // prefix, using the message or, if it is null, the exception's string
                            // form.
                            result.success(MapsKt.mapOf(new Pair("textOutputOrError", StringConcat.concat2("执行错误: ", e.getMessage() != null ? e.getMessage() : e.toString()))));
                            return;
                        }
                    }
                    break;
                case -290421908:
                    if (method.equals("prepareProxySpider")) {
                        // Runs on the activity's executor; the task sends the reply itself, in
                        // mode 0 here and mode 1 for testSpider.
                        mainActivity.executor.execute(new SpiderCallTask(methodCall, mainActivity, (MethodResultReporter) result, 0));
                        return;
                    }
                    break;
                case 3015911:
                    if (method.equals("back")) {
                        // Launches the home screen as a new task, sending the app to the
                        // background.
                        Intent homeIntent = new Intent("android.intent.action.MAIN");
                        homeIntent.addCategory("android.intent.category.HOME");
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(homeIntent);
                        return;
                    }
                    break;
                case 104263205:
                    if (method.equals("music")) {
                        String title = (String) methodCall.argument("title");
                        // Title goes into both the query and title extras; artist and album are
                        // added only when given.
                        Intent searchIntent = new Intent("android.intent.action.MEDIA_SEARCH");
                        searchIntent.putExtra("query", title);
                        searchIntent.putExtra("android.intent.extra.title", title);
                        String artist = (String) methodCall.argument("artist");
                        if (artist != null) {
                            searchIntent.putExtra("android.intent.extra.artist", artist);
                        }
                        String album = (String) methodCall.argument("album");
                        if (album != null) {
                            searchIntent.putExtra("android.intent.extra.album", album);
                        }
                        searchIntent.addCategory("android.intent.category.DEFAULT");
                        try {
                            // Starts only if some activity resolves the search; a Throwable or no
                            // match falls through to the play-from-search action.
                            if (mainActivity.getPackageManager().resolveActivity(searchIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                mainActivity.startActivity(searchIntent);
                                result.success(Boolean.TRUE);
                                return;
                            }
                        } catch (Throwable ignored) {
                        }
                        try {
                            // Same intent and extras, retried under the play-from-search action.
                            searchIntent.setAction("android.media.action.MEDIA_PLAY_FROM_SEARCH");
                            if (mainActivity.getPackageManager().resolveActivity(searchIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                mainActivity.startActivity(searchIntent);
                                result.success(Boolean.TRUE);
                                return;
                            }
                        } catch (Throwable ignored) {
                        }
                        // Reached only when neither action resolves, or both attempts threw.
                        result.success(Boolean.FALSE);
                        return;
                    }
                    break;
                case 683794573:
                    if (method.equals("setPipAutoEnterEnabled")) {
                        // Below API 31 nothing is changed but success is still sent; a missing
                        // autoEnable means false.
                        if (Build.VERSION.SDK_INT >= 31) {
                            PictureInPictureParams.Builder createPictureInPictureParamsBuilder = PictureInPictureBuilder.create();
                            Boolean autoEnable = (Boolean) methodCall.argument("autoEnable");
                            mainActivity.setPictureInPictureParams(createPictureInPictureParamsBuilder.setAutoEnterEnabled(autoEnable != null ? autoEnable.booleanValue() : false).build());
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case 1201819994:
                    if (method.equals("pythonCall")) {
                        try {
                            String functionArgument = (String) methodCall.argument("function");
                            String function = functionArgument == null ? "" : functionArgument;
                            // Arguments that are not a Map are treated as empty; every entry
                            // except function is copied in insertion order.
                            Object arguments = methodCall.arguments;
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            if (map == null) {
                                map = MapsKt.emptyMap();
                            }
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                if (!"function".equals(entry.getKey())) {
                                    linkedHashMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                            PyObject module = Python.getInstance().getModule("test");
                            // get_python_version is the only supported name; it replies with a
                            // fixed label, the module's version string and the platform.
                            if (function.equals("get_python_version")) {
                                try {
                                    String versionInfo = module.callAttr("get_python_version").toString();
                                    result.success(MapsKt.mapOf(new Pair[]{new Pair("version", "Python 已加载"), new Pair("version_info", versionInfo), new Pair("platform", "Android")}));
                                    return;
                                } catch (Exception e) {
                                    result.error("PYTHON_ERROR", "获取版本信息失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            // Any other name, including a missing one, gets UNKNOWN_FUNCTION.
                            result.error("UNKNOWN_FUNCTION", "Unknown Python function: " + function, null);
                            return;
                        } catch (Exception e) {
                            result.error("PYTHON_ERROR", e.getMessage(), null);
                            return;
                        }
                    }
                    break;
                case 1486509130:
                    if (method.equals("biliSendCommAntifraud")) {
                        try {
                            Integer actionArgument = (Integer) methodCall.argument("action");
                            // Missing numeric arguments default to 0 and missing strings to empty;
                            // pictures is added only when present.
                            int action = actionArgument != null ? actionArgument.intValue() : 0;
                            Number oid = (Number) methodCall.argument("oid");
                            if (oid == null) {
                                oid = 0L;
                            }
                            long oidValue = oid.longValue();
                            Integer typeArgument = (Integer) methodCall.argument("type");
                            int commentType = typeArgument != null ? typeArgument.intValue() : 0;
                            Number rpid = (Number) methodCall.argument("rpid");
                            if (rpid == null) {
                                rpid = 0L;
                            }
                            long rpidValue = rpid.longValue();
                            Number root = (Number) methodCall.argument("root");
                            if (root == null) {
                                root = 0L;
                            }
                            long rootValue = root.longValue();
                            Number parent = (Number) methodCall.argument("parent");
                            if (parent == null) {
                                parent = 0L;
                            }
                            long parentValue = parent.longValue();
                            Number ctime = (Number) methodCall.argument("ctime");
                            if (ctime == null) {
                                ctime = 0L;
                            }
                            long ctimeValue = ctime.longValue();
                            String commentText = (String) methodCall.argument("comment_text");
                            if (commentText == null) {
                                commentText = "";
                            }
                            String pictures = (String) methodCall.argument("pictures");
                            String sourceId = (String) methodCall.argument("source_id");
                            if (sourceId == null) {
                                sourceId = "";
                            }
                            Number uid = (Number) methodCall.argument("uid");
                            long uidValue = uid != null ? uid.longValue() : 0L;
                            // Cookies default to an empty list and are copied into an ArrayList
                            // for the string-array extra, so each element must be a String.
                            List cookies = (List) methodCall.argument("cookies");
                            if (cookies == null) {
                                cookies = EmptyList.INSTANCE;
                            }
                            Intent antifraudIntent = new Intent();
                            // An explicit component in another package is launched with every
                            // value as an extra.
                            antifraudIntent.setComponent(new ComponentName("icu.freedomIntrovert.biliSendCommAntifraud", "icu.freedomIntrovert.biliSendCommAntifraud.ByXposedLaunchedActivity"));
                            antifraudIntent.putExtra("action", action);
                            antifraudIntent.putExtra("oid", oidValue);
                            antifraudIntent.putExtra("type", commentType);
                            antifraudIntent.putExtra("rpid", rpidValue);
                            antifraudIntent.putExtra("root", rootValue);
                            antifraudIntent.putExtra("parent", parentValue);
                            antifraudIntent.putExtra("ctime", ctimeValue);
                            antifraudIntent.putExtra("comment_text", commentText);
                            if (pictures != null) {
                                antifraudIntent.putExtra("pictures", pictures);
                            }
                            antifraudIntent.putExtra("source_id", sourceId);
                            antifraudIntent.putExtra("uid", uidValue);
                            antifraudIntent.putStringArrayListExtra("cookies", new ArrayList<>(cookies));
                            mainActivity.startActivity(antifraudIntent);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    break;
                case 1723781655:
                    if (method.equals("testSpider")) {
                        mainActivity.executor.execute(new SpiderCallTask(methodCall, mainActivity, (MethodResultReporter) result, 1));
                        return;
                    }
                    break;
            }
        }
        // Null or unrecognised method names end here.
        result.notImplemented();
    }

    /**
     * Target is another ChannelHandler whose own target is a KeyEventDispatcher.
     */
    @Override
    public void handleKeyEventResult(Object obj) {
        ChannelHandler handler = (ChannelHandler) this.target;
        // A null reply or unreadable JSON leaves handled false, and the dispatcher is still told
        // the result.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventDispatcher) handler.target).setHandled(handled);
    }

    /**
     * Keeps only layoutState, as type 25, so invoke copies its bounds into a PlaybackState.
     */
    public ChannelHandler(ViewHolderContext context, ExceptionInfo info, LayoutState layoutState, IOException exception, boolean flag) {
        this.type = 25;
        this.target = layoutState;
    }

    /**
     * Keeps target and type as given; context is not stored.
     */
    public ChannelHandler(ViewHolderContext context, Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Always sets type 26 with the given target.
     */
    public ChannelHandler(ViewHolderContext context, Object target, long value) {
        this.type = 26;
        this.target = target;
    }
}
