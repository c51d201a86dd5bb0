/*
 * Sizes a video surface for one of five layout modes and lets a pinch gesture rescale it. Each new
 * size goes both to the surface holder and to the layout params shared through
 * Video_View_Activity. setVideoLayout reads the video's dimensions from
 * Video_View_Activity.surfaceView, so a video must already be loaded there, and setAspectRatio
 * reapplies it with the last stored ratio. The scale listener captures the player view's size in
 * onScaleBegin and multiplies it by each onScale factor, hiding the brightness, volume and seek
 * overlays while a pinch runs. The volume and brightness helpers change system values and mirror
 * them into the activity's seek bars, while forward and backward seek by fixed steps.
 */
package com.selvedex.hdvideoplayer.Extar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;

/**
 * Video surface that sizes itself for a chosen layout mode and resizes on pinch. Its volume and
 * brightness helpers also push their values into the static controls of Video_View_Activity.
 */
public class ResizeSurfaceView extends SurfaceView {
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Touch slop in pixels, set in the constructor from 18dp through dip2px.
     */
    private int threshold;
    /**
     * Smallest width a pinch may produce; below it onScale snaps back to the player view's current
     * size.
     */
    static final int MIN_WIDTH = 100;
    /**
     * Fixed seek steps in milliseconds used by forward and backward.
     */
    private int seekForwardTime = 2000 , seekBackwardTime = 2000;

    /**
     * Layout modes read by setVideoLayout; ORIGIN only keeps native size when the video fits,
     * otherwise it takes the same path as SCALE.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public static final int VIDEO_LAYOUT_FIT_PARENT = 4;

    Context context;
    private float mLastMotionX;
    private float mLastMotionY;
    private int startX, startY;
    private AudioManager mAudioManager;
    /**
     * Display size in pixels read once at construction; height scales vertical drag distance in
     * the volume helpers.
     */
    float width, height;
    boolean volume, brightness, forward;
    /**
     * Brightness change per lightUp or lightDown call, on the system 0..255 scale.
     */
    final int BRIGHTNESS_STEP= 10;
    private int orginalLight;
    boolean isGesture = true;
    GestureDetector gestureDetector;
    int widthMeasureSpec, heightMeasureSpec;
    private double timeElapsed = 0, finalTime = 0;
    private boolean isClick = true;
    private float mVideoAspectRatio = 0.0F;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    /**
     * Last ratio given to setVideoLayout; it starts at 0, which setVideoLayout treats as unset and
     * replaces with the video's own ratio.
     */
    private float mAspectRatio = 0;
    /**
     * Native video size captured in setVideoLayout and given to the holder as the buffer size at
     * the end of that method.
     */
    private int mSurfaceHeight;
    private int mSurfaceWidth;

    /**
     * Bounds of the system brightness scale checked by lightUp and lightDown.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }

    public ResizeSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Requests a surface pixel format that carries transparency.
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        threshold = dip2px(context, 18);
        mScaleGestureDetector = new ScaleGestureDetector(context, new MyScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: 18dp at density
     * 2.75 is 49.5, plus 0.5 gives 50.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the specs it is given directly as the measured size with no aspect logic; the
        // on-screen size comes from the layout params set in setVideoLayout and onScale.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Seeks ahead by seekForwardTime but never past the duration: at 9000 of 10000 ms it goes to
     * 10000 instead of 11000. Does nothing when no player view is set.
     */
    public void forward() {

        if (Video_View_Activity.surfaceView != null) {

            // get current song position
            int currentPosition = Video_View_Activity.surfaceView.getCurrentPosition();
            // check if seekForward time is lesser than song duration
            if (currentPosition + seekForwardTime <= Video_View_Activity.surfaceView.getDuration()) {
                // forward song
                Video_View_Activity.surfaceView.seekTo(currentPosition + seekForwardTime);
            } else {
                // forward to end position
                Video_View_Activity.surfaceView.seekTo(Video_View_Activity.surfaceView.getDuration());
            }
        }
    }

    /**
     * Seeks back by seekBackwardTime with a floor of 0: from 1500 ms it goes to 0.
     */
    public void backward() {
        // get current song position
        if (Video_View_Activity.surfaceView != null) {
            int currentPosition = Video_View_Activity.surfaceView.getCurrentPosition();
            // check if seekBackward time is greater than 0 sec
            if (currentPosition - seekBackwardTime >= 0) {
                // backward song
                Video_View_Activity.surfaceView.seekTo(currentPosition - seekBackwardTime);
            } else {
                // backward to starting position
                Video_View_Activity.surfaceView.seekTo(0);
            }
        }
    }

    /**
     * Keeps the ratio from the previous setVideoLayout call and changes only the mode.
     */
    public void setAspectRatio(int layout) {
        setVideoLayout(layout, mAspectRatio);
    }


    /**
     * 音量减小
     */
    private void volumeDown(float deltaY) {

        // A drag of one third of the screen height spans the whole range: with max 15 and height
        // 1920, deltaY 320 gives (320/1920)*15*3 = 7.5, truncated to 7 steps down, floored at 0.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int down = (int) ((deltaY / height) * max * 3);
        int volume = Math.max(currentvolume - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Video_View_Activity.seekbar_vol.setProgress(volume);

    }

    private void volumeUp(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) ((deltaY / height) * max * 3);
        int volume = Math.min(currentvolume + up, max);
        // Flags 0 sets the level without showing the system volume UI; the capped value is then
        // copied to the volume seek bar.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Video_View_Activity.seekbar_vol.setProgress(volume);

    }

    private void lightDown(float deltaY) {

        // deltaY is not used. Each call steps down by BRIGHTNESS_STEP, but only while the result
        // stays above 0, so a level of 10 or less is left as is.
        int currentlight = getCurrentBrightness();
        if (currentlight - BRIGHTNESS_STEP > Screen.Brightness.LOW) {
            currentlight = currentlight - BRIGHTNESS_STEP;
            setScreenBrightness(Video_View_Activity.activity.getWindow(), currentlight);
            try {
                // The seek bar is refreshed from the stored setting after setScreenBrightness has
                // written it.
                Video_View_Activity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void lightUp(float deltaY) {

        int currentlight = getCurrentBrightness();
        // The limit check lets the level land exactly on 255: 245 becomes 255, while 250 is left
        // unchanged.
        if (currentlight + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            currentlight = currentlight + BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(currentlight));
            setScreenBrightness(Video_View_Activity.activity.getWindow(), currentlight);
            try {
                Video_View_Activity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Applies num system-wide and to the given window. The mode is switched to manual first so the
     * stored level is used; Settings.System writes like these need the WRITE_SETTINGS permission.
     */
    void setScreenBrightness(Window window, int num) {

        Video_View_Activity.seekBar.setProgress(num);
        final ContentResolver cResolver = context.getContentResolver();

        //first set the brightness mode to manual
        Settings.System.putInt(cResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(cResolver,
                Settings.System.SCREEN_BRIGHTNESS, num);

        final WindowManager.LayoutParams layoutPars = window.getAttributes();
        // window brightness is a fraction from 0 to 1
        layoutPars.screenBrightness = num / 255.0f;
        window.setAttributes(layoutPars);

    }

    /**
     * Returns the system brightness level, or 0 when the setting cannot be found.
     */
    int getCurrentBrightness() {
        ContentResolver cResolver = context.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return screenBrightness;
    }


    /**
     * Sets the holder's buffer size; the system scales that buffer to the view's bounds.
     */
    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }


    /**
     * Computes the displayed size for a layout mode. It writes into Video_View_Activity.mRootParam, a
     * layout object shared and changed in place. Video_View_Activity.surfaceView must already hold a
     * video.
     */
    public void setVideoLayout(int Layout, float aspectRatio) {
        FrameLayout.LayoutParams lp;

        // windowWidth and windowHeight come from ScreenResolution as the first and second members
        // of the pair.
        Pair<Integer, Integer> res = ScreenResolution.getResolution(context);
        int windowWidth = res.first;
        int windowHeight = res.second;

        float windowRatio = (float) windowWidth / (float) windowHeight;
        // fall back to the video's own ratio when none is given
        mVideoAspectRatio = (float) Video_View_Activity.surfaceView.getVideoWidth() / Video_View_Activity.surfaceView.getVideoHeight();
        // Ratios at or below 0.01 count as unset. The first setAspectRatio call passes 0, so a
        // 1280x720 video uses 1280/720, about 1.78.
        float videoRatio = aspectRatio <= 0.01f ? mVideoAspectRatio : aspectRatio;

        mSurfaceHeight = Video_View_Activity.surfaceView.getVideoHeight();
        mSurfaceWidth = Video_View_Activity.surfaceView.getVideoWidth();

        // Native height is kept only when the video is smaller than the window on both axes, and
        // width is derived from it: a 640x360 video forced to ratio 1.0 becomes 360x360.
        if (Layout == ResizeSurfaceView.VIDEO_LAYOUT_ORIGIN && (mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight)) {
            lp = Video_View_Activity.mRootParam;
            lp.width = (int) (mSurfaceHeight * videoRatio);
            lp.height = mSurfaceHeight;
        } else if (Layout == ResizeSurfaceView.VIDEO_LAYOUT_ZOOM) {
            lp = Video_View_Activity.mRootParam;

            lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            lp.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        } else if (Layout == ResizeSurfaceView.VIDEO_LAYOUT_FIT_PARENT) {
            // Fits inside the parent view rather than the window, so the view must be attached and
            // laid out. For a 1000x1000 parent and ratio 2.0, the result is 1000 wide by
            // round(1000/2) = 500 high.
            ViewGroup root = (ViewGroup) getParent();
            float p = (float) root.getWidth() / root.getHeight();
            lp = Video_View_Activity.mRootParam;
            lp.width = p < videoRatio ? root.getWidth() : Math.round(root.getHeight() * videoRatio);
            lp.height = p > videoRatio ? root.getHeight() : Math.round(root.getWidth() / videoRatio);

        } else {
            // SCALE letterboxes inside the window and STRETCH fills it on both axes. For a
            // 1920x1080 window and a 4:3 video, SCALE gives 1440x1080.
            boolean full = Layout == ResizeSurfaceView.VIDEO_LAYOUT_STRETCH;
            lp = Video_View_Activity.mRootParam;
            lp.width = full || windowRatio < videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            lp.height = full || windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        }

        // The holder first gets the computed on-screen size and is then set to the native video
        // size at the next setFixedSize call, so the native size is the buffer size it keeps.
        setFixedVideoSize(Video_View_Activity.mRootParam.width, Video_View_Activity.mRootParam.height);

        invalidate();
        getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);

        // Stored so setAspectRatio can reapply the ratio under a new mode.
        mVideoLayout = Layout;
        mAspectRatio = aspectRatio;
    }

    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture, which
     * double-tap detection needs; a double tap is only logged.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float eventX = e.getX();
            float eventY = e.getY();

            Log.d("Double Tap", "Tapped at: (" + eventX + "," + eventY + ")");


            return true;
        }

    }

    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Running pinch size, seeded in onScaleBegin and updated by each onScale.
         */
        private int mW, mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // A pinch cancels any drag mode and hides the brightness, volume and seek overlays.
            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;

            Video_View_Activity.bright_image.setVisibility(View.GONE);
            Video_View_Activity.seekBar.setVisibility(View.GONE);
            Video_View_Activity.vol_image.setVisibility(View.GONE);
            Video_View_Activity.seekbar_vol.setVisibility(View.GONE);
            Video_View_Activity.forward_layout.setVisibility(View.GONE);

            // The scale factor is relative to the previous event, so the size compounds: 1000x560
            // at 0.5 becomes 500x280, then 250x140. If the width drops under MIN_WIDTH, for
            // example 180 at 0.5 gives 90, both values reset to the player view's size.
            mW = (int) (mW * detector.getScaleFactor());
            mH = (int) (mH * detector.getScaleFactor());
            if (mW < MIN_WIDTH) {
                mW = Video_View_Activity.surfaceView.getWidth();
                mH = Video_View_Activity.surfaceView.getHeight();
            }

            Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);

            // The same size goes to the surface buffer and to the shared layout params.
            setFixedVideoSize(mW, mH);
            // The new size is mirrored into Video_View_Activity's shared layout params.
            Video_View_Activity.mRootParam.height = mH;
            Video_View_Activity.mRootParam.width = mW;

            invalidate();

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
