/*
 * Wraps one byte save as a Kotlin suspend lambda whose body never suspends: invoke builds a fresh
 * copy through create and runs invokeSuspend straight away, so the write and the reply both happen
 * on whatever thread calls invoke. invokeSuspend hands the captured fields to
 * SaveBytesTask.saveBytesToMedia and sends its map to the reporter, so this class and
 * SaveBytesTask reply the same way for the same inputs.
 */
package app.mediastore;

import channel.MethodResultReporter;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Task used by saveBytes when kind is not 0. It writes $bytes to a new entry named
 * $fileName.$extension in $relativePath and reports the resulting map through $result.
 */
public final class SaveBytesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
     * Takes the three strings as extension, fileName, relativePath, an order that differs from
     * SaveBytesTask's constructor; create repeats this order when it copies the fields.
     */
    public SaveBytesCoroutine(int i, MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, String str, String str2, String str3, boolean z, byte[] bArr) {
        super(2, continuation);
        this.$quality = i;
        this.this$0 = mediaStoreSaver;
        this.$extension = str;
        this.$fileName = str2;
        this.$relativePath = str3;
        this.$replace = z;
        this.$bytes = bArr;
        this.$result = methodResultReporter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveBytesCoroutine(this.$quality, this.$result, this.this$0, continuation, this.$extension, this.$fileName, this.$relativePath, this.$replace, this.$bytes);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveBytesCoroutine saveBytesCoroutine = (SaveBytesCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveBytesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invoke passes Unit, which is never a failure, so this rethrows only when resumed with a
        // failed Result.
        ResultKt.throwOnFailure(obj);
        this.$result.success(SaveBytesTask.saveBytesToMedia(this.this$0, this.$bytes, this.$fileName, this.$extension, this.$relativePath, this.$replace));
        return Unit.INSTANCE;
    }
}
