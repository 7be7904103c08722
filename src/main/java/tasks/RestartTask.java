package tasks;

import android.content.Intent;

import com.example.peekpili.MainActivity;

/** Posted by restartApp: starts the app's launch activity again in a cleared task. */
public final class RestartTask implements Runnable {
    public final MainActivity activity;
    public final int type;

    public RestartTask(MainActivity mainActivity, int type) {
        this.activity = mainActivity;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK needs NEW_TASK; together they drop the old activities before the launch
        // activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finished after the new start is requested.
        activity.finish();
    }
}
