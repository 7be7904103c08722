package app.mediastore;

import channel.MethodResultReporter;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Task used by saveFile when kind is 0. It copies one file and reports the resulting map
 * through $result.
 */
public final class SaveFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $fileName;
    public final String $filePath;
    public final boolean $replace;
    public final MethodResultReporter $result;
    public final String $saveDir;
    public final MediaStoreSaver this$0;

    public SaveFileTask(MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, String str, String str2, String str3, boolean z) {
        super(2, continuation);
        this.this$0 = mediaStoreSaver;
        this.$saveDir = str;
        this.$fileName = str2;
        this.$filePath = str3;
        this.$replace = z;
        this.$result = methodResultReporter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveFileTask(this.$result, this.this$0, continuation, this.$saveDir, this.$fileName, this.$filePath, this.$replace);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveFileTask saveFileTask = (SaveFileTask) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveFileTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$result.success(MediaStoreSaver.saveFileToMedia(this.this$0, this.$filePath, this.$fileName, this.$saveDir, this.$replace));
        return Unit.INSTANCE;
    }
}
