/*
 * Drives the player screen on two 10 s videos, a.mp4 and b.mp4 in Movies. Setup taps the first row
 * of a freshly built list screen and keeps the intent it started. Each test replays that intent or
 * an outside view intent, advancing the main looper for timed work. It then checks titles, times,
 * icons, layout sizes, system volume and brightness, and the saved resume point. touch builds
 * single- and multi-finger events and feeds them to the screen's main layout, so gestures go
 * through the same path as a real touch.
 */
package com.selvedex.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;
import com.selvedex.hdvideoplayer.Extar.preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class PlayerTest extends AppTest {

    File first;
    Intent firstRow;

    @Before
    public void videos() throws Exception {
        // The File is kept so a later test can build a path beside a.mp4.
        first = video("Movies", "a.mp4", 1);
        video("Movies", "b.mp4", 1);
        android.widget.ListView files = list().findViewById(R.id.files_list);
        Shadows.shadowOf(files).performItemClick(0);
        // The ListView's context is the list screen, so this reads the intent that screen started.
        firstRow = started((android.app.Activity) files.getContext());
    }

    static String text(Video_View_Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static int image(Video_View_Activity player, int id) {
        // Returns the resource id the drawable was created from, so icons can be compared with
        // R.drawable values.
        return Shadows.shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void touch(Video_View_Activity player, int action, float... xy) {
        // Coordinates come in x,y pairs; for example (60, 200, 260, 200) makes two fingers with
        // ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = android.os.SystemClock.uptimeMillis();
        player.findViewById(R.id.main_layout).dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void playsTheListInTurnWithTitleTimesAndSeekBarsAndClosesAfterTheLast() throws Exception {
        Video_View_Activity player = play(firstRow);
        assertEquals("a.mp4", title(player));
        // The bar's maximum is the 10000 ms duration from the media info set in AppTest.
        assertEquals(10000, ((SeekBar) player.findViewById(R.id.progress)).getMax());
        idle(1000);
        // Waits in real time as well as on the looper clock before running what is queued, so the
        // time labels are refreshed.
        Thread.sleep(1300);
        idle(0);
        assertEquals("00:10", text(player, R.id.total));
        assertEquals("00:01", text(player, R.id.current));
        assertTrue(((SeekBar) player.findViewById(R.id.progress)).getProgress() >= 1000);
        idle(9000);
        // 1 s plus 9 s reaches the end of a.mp4, and the next video starts on its own.
        assertEquals("b.mp4", title(player));
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        idle(10200);
        assertTrue(player.isFinishing());
    }

    @Test
    public void opensAVideoFileFromAnotherApp() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + first.getParent() + "/b.mp4"));
        Video_View_Activity player = play(view);
        assertEquals("b.mp4", title(player));
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        // A video opened from outside has no list behind it, so Next is disabled.
        assertFalse(player.findViewById(R.id.btnNext).isEnabled());
        idle(10000);
        assertTrue(player.isFinishing());
        // With the stored list emptied, the second open finishes at once during setup.
        preferences.setVideoData(app(), "");
        java.util.Set<Thread> threads = Thread.getAllStackTraces().keySet();
        ActivityController<Video_View_Activity> closed = Robolectric.buildActivity(Video_View_Activity.class, view).setup();
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();
        Thread.sleep(500);
        // Every thread alive now existed before the second open, so closing the screen leaves none
        // of its threads running.
        assertTrue(threads.containsAll(Thread.getAllStackTraces().keySet()));
    }

    @Test
    public void controlsActOnThePlayingVideo() {
        Video_View_Activity player = play(firstRow);
        player.findViewById(R.id.start).performClick();
        assertFalse(Video_View_Activity.surfaceView.isPlaying());
        assertEquals(R.drawable.play, image(player, R.id.start));
        player.findViewById(R.id.start).performClick();
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        assertEquals(R.drawable.pause, image(player, R.id.start));

        SeekBar progress = player.findViewById(R.id.progress);
        // fromUser is true, so the screen treats this as a drag and seeks the player.
        Shadows.shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 6000, true);
        idle(0);
        assertEquals(6000, Video_View_Activity.surfaceView.getCurrentPosition());

        player.findViewById(R.id.next_layout).performClick();
        idle(200);
        assertEquals("b.mp4", title(player));
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        player.findViewById(R.id.previous_layout).performClick();
        idle(200);
        assertEquals("a.mp4", title(player));

        player.findViewById(R.id.fullscreeen_layout).performClick();
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, player.getRequestedOrientation());

        View bar = player.findViewById(R.id.bottom_control);
        touch(player, MotionEvent.ACTION_DOWN, 100, 200);
        touch(player, MotionEvent.ACTION_UP, 100, 200);
        // A tap shows the controls after a short delay, and they hide again about 4 s later.
        idle(400);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(4000);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        player.findViewById(R.id.previous_layout).performClick();
        // Previous on the first video closes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void aspectModesSizeTheVideo() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            // Every player created from here on reports a 640x360 video, so the expected sizes can
            // be worked out.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        Video_View_Activity player = play(firstRow);
        DisplayMetrics screen = player.getResources().getDisplayMetrics();
        View scale = player.findViewById(R.id.scale_layout);
        scale.performClick();
        scale.performClick();
        // After two presses the video fits the width. On a 1080 px wide screen the height is
        // 1080*360/640 = 607 in integer maths.
        assertEquals(screen.widthPixels, Video_View_Activity.surfaceView.getLayoutParams().width);
        assertEquals(screen.widthPixels * 360 / 640, Video_View_Activity.surfaceView.getLayoutParams().height);
        scale.performClick();
        assertEquals(screen.heightPixels, Video_View_Activity.surfaceView.getLayoutParams().height);
        scale.performClick();
        // The fourth mode fits the height and keeps the aspect ratio, so the width is the screen
        // height times 640/360.
        assertEquals((int) (screen.heightPixels * 640f / 360f), Video_View_Activity.surfaceView.getLayoutParams().width);
        assertEquals(R.drawable.zoom, image(player, R.id.ratio));
    }

    @Test
    public void swipesSetBrightnessVolumeAndPositionAndPinchZooms() {
        Video_View_Activity player = play(firstRow);
        float width = player.getResources().getDisplayMetrics().widthPixels;
        AudioManager audio = (AudioManager) player.getSystemService(android.content.Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The finger starts 20 px from the right edge; moving up 100 px there raises the music
        // volume.
        touch(player, MotionEvent.ACTION_DOWN, width - 20, 300);
        touch(player, MotionEvent.ACTION_MOVE, width - 21, 200);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertEquals(View.VISIBLE, player.findViewById(R.id.volume_seek).getVisibility());
        touch(player, MotionEvent.ACTION_UP, width - 21, 200);

        touch(player, MotionEvent.ACTION_DOWN, 20, 300);
        // The same upward move near the left edge sets brightness instead, both in system settings
        // (10) and on the window (10/255).
        touch(player, MotionEvent.ACTION_MOVE, 21, 200);
        assertEquals(10, Settings.System.getInt(player.getContentResolver(), "screen_brightness", 0));
        assertEquals(10 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        touch(player, MotionEvent.ACTION_UP, 21, 200);

        touch(player, MotionEvent.ACTION_DOWN, 20, 300);
        // A mostly horizontal move of a fifth of the width seeks, and the assertion expects about
        // 2000 ms, within 200.
        touch(player, MotionEvent.ACTION_MOVE, 20 + width / 5, 301);
        idle(0);
        assertEquals(2000, Video_View_Activity.surfaceView.getCurrentPosition(), 200);
        assertEquals(View.VISIBLE, player.findViewById(R.id.forward_text).getVisibility());
        touch(player, MotionEvent.ACTION_UP, 20 + width / 5, 301);

        int surface = Video_View_Activity.surfaceView.getWidth();
        touch(player, MotionEvent.ACTION_DOWN, 60, 200);
        // The second finger goes down at index 1, giving two fingers 200 px apart.
        touch(player, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
        touch(player, MotionEvent.ACTION_MOVE, 20, 200, 300, 200);
        // The gap grows to 280 px and then 320 px, which widens the surface past its size before
        // the pinch.
        touch(player, MotionEvent.ACTION_MOVE, 0, 200, 320, 200);
        assertTrue(Video_View_Activity.surfaceView.getLayoutParams().width > surface);
        assertEquals(View.VISIBLE, player.findViewById(R.id.zoom_percentage).getVisibility());
        assertTrue(text(player, R.id.zoom_percentage).endsWith("%"));
    }

    @Test
    public void videoLeftHalfWayAsksToResumeAndResumes() {
        ActivityController<Video_View_Activity> first = Robolectric.buildActivity(Video_View_Activity.class, firstRow).setup();
        // Leaves the first video at just over 4 s of its 10 s, then backs out, so a resume point
        // is stored.
        idle(4100);
        first.get().onBackPressed();
        first.pause().stop().destroy();
        Video_View_Activity player = play(firstRow);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // On this dialog the negative button is the one that resumes from the stored point.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(200);
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        assertTrue(Video_View_Activity.surfaceView.getCurrentPosition() >= 4000);
    }

    @Test
    public void incomingCallPausesThePlayingVideo() {
        Video_View_Activity player = play(firstRow);
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
        // The broadcast goes to the app context, so the screen's receiver gets it without a real
        // phone.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(0);
        assertFalse(Video_View_Activity.surfaceView.isPlaying());
        assertEquals(R.drawable.play, image(player, R.id.start));
    }
}
