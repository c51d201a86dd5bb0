package com.selvedex.hdvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's screens as a user reaches them, on video files that a test puts into the
 * storage folder; every video lasts 10 s and is prepared after 100 ms.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void decoder() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
    }

    static File video(String folder, String name, int kb) throws Exception {
        File dir = new File(folder.startsWith("/") ? folder : Environment.getExternalStorageDirectory() + "/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[kb * 1024]);
        out.close();
        return file;
    }

    static Listview_activity list() {
        return Robolectric.buildActivity(Listview_activity.class).setup().get();
    }

    static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts the player with what the list screen started, and lets the video get prepared.
     */
    static Video_View_Activity play(Intent intent) {
        Video_View_Activity player = Robolectric.buildActivity(Video_View_Activity.class, intent).setup().get();
        idle(200);
        return player;
    }

    static String title(Video_View_Activity player) {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * The list a dialog shows as its own view.
     */
    static ListView listOf(Dialog dialog) {
        return (ListView) ((FrameLayout) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
