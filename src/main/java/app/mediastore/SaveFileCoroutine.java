/*
 * A coroutine body that saveFile launches when kind is not 0. It performs one blocking
 * saveFileToMedia call on the caller's dispatcher and reports the resulting map through
 * MethodResultReporter.success. create copies the captured fields into a fresh instance bound to
 * the given continuation, invoke builds and runs such an instance, and the body has no suspension
 * point.
 */
package app.mediastore;

import channel.MethodResultReporter;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SaveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $fileName;
    public final String $filePath;
    public final boolean $replace;
    public final MethodResultReporter $result;
    public final String $saveDir;
    public final MediaStoreSaver this$0;

    /**
     * The constructor's filePath, fileName, saveDir order matches saveFile's str, str2, str3.
     * Callers must keep that order.
     */
    public SaveFileCoroutine(MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, String str, String str2, String str3, boolean z) {
        super(2, continuation);
        this.this$0 = mediaStoreSaver;
        this.$filePath = str;
        this.$fileName = str2;
        this.$saveDir = str3;
        this.$replace = z;
        this.$result = methodResultReporter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$filePath;
        String str2 = this.$fileName;
        String str3 = this.$saveDir;
        boolean z = this.$replace;
        return new SaveFileCoroutine(this.$result, this.this$0, continuation, str, str2, str3, z);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveFileCoroutine saveFileCoroutine = (SaveFileCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveFileCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure result, its exception is rethrown before any save
        // starts.
        ResultKt.throwOnFailure(obj);
        this.$result.success(MediaStoreSaver.saveFileToMedia(this.this$0, this.$filePath, this.$fileName, this.$saveDir, this.$replace));
        return Unit.INSTANCE;
    }
}
