/*
 * Extends VideoView with drag-driven seeking, volume and brightness helpers and pinch resizing,
 * all acting on the player and controls held in Video_View_Activity's static fields. forward and
 * backward turn a horizontal drag distance into a share of the video's duration, update the time
 * label and progress bar, and seek. The volume helpers scale vertical drag against screen height,
 * and the brightness helpers step a system setting by a fixed amount. The scale listener keeps a
 * running width and height seeded in onScaleBegin, multiplies them on each onScale, and writes the
 * result to the surface holder and the shared layout params.
 */
package com.selvedex.hdvideoplayer.Extar;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;
import com.selvedex.hdvideoplayer.R;

import java.util.Formatter;
import java.util.Locale;

public class VitamioView extends VideoView {

    /**
     * Pinch widths below 300 px snap back to the player view's current size.
     */
    static final int MIN_WIDTH = 300;

    Context context;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mLastMotionX;
    private float mLastMotionY;
    private int startX, startY;
    private int threshold;
    private AudioManager mAudioManager;
    float width, height;
    /**
     * Drag-mode flags that the scale listener clears when a pinch starts or scales.
     */
    boolean volume, brightness, forward;
    /**
     * Brightness change per lightUp or lightDown call, on the 0..255 system scale.
     */
    final int BRIGHTNESS_STEP = 10;
    private int orginalLight;
    boolean isGesture = true;
    GestureDetector gestureDetector;

    private boolean isClick = true;
    private int seekForwardTime = 2000, seekBackwardTime = 2000;
    private long newPosition = -1;

    public VitamioView(Context context) {
        super(context);
        init(context);
    }

    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }

    /**
     * Consumes onDown so the detector follows the whole gesture; a double tap is consumed and has
     * no other effect.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return true;
        }

    }


    public VitamioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // init has already run inside the three-argument constructor, so this second call replaces
        // the audio manager and both detectors with new ones.
        init(context);
    }

    /**
     * Must run before any helper, since it sets the context used for settings access and the
     * display size that scales drags.
     */
    public void init(Context context) {
        this.context = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mScaleGestureDetector = new ScaleGestureDetector(context, new VitamioView.MyScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public VitamioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void forward(float deltaX) {
        if (Video_View_Activity.surfaceView != null) {
            // get current song position
            int currentPosition = Video_View_Activity.surfaceView.getCurrentPosition();
            // The drag is taken as a fraction of screen width applied to the whole duration: on a
            // 1080 px screen, deltaX 108 on a 600000 ms video adds 60000 ms.
            int forwardtime = (int) ((deltaX / width) * Video_View_Activity.surfaceView.getDuration());
            int finalforward = currentPosition + forwardtime;

            // The target is passed as computed to the time label, the progress bar and seekTo.
            Video_View_Activity.forward_text.setText(getDuration(finalforward));
            Log.d(Listview_activity.TAG, "forward: " + finalforward);
            Video_View_Activity.skProgress1.setProgress(finalforward);
                // forward song
            Video_View_Activity.surfaceView.seekTo(finalforward);

        }
    }

    public void backward(float deltaX) {
        // get current song position
        if (Video_View_Activity.surfaceView != null) {
            int currentPosition = Video_View_Activity.surfaceView.getCurrentPosition();
            // Same width-scaled share of the duration as forward, subtracted from the current
            // position.
            int backwardtime = (int) ((deltaX / width) * Video_View_Activity.surfaceView.getDuration());
            int finalbackward = currentPosition - backwardtime;

            Video_View_Activity.forward_text.setText(getDuration(finalbackward));
                // backward song
            Video_View_Activity.skProgress1.setProgress(finalbackward);
                Video_View_Activity.surfaceView.seekTo(finalbackward);
        }
    }

    /**
     * Formats milliseconds as time text and shows hours only when nonzero: 3725000 ms is 3725 s,
     * which gives 1:02:05, and 65000 ms gives 01:05. Minutes wrap at 60 because hours are shown
     * separately, and formatting follows the default locale.
     */
    public static String getDuration(int milliseconds) {

        long seconds = milliseconds / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / (60 * 60);

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return h > 0 ? mFormatter.format("%d:%02d:%02d", h, m, s).toString() : mFormatter.format("%02d:%02d", m, s).toString();
    }

    /**
     * 音量减小
     */
    private void volumeDown(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A drag of one third of the screen height spans the whole range: with max 15 and height
        // 2400, deltaY 400 lowers by (400/2400)*15*3 = 7.5, truncated to 7, floored at 0.
        int down = (int) ((deltaY / height) * max * 3);
        int volume = Math.max(currentvolume - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d(Listview_activity.TAG, "volumeUp: " + volume);

        // The icon shows the off drawable only when the new level is exactly 0.
        if (volume == 0) {
            Video_View_Activity.vol_image.setImageResource(R.drawable.volume_off);

        } else {
            Video_View_Activity.vol_image.setImageResource(R.drawable.volume_on);
        }
        Video_View_Activity.seekbar_vol.setProgress(volume);

    }

    private void volumeUp(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) ((deltaY / height) * max * 3);
        // Capped at the stream maximum; flags 0 sets the level without the system volume UI.
        int volume = Math.min(currentvolume + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d(Listview_activity.TAG, "volumeUp: " + volume);
        Video_View_Activity.seekbar_vol.setProgress(volume);
        if (volume == 0) {
            Video_View_Activity.vol_image.setImageResource(R.drawable.volume_off);

        } else {
            Video_View_Activity.vol_image.setImageResource(R.drawable.volume_on);
        }
    }

    private void lightDown(float deltaY) {
        // deltaY is not used. Each call steps by BRIGHTNESS_STEP only while the result stays above
        // 0, so a level of 10 or less stays put.
        int currentlight = getCurrentBrightness();
        if (currentlight - BRIGHTNESS_STEP > Screen.Brightness.LOW) {
            currentlight = currentlight - BRIGHTNESS_STEP;
            setScreenBrightness(Video_View_Activity.activity.getWindow(), currentlight);
            Log.d("touch", "volumeDown: " + currentlight);
        }
    }

    private void lightUp(float deltaY) {
        int currentlight = getCurrentBrightness();
        // The level can land exactly on 255: 245 becomes 255, while 250 is left unchanged.
        if (currentlight + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            currentlight = currentlight + BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(currentlight));
            setScreenBrightness(Video_View_Activity.activity.getWindow(), currentlight);
            Log.d("touch", "volumeUp: " + currentlight);
        }

    }

    void setScreenBrightness(Window window, int num) {

        // Writing the system setting needs the WRITE_SETTINGS permission. The brightness mode is
        // not changed here.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, num);
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        // The window takes brightness as a 0..1 fraction, so 128 becomes about 0.502.
        layoutpars.screenBrightness = num / 255.0f;
        window.setAttributes(layoutpars);

        // The seek bar shows the stored setting read back, defaulting to 0, rather than num
        // itself.
        Video_View_Activity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0));

    }

    int getCurrentBrightness() {
        // Reading the level also moves the brightness seek bar to it. The setting is read three
        // times, each defaulting to 0 when absent.
        Video_View_Activity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    @Override
    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Running pinch size, seeded in onScaleBegin and compounded by each onScale.
         */
        private int mW, mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Any exception thrown during a scale step is caught and dropped, so that step ends
            // without effect and the event is still reported as handled.
            try {
                brightness = false;
                volume = false;
                forward = false;
                isGesture = true;
                Video_View_Activity.bright_image.setVisibility(View.GONE);
                Video_View_Activity.seekBar.setVisibility(View.GONE);
                Video_View_Activity.vol_image.setVisibility(View.GONE);
                Video_View_Activity.seekbar_vol.setVisibility(View.GONE);
                Video_View_Activity.forward_layout.setVisibility(View.GONE);
                Video_View_Activity.forward_text.setVisibility(View.GONE);

                // The factor is relative to the previous event, so 1000x560 at 0.5 becomes
                // 500x280. Because 500 is under 300? No, it is above, but a further 0.5 gives 250,
                // which is under 300, so the size resets to the player view's size.
                mW = (int) (mW * detector.getScaleFactor());
                mH = (int) (mH * detector.getScaleFactor());
                if (mW < MIN_WIDTH) {
                    mW = Video_View_Activity.surfaceView.getWidth();
                    mH = Video_View_Activity.surfaceView.getHeight();
                }

                Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + mW % mH);

                // The same size goes to the surface buffer and to the shared layout params.
                setFixedVideoSize(mW, mH);
                Video_View_Activity.mRootParam.height = mH;
                Video_View_Activity.mRootParam.width = mW;

                invalidate();

            } catch (Exception e) {

            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;

            Video_View_Activity.bright_image.setVisibility(View.GONE);
            Video_View_Activity.seekBar.setVisibility(View.GONE);
            Video_View_Activity.vol_image.setVisibility(View.GONE);

            Video_View_Activity.seekbar_vol.setVisibility(View.GONE);
            Video_View_Activity.forward_layout.setVisibility(View.GONE);
            Video_View_Activity.forward_text.setVisibility(View.GONE);

            // Seeded from the player view's current on-screen size, so each pinch starts from what
            // is shown.
            mW = Video_View_Activity.surfaceView.getWidth();
            mH = Video_View_Activity.surfaceView.getHeight();

            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Only logs; the last size set in onScale is kept.
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
        }
    }


}
