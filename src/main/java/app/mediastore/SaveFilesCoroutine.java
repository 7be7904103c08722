/*
 * Runs one batch of file copies as a suspend lambda that never suspends: invoke makes a fresh
 * instance through create and runs invokeSuspend at once, on the calling thread. The batch itself
 * is SaveFilesTask.saveFilesToMedia with the same arguments SaveFilesTask passes, so either kind
 * gives the same reply for the same list.
 */
package app.mediastore;

import channel.MethodResultReporter;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Task used by saveFiles when kind is not 0. It copies every file of $filePaths and reports one
 * map through $result.
 */
public final class SaveFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $filePaths;
    public final boolean $replace;
    public final MethodResultReporter $result;
    public final MediaStoreSaver this$0;

    public SaveFilesCoroutine(MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, List list, boolean z) {
        super(2, continuation);
        this.this$0 = mediaStoreSaver;
        // Keeps the caller's list object rather than a copy, and create hands that same list to
        // the new instance.
        this.$filePaths = list;
        this.$replace = z;
        this.$result = methodResultReporter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveFilesCoroutine(this.$result, this.this$0, continuation, this.$filePaths, this.$replace);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveFilesCoroutine saveFilesCoroutine = (SaveFilesCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveFilesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$result.success(SaveFilesTask.saveFilesToMedia(this.this$0, this.$filePaths, this.$replace));
        return Unit.INSTANCE;
    }
}
