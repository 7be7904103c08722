/*
 * Saves a list of files to shared storage one after another through SaveFileTask.copyFileToMedia
 * and folds the per-file maps into one reply map. saveFilesToMedia is static so SaveFilesCoroutine
 * can reuse it, and invokeSuspend runs it synchronously when invoke is called.
 */
package app.mediastore;

import channel.MethodResultReporter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Task used by saveFiles when kind is 0. It copies every file of $filePaths under its own name
 * into the default folder for its type and reports one map through $result.
 */
public final class SaveFilesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $filePaths;
    public final boolean $replace;
    public final MethodResultReporter $result;
    public final MediaStoreSaver this$0;

    public SaveFilesTask(MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, List list, boolean z) {
        super(2, continuation);
        this.this$0 = mediaStoreSaver;
        this.$filePaths = list;
        this.$replace = z;
        this.$result = methodResultReporter;
    }

    /**
     * isSuccess is true only when every file was saved; errorMessage is the first failure's.
     */
    public static HashMap saveFilesToMedia(MediaStoreSaver mediaStoreSaver, List list, boolean z) {
        boolean allSaved = true;
        Object errorMessage = null;
        // Every path is tried even after a failure; an empty list gives isSuccess true and
        // errorMessage null. A non-String element throws ClassCastException.
        for (Object path : list) {
            String str = (String) path;
            // Each file keeps its own base name, so "/data/x/a.png" is saved as "a.png", and the
            // empty folder selects the type's default one.
            HashMap map = SaveFileTask.copyFileToMedia(mediaStoreSaver, str, new File(str).getName(), "", z);
            // A map whose isSuccess is missing or not TRUE counts as a failure.
            if (!Boolean.TRUE.equals(map.get("isSuccess"))) {
                // allSaved is still true only at the first failure, so when the first and third
                // files fail, the reply carries the first one's message.
                if (allSaved) {
                    errorMessage = map.get("errorMessage");
                }
                allSaved = false;
            }
        }
        HashMap map = new HashMap<>();
        map.put("isSuccess", allSaved);
        map.put("errorMessage", errorMessage);
        return map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveFilesTask(this.$result, this.this$0, continuation, this.$filePaths, this.$replace);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveFilesTask saveFilesTask = (SaveFilesTask) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveFilesTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$result.success(saveFilesToMedia(this.this$0, this.$filePaths, this.$replace));
        return Unit.INSTANCE;
    }
}
