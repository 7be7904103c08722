package app.mediastore;

import android.net.Uri;

import app.text.StringConcat;

import channel.MethodResultReporter;

import java.io.File;
import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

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

    /**
     * str is the save folder, str2 the file name and str3 the source path.
     */
    public SaveFileTask(MethodResultReporter methodResultReporter, MediaStoreSaver mediaStoreSaver, Continuation continuation, String str, String str2, String str3, boolean z) {
        super(2, continuation);
        this.this$0 = mediaStoreSaver;
        this.$saveDir = str;
        this.$fileName = str2;
        this.$filePath = str3;
        this.$replace = z;
        this.$result = methodResultReporter;
    }

    /**
     * Copies the file at path str to a new entry named str2 in folder str3 (the type's default
     * folder when empty). When z is set and an entry of that name already exists in the folder,
     * nothing is written and success is reported.
     */
    public static HashMap copyFileToMedia(MediaStoreSaver mediaStoreSaver, String str, String str2, String str3, boolean z) {
        HashMap map = new HashMap<>();
        // The existence check uses the name str2 as the display name in folder str3.
        if (z && MediaStoreSaver.existsInMediaStore(mediaStoreSaver, str3, str2)) {
            map.put("isSuccess", Boolean.TRUE);
            map.put("errorMessage", null);
            return map;
        }
        // The extension is taken from the name: "photo.jpg" gives "jpg", and a name without a dot
        // gives an empty one.
        try {
            // insertMediaUri raises an IOException without declaring it.
            Uri uri = MediaStoreSaver.insertMediaUri(mediaStoreSaver, StringsKt.substringAfterLast(str2, '.', ""), str2, str3);
            // A false return means the copy failed without an exception.
            if (MediaStoreSaver.copyFileToUri(mediaStoreSaver, new File(str), uri)) {
                map.put("isSuccess", Boolean.TRUE);
                map.put("errorMessage", null);
                return map;
            }
            // The row inserted for a copy that failed is removed, so it is not taken for a saved file.
            mediaStoreSaver.context.getContentResolver().delete(uri, null, null);
            map.put("errorMessage", StringConcat.concat2("Failed to save file: ", str));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("errorMessage", StringConcat.concat2("Failed to save file: ", e.getMessage()));
        }
        // Both failure paths fall through here, so isSuccess false is set in one place.
        map.put("isSuccess", Boolean.FALSE);
        return map;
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
        // Arguments are source path, name and folder in that order.
        this.$result.success(copyFileToMedia(this.this$0, this.$filePath, this.$fileName, this.$saveDir, this.$replace));
        return Unit.INSTANCE;
    }
}
