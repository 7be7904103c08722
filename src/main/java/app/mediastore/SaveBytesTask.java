/*
 * Saves an in-memory byte array as a new shared-storage entry and builds the isSuccess and
 * errorMessage map that both byte-saving tasks send back. saveBytesToMedia does the work and is
 * static so SaveBytesCoroutine can call it too. The instance methods only carry the captured
 * values from create to invokeSuspend, which runs the save synchronously.
 */
package app.mediastore;

import android.net.Uri;

import app.text.StringConcat;

import channel.MethodResultReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Task used by saveBytes when kind is 0. It writes $bytes to a new entry named
 * $fileName.$extension in $relativePath and reports the resulting map through $result.
 */
public final class SaveBytesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] $bytes;
    public final String $extension;
    public final String $fileName;
    // Passed on by the caller; the bytes are written as given.
    public final int $quality;
    public final String $relativePath;
    public final boolean $replace;
    public final MethodResultReporter $result;
    public final MediaStoreSaver this$0;

    /**
     * Takes relativePath, fileName, extension in that order, unlike SaveBytesCoroutine; create
     * passes the fields back in this same order.
     */
    public SaveBytesTask(int i, MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, String str, String str2, String str3, boolean z, byte[] bArr) {
        super(2, continuation);
        this.$quality = i;
        this.this$0 = mediaStoreSaver;
        this.$relativePath = str;
        this.$fileName = str2;
        this.$extension = str3;
        this.$replace = z;
        this.$bytes = bArr;
        this.$result = methodResultReporter;
    }

    /**
     * When z is set and an entry of that name already exists in the folder, nothing is written
     * and success is reported.
     */
    public static HashMap saveBytesToMedia(MediaStoreSaver mediaStoreSaver, byte[] bArr, String str, String str2, String str3, boolean z) {
        // For fileName "clip" and extension "mp4" the name is "clip.mp4"; this full name is what
        // both the existence check and the insert use.
        String displayName = StringConcat.concat3(str, ".", str2);
        HashMap map = new HashMap<>();
        if (z && MediaStoreSaver.existsInMediaStore(mediaStoreSaver, str3, displayName)) {
            map.put("isSuccess", Boolean.TRUE);
            map.put("errorMessage", null);
            return map;
        }
        try {
            Uri uri = MediaStoreSaver.insertMediaUri(mediaStoreSaver, str2, displayName, str3);
            OutputStream openOutputStream = mediaStoreSaver.context.getContentResolver().openOutputStream(uri);
            // A null stream becomes an IOException so it ends in the same failure map as a write
            // error, with the entry's Uri in the message.
            if (openOutputStream == null) {
                throw new IOException(StringConcat.concat2("No output stream for ", uri.toString()));
            }
            // try-with-resources closes the stream even when write throws, and that IOException is
            // then caught below.
            try (OutputStream outputStream = openOutputStream) {
                outputStream.write(bArr);
            }
            map.put("isSuccess", Boolean.TRUE);
            map.put("errorMessage", null);
        } catch (IOException e) {
            e.printStackTrace();
            map.put("isSuccess", Boolean.FALSE);
            map.put("errorMessage", StringConcat.concat2("Failed to save bytes: ", e.getMessage()));
        }
        return map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveBytesTask(this.$quality, this.$result, this.this$0, continuation, this.$relativePath, this.$fileName, this.$extension, this.$replace, this.$bytes);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveBytesTask saveBytesTask = (SaveBytesTask) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveBytesTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$result.success(saveBytesToMedia(this.this$0, this.$bytes, this.$fileName, this.$extension, this.$relativePath, this.$replace));
        return Unit.INSTANCE;
    }
}
