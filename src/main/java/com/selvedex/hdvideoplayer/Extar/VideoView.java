/*
 * Plays a video file on its own surface through one MediaPlayer at a time. setVideoPath releases
 * any previous player, builds a new one, hands it the stored listeners and the surface if one
 * exists, and prepares it in the background. The prepared callback sets mPrepared, applies any
 * pending seek and starts playback. Until then every control call is ignored or answers 0, except
 * seekTo, which is held until the player is prepared. The surface callbacks attach and detach the
 * display as the surface comes and goes.
 */
package com.selvedex.hdvideoplayer.Extar;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * A ResizeSurfaceView that plays one video at a time through MediaPlayer. A video starts once it
 * is prepared; a seekTo made before that takes effect then. It draws on this view's surface once
 * the surface exists and plays without it until then.
 */
public class VideoView extends ResizeSurfaceView implements SurfaceHolder.Callback {

    /**
     * Null before the first setVideoPath, after release, and after a failed open.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set only by the current player's prepared callback and cleared by release. Release also
     * nulls the player, so this guard keeps the controls and getters off a null player too.
     */
    private boolean mPrepared;
    /**
     * Pending seek in ms; 0 means none, because the prepared callback seeks only when this is
     * above 0.
     */
    private int mSeekWhenPrepared;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * The three listeners are stored so that each new player made by setVideoPath is given the
     * same ones.
     */
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    public VideoView(Context context) {
        this(context, null, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Replaces the video already loaded and starts preparing this one.
     */
    public void setVideoPath(String path) {
        // Only one player exists at a time. release also clears mPrepared, so the controls stay
        // idle until the new video is prepared.
        release();
        // A seek left pending for the previous video must not carry over to this one.
        mSeekWhenPrepared = 0;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is set before the outer listener runs, so any start or seekTo it
                    // makes reaches the player.
                    mPrepared = true;
                    if (mSeekWhenPrepared > 0) {
                        mp.seekTo(mSeekWhenPrepared);
                    }
                    // Playback begins here even if start() was never called.
                    mp.start();
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                }
            });
            player.setOnCompletionListener(mOnCompletionListener);
            player.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            player.setDataSource(path);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            // Returns at once; the prepared callback above runs when preparation ends.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("VideoView", "cannot open " + path, e);
            // The error is only logged. The view is left with no player, so the getters return 0
            // and the controls do nothing.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public void start() {
        // A start made while the video is still preparing is dropped, not queued.
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Goes on playing a paused video.
     */
    public void resume() {
        start();
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Example: seekTo(6000) during preparation stores 6000, and the prepared callback
            // seeks there before starting. seekTo(0) stores 0, which the callback skips.
            mSeekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // 0 also covers "no player" and "still preparing".
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return mPrepared ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPrepared ? mMediaPlayer.getVideoHeight() : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        // Also applied to the live player, so a listener set after setVideoPath still fires for
        // the current video.
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    /**
     * A view that leaves the screen stops its video.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player created later can draw here at once.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            // The player is not stopped; it goes on playing without a picture until a new surface
            // is created.
            mMediaPlayer.setDisplay(null);
        }
    }
}
