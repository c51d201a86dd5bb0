/*
 * Plays a list of videos full screen in one activity, with touch gestures for seeking, volume,
 * brightness and pinch zoom. onCreate builds the playlist in one of two ways: from a view intent,
 * by matching its file path against the saved JSON list, or from extras that pick a sorted and
 * filtered subset. Then init binds the views, playfunction starts the item at position or offers
 * to resume it, and click wires every listener. A scheduled executor ticks once a second into
 * monitorHandler, which refreshes the time labels and seek bars while a video plays. Controls are
 * shown and hidden through static views and a shared Handler whose pending mRunnable hides them
 * after a delay. Playback positions are saved in preferences under the list index and read back to
 * offer a resume.
 */
package com.selvedex.hdvideoplayer.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.hdvideoplayer.Extar.Constant;
import com.selvedex.hdvideoplayer.Extar.ResizeSurfaceView;
import com.selvedex.hdvideoplayer.Extar.VitamioView;
import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.Objects.Video_Data;
import com.selvedex.hdvideoplayer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Video_View_Activity extends Activity implements Runnable {
    public static Activity activity;
    /**
     * Static so the static helpers can reach it. onBackPressed sets it to null, and
     * updateStartImage, mediaPlayerMonitor and setProgressText all check for null before using it.
     */
    public static VitamioView surfaceView;
    public static ImageView ivStart;
    public static SeekBar skProgress;
    public static SeekBar skProgress1;
    public static SeekBar seekBar;
    public static SeekBar seekbar_vol;
    /**
     * Layout params of the video view, captured in playfunction. The pinch-zoom listener writes
     * width and height into this object directly.
     */
    public static FrameLayout.LayoutParams mRootParam;
    public static LinearLayout llBottomControl;
    public static ImageView vol_image;
    public static ImageView bright_image;
    public static RelativeLayout llTitleContainer;
    public static TextView forward_text;
    public static RelativeLayout forward_layout;
    LinearLayout fullscreen_layout;
    LinearLayout play_layout;
    LinearLayout pre_layout;
    LinearLayout next_layout;
    LinearLayout scale_layout;
    TextView tvTimeCurrent;
    TextView tvTimeTotal;
    TextView tvTimeCurrent1;
    TextView tvTimeTotal1;
    TextView tvTitle;
    ImageView ivFullScreen;
    ImageView ivBack;
    ImageView rotate;
    FrameLayout main_layout;
    ImageView next;
    ImageView previous;
    ImageView forward;
    ImageView backward;
    /**
     * Screen size in pixels, read once in init. The seek and volume gestures divide drag distances
     * by these values, and the brightness gesture tests whether x is below width / 2.
     */
    float width;
    float height;
    GestureDetector gestureDetector;
    FrameLayout rlParent;
    TextView zoom_percentage;
    boolean isLandscape = false;
    /**
     * A pinch that would make the video narrower than this many pixels resets the tracked size to
     * the view's current size instead of shrinking it further.
     */
    static final int MIN_WIDTH = 300;
    /**
     * Schedules mRunnable to auto-hide the controls. Every control touch removes the runnable and
     * then reposts it, so at most one hide is pending and each touch restarts the countdown.
     */
    public static Handler mHandler = new Handler();
    public static Runnable mRunnable;
    /**
     * Index into data of the video now playing. Next, previous and completion move it, and it also
     * forms the suffix of the preference keys that hold saved progress.
     */
    int position;
    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;
    private AudioManager mAudioManager;
    private ScaleGestureDetector mScaleGestureDetector;
    double mScaleFactor;
    ScheduledExecutorService myScheduledExecutorService;
    /**
     * Coordinates of the previous touch event. Each move measures its delta from here, so gesture
     * steps follow each event rather than the start of the drag.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Where the finger went down. ACTION_UP compares the final point with this one to decide
     * whether the touch moved beyond threshold.
     */
    private int startX;
    private int startY;
    private int threshold;
    /**
     * True when the player was opened by a view intent. In that mode previous and next are
     * disabled, and next, previous and completion close the activity instead of changing video.
     */
    boolean isIntent = false;
    private InterstitialAd interstitialAds;

    /**
     * Sorts by folder name in ascending order, ignoring case; used for sort index 6.
     */
    public static Comparator<Video_Data> stringLocation = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            return app1.bucket_name.compareToIgnoreCase(app2.bucket_name);
        }
    };


    /**
     * The next aspect mode to apply in the scale button's cycle, counting 0 through 4 and then
     * wrapping to 0.
     */
    int count = 0;
    boolean isback = false;
    String TAG = "video_view_activity";
    /**
     * The current playlist. It is deserialized from preferences and, for intents from the app,
     * sorted and narrowed in intentData.
     */
    ArrayList<Video_Data> data;
    Gson gson = new Gson();
    Type array_type = new TypeToken<List<Video_Data>>() {
    }.getType();
    /**
     * Colon-separated group indices taken from the extras for folder playback; it defaults to "0".
     */
    String group_pos = "0";
    String type = null;
    /**
     * Collects the chosen videos in the selection modes of intentData; it then replaces data.
     */
    ArrayList<Video_Data> temp = new ArrayList<Video_Data>();
    String selected_video;

    /**
     * These are gesture locks. A move that picks one mode clears the other two flags, and
     * ACTION_UP or a pinch resets them, so a single drag stays in brightness, volume or seek mode.
     */
    boolean brightness = true;
    boolean volume = true;
    boolean forward1 = true;
    boolean isGesture = true;
    private boolean isClick = true;

    /**
     * Sorts by title in ascending order, ignoring case; used for sort index 0.
     */
    public static Comparator<Video_Data> stringTitle = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            return app1.title.compareToIgnoreCase(app2.title);
        }
    };

    /**
     * Parses the size strings as ints and orders the largest first. For sizes "500" and "900",
     * compare returns 900 - 500 = 400, so the 900 item sorts ahead.
     */
    public static Comparator<Video_Data> stringSize = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            int size1 = Integer.parseInt(app1.size);
            int size2 = Integer.parseInt(app2.size);

            return size2 - size1;
        }
    };
    /**
     * Orders the longest first. Comparing durations 120 and 300 returns 300 - 120 = 180, which is
     * positive, so the 300 item comes first.
     */
    public static Comparator<Video_Data> stringDuration = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            return app2.duration - app1.duration;
        }
    };
    /**
     * Orders by pixel count, largest first. A 1920x1080 item (2073600 pixels) sorts ahead of a
     * 1280x720 item (921600 pixels), because compare returns 1152000.
     */
    public static Comparator<Video_Data> stringresolution = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            Log.e("sortingresolution", (String.valueOf(app2.width * app2.height - app1.width * app1.height)));
            return app2.width * app2.height - app1.width * app1.height;
        }
    };
    /**
     * Compares app2 to app1, so MIME types sort in descending order, ignoring case; used for sort
     * index 5.
     */
    public static Comparator<Video_Data> stringType = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            return app2.mime_type.compareToIgnoreCase(app1.mime_type);
        }
    };
    /**
     * Newest first: when app1 has the larger date1 it returns -1 and sorts earlier. The explicit
     * comparisons yield -1, 0 or 1 without any subtraction.
     */
    public static Comparator<Video_Data> stringdate = new Comparator<Video_Data>() {
        @Override
        public int compare(Video_Data app1, Video_Data app2) {
            return app1.date1 > app2.date1 ? -1 : app1.date1 < app2.date1 ? 1 : 0;
        }
    };




    /**
     * Chooses how the playlist and position are found, then runs init, playfunction and click in
     * that order. init binds the views and creates mRunnable, which the other two depend on.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.video_view_activity);

        // A view intent from another app. Here the saved list is loaded unsorted, so position
        // indexes that raw order.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                isIntent = true;
                if (!preferences.getVideoData(getApplicationContext()).equals("")) {
                    data = gson.fromJson(preferences.getVideoData(getApplicationContext()), array_type);
                }
                String filename = getIntent().getData().toString();
                if (filename != null) {
                    if (filename.contains("file://")) {
                        filename = getIntent().getData().toString().replace("file://", "");
                    }
                }
                Log.d(TAG, "onCreate: intentpath" + filename + "===========" + data.size());
                // The first path that matches, ignoring case, sets position. If no path matches,
                // position keeps its default of 0.
                for (int j = 0; j < data.size(); j++) {

                    if (data.get(j).path.equalsIgnoreCase(filename)) {
                        Log.d(TAG, "onCreate: path" + data.get(j).path + "-------------" + getIntent().getData().toString());
                        position = j;
                        break;

                    }

                }


            } catch (Exception e) {

                // Any exception in the block closes the activity. This includes the case where no
                // saved list exists, which leaves data null so that data.size() throws.
                Video_View_Activity.this.finish();
            }
        } else {
            isIntent = false;
            intentData();
        }
        init();
        playfunction();
        click();


    }

    /**
     * Only creates the auto-hide runnable and does not post it. Posting happens in
     * onClickToggleClear and in the control listeners, so this must run before any of them.
     */
    public static void startDismissControlViewTimer() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                dismissControlView();
            }
        };
    }
    /**
     * Runs when the delayed runnable fires. The controls are visible at that point, so the toggle
     * takes its hide branch.
     */
    public static void dismissControlView() {
        onClickToggleClear();
    }
    /**
     * Shows the controls when both bars are hidden; otherwise it hides all of them. Showing
     * schedules a hide after 4 s, and the old callback is removed first so only one hide is
     * pending.
     */
    public static void onClickToggleClear() {
        if (llBottomControl.getVisibility() != View.VISIBLE && llTitleContainer.getVisibility() != View.VISIBLE) {

            updateStartImage();
            ivStart.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
            llBottomControl.startAnimation(bottomUp);
            llBottomControl.setVisibility(View.VISIBLE);

            // The title bar starts its own height above its place and slides down over 500 ms.
            // fillAfter keeps it at the end position.
            TranslateAnimation animate = new TranslateAnimation(0, 0, -llTitleContainer.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);

            mHandler.postDelayed(mRunnable, 4000);
        } else {

            // Hide branch. The bottom bar plays the slide-down animation, and the title bar slides
            // up by its own height.
            updateStartImage();
            Animation bottomUp = AnimationUtils.loadAnimation(activity, R.anim.bottom_down);
            llBottomControl.startAnimation(bottomUp);
            llBottomControl.setVisibility(View.INVISIBLE);

            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -llTitleContainer.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.INVISIBLE);
            ivStart.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Loads the saved list, sorts it by the chosen order, then narrows it according to the "type"
     * extra. With no type, or an unknown one, the whole sorted list is played.
     */
    public void intentData() {

        data = new ArrayList<Video_Data>();

        // position is read before filtering but indexes the final list that results from the
        // branches below.
        position = getIntent().getExtras().getInt("position");

        if (!preferences.getVideoData(getApplicationContext()).equals("")) {

            data = gson.fromJson(preferences.getVideoData(getApplicationContext()), array_type);
        }
        // Sorting must happen before filtering, because the indices in file_selected refer to
        // positions in the sorted saved list.
        sortArraylist();


        type = getIntent().getExtras().getString("type");
        // Folder mode plays the videos of a group in Constant.groups.
        if (type != null && type.equalsIgnoreCase("folder")) {
            group_pos = getIntent().getExtras().getString("group");

            String[] position = group_pos.split(":");
            for (int i = 0; i < position.length; i++) {

                // Each index replaces data, so only the last one counts: "3:7" leaves group 7's
                // videos.
                data = Constant.groups.get(Integer.parseInt(position[i])).getVideo_datas();

            }
        } else if (type != null && type.equalsIgnoreCase("file_selected")) {

            // File selection mode: indices such as "0:4:9" pick those items of the sorted list, in
            // the order given.
            selected_video = getIntent().getExtras().getString("list");
            String[] position = selected_video.split(":");

            for (int i = 0; i < position.length; i++) {

                temp.add(data.get(Integer.parseInt(position[i])));
            }
            // clear empties only the old list object. temp is a separate list and keeps its items
            // when it becomes data.
            data.clear();
            data = temp;
        } else if (type != null && type.equalsIgnoreCase("group_file_selected")) {
            // Group file selection mode: the indices in "list" pick videos from the single group
            // whose index is in "pos".
            selected_video = getIntent().getExtras().getString("list");
            String pos = getIntent().getExtras().getString("pos");
            String[] position = selected_video.split(":");
            for (int i = 0; i < position.length; i++) {
                temp.add(Constant.groups.get(Integer.parseInt(pos)).getVideo_datas().get(Integer.parseInt(position[i])));
            }
            data.clear();
            data = temp;
        }
    }

    /**
     * Sorts data in place by the saved selected_index: 0 title, 1 duration, 2 size, 3 date, 4
     * resolution, 5 MIME type, 6 folder. Any other value leaves the order unchanged.
     */
    public void sortArraylist() {
        Log.d(TAG, "sortArraylist: arraylistdata" + preferences.getSelectedIndex(getApplicationContext(), "selected_index"));
        if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 0) {


            Collections.sort(data, stringTitle);
        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 1) {


            Collections.sort(data, stringDuration);
        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 2) {

            Collections.sort(data, stringSize);

        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 3) {


            Collections.sort(data, stringdate);
        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 4) {


            Collections.sort(data, stringresolution);
        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 5) {


            Collections.sort(data, stringType);
        } else if (preferences.getSelectedIndex(getApplicationContext(), "selected_index") == 6) {


            Collections.sort(data, stringLocation);
        }


    }

    /**
     * Binds every view, creates the gesture detectors, starts the once-a-second monitor and sets
     * the initial hidden state of the controls. The static fields set here must be in place before
     * any of the static helpers run.
     */
    public void init() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static helpers such as onClickToggleClear use activity as the context for loading
        // animations.
        activity = Video_View_Activity.this;

        surfaceView = (VitamioView) findViewById(R.id.SurfaceView);
        forward_layout = (RelativeLayout) findViewById(R.id.forward);
        forward_text = (TextView) findViewById(R.id.forward_text);
        forward_text.setVisibility(View.GONE);
        forward_layout.setVisibility(View.GONE);
        ivStart = (ImageView) findViewById(R.id.start);
        ivFullScreen = (ImageView) findViewById(R.id.fullscreen);
        skProgress = (SeekBar) findViewById(R.id.progress);
        skProgress1 = (SeekBar) findViewById(R.id.progress1);
        tvTimeCurrent = (TextView) findViewById(R.id.current);
        tvTimeTotal = (TextView) findViewById(R.id.total);
        tvTimeCurrent1 = (TextView) findViewById(R.id.current1);
        tvTimeTotal1 = (TextView) findViewById(R.id.total1);
        llBottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        rlParent = (FrameLayout) findViewById(R.id.parentview);
        llTitleContainer = (RelativeLayout) findViewById(R.id.title_container);
        previous = (ImageView) findViewById(R.id.btn_pre);
        next = (ImageView) findViewById(R.id.btnNext);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new MyScaleGestureListener());
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
        // The screen size captured here feeds the seek and volume math and the left-half test for
        // brightness.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        forward = (ImageView) findViewById(R.id.btn_forward);
        backward = (ImageView) findViewById(R.id.btn_backword);

        fullscreen_layout = (LinearLayout) findViewById(R.id.fullscreeen_layout);

        pre_layout = (LinearLayout) findViewById(R.id.previous_layout);
        play_layout = (LinearLayout) findViewById(R.id.play_layout);
        next_layout = (LinearLayout) findViewById(R.id.next_layout);
        scale_layout = (LinearLayout) findViewById(R.id.scale_layout);

        zoom_percentage = (TextView) findViewById(R.id.zoom_percentage);
        zoom_percentage.setVisibility(View.GONE);
        // Intent playback has no playlist to step through, so the previous and next icons are
        // disabled and drawn with their disabled images.
        if (isIntent) {
            previous.setEnabled(false);
            next.setEnabled(false);
            previous.setBackgroundResource(R.drawable.pre_disable);
            next.setBackgroundResource(R.drawable.next_disable);
        } else {
            previous.setEnabled(true);
            next.setEnabled(true);
            previous.setBackgroundResource(R.drawable.pre);
            next.setBackgroundResource(R.drawable.next);

        }
        main_layout = (FrameLayout) findViewById(R.id.main_layout);


        bright_image = (ImageView) findViewById(R.id.brightness);
        seekBar = (SeekBar) findViewById(R.id.broght_seek);
        // Thumbs are removed and padding is set on all four bars, so they show as thin indicators
        // rather than draggable sliders.
        skProgress.setThumb(null);
        skProgress.setPadding(5, 5, 5, 5);
        seekBar.setThumb(null);
        seekBar.setPadding(5, 5, 5, 5);
        skProgress1.setThumb(null);
        skProgress1.setPadding(5, 5, 5, 5);

        vol_image = (ImageView) findViewById(R.id.volume);
        seekbar_vol = (SeekBar) findViewById(R.id.volume_seek);
        seekbar_vol.setThumb(null);
        seekbar_vol.setPadding(5, 5, 5, 5);

        rotate = (ImageView) findViewById(R.id.ratio);
        /**
         * executer monitor handler
         */
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);

        /* scheduled timer */
        myScheduledExecutorService.scheduleWithFixedDelay(
                new Runnable() {

                    @Override
                    public void run() {
                        // send message to handler
                        monitorHandler.sendMessage(monitorHandler
                                .obtainMessage());

                    }

                }, 200, 1000, TimeUnit.MILLISECONDS);


        // From Lollipop on, the window draws its own status bar background, which is set to the
        // black_de color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.black_de));
        }
        // The controls start hidden, so the first tap shows them.
        llBottomControl.setVisibility(View.INVISIBLE);
        llTitleContainer.setVisibility(View.INVISIBLE);
        ivStart.setVisibility(View.INVISIBLE);
        startDismissControlViewTimer();

    }


    /**
     * deltaX is the horizontal drag in pixels. It is turned into a share of the
     * screen width and applied to the total duration. For example, 54 px on a 1080 px wide screen
     * is 5%; with a 600000 ms video that seeks 30000 ms ahead. The seek bars' max is the duration
     * in ms, so the progress value is in ms too.
     */
    public void forward(float deltaX) {

        if (surfaceView != null) {

            int current = surfaceView.getCurrentPosition();
            int forwardTime = (int) ((deltaX / width) * surfaceView.getDuration());
            int currentTime = (current + forwardTime);
            forward_text.setText(getDuration(currentTime));
            Log.d(Listview_activity.TAG, "forward: " + currentTime);
            skProgress1.setProgress(currentTime);
            surfaceView.seekTo(currentTime);
        }

    }

    /**
     * Mirror of forward. For example, at 100000 ms in a 600000 ms video, a 54 px drag on a 1080 px
     * wide screen moves back 30000 ms, to 70000 ms.
     */
    public void backward(float deltaX) {

        if (surfaceView != null) {
            // get current position

            int current = surfaceView.getCurrentPosition();
            int backwardTime = (int) ((deltaX / width) * surfaceView.getDuration());
            int currentTime = (current - backwardTime);
            forward_text.setText(getDuration(currentTime));

            skProgress1.setProgress(currentTime);
            surfaceView.seekTo(currentTime);
        }

    }

    /**
     * @param milliseconds milliseconds time as long
     * @return formated string "ex -> 1:02:26" or "02:26"
     */
    public static String getDuration(int milliseconds) {
        // Splits milliseconds into parts. For 3746000 ms, seconds are 3746 % 60 = 26, minutes are
        // 62 % 60 = 2 and hours are 1, which gives "1:02:26"; for 146000 ms it gives "02:26".
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        long hour = milliseconds / (60 * 60 * 1000);
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        String s = "";
        mFormatBuilder.setLength(0);
        // Hours appear only when nonzero, and minutes always take two digits.
        if (hour > 0)
            s = mFormatter.format("%d:%02d:%02d", hour, min, sec).toString();
        else
            s = mFormatter.format("%02d:%02d", min, sec).toString();
        return s;
    }

    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture and can report
     * taps. A confirmed single tap toggles the controls, and it fires only after the double-tap
     * window passes; double taps are consumed and change nothing.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            onClickToggleClear();
            Log.d(TAG, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

    }


    /**
     * deltaY is a per-event drag in pixels. A full screen height maps to three times the stream's
     * maximum volume, and the result is truncated to whole steps. For example, with height 1920
     * and max 15, a 64 px move gives 64/1920*15*3 = 1.5, which is 1 step. Moves under
     * height/(3*max) px in a single event change nothing. The result is clamped at 0.
     */
    private void volumeDown(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int down = (int) ((deltaY / height) * max * 3);
        int volume = Math.max(current - down, 0);

        // A flags value of 0 sets the music stream volume without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d(Listview_activity.TAG, "volumeUp: " + volume);
        if (volume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
        seekbar_vol.setProgress(volume);
    }

    /**
     * Mirror of volumeDown, clamped at the stream maximum. With max 15 and current 14, a computed
     * step of 3 sets 15.
     */
    private void volumeUp(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) ((deltaY / height) * max * 3);
        int volume = Math.min(current + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d(Listview_activity.TAG, "volumeUp: " + volume);
        seekbar_vol.setProgress(volume);

        if (volume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
    }

    /**
     * Bounds of the system screen_brightness setting, which ranges from 0 to 255.
     */
    private static class Screen {

        static class Brightness {

            static final int LOW = 0;
            static final int HIGH = 255;
        }
    }

    /**
     * Brightness moves by this fixed step on every move event. deltaY is not used by lightDown or
     * lightUp.
     */
    final int BRIGHTNESS_STEP = 10;

    /**
     * Lowers the brightness by one step only if the result stays above 0. From 15 it goes to 5;
     * from 10 or less it stays where it is.
     */
    private void lightDown(float deltaY) {
        int brightness = getCurrentBrightness();
        if (brightness - BRIGHTNESS_STEP > Screen.Brightness.LOW) {
            brightness = brightness - BRIGHTNESS_STEP;
            setScreenBrightness(activity.getWindow(), brightness);
            Log.d("touch", "volumeDown: " + brightness);
        }
    }

    /**
     * Raises the brightness by one step while the result is at most 255. From 245 it becomes 255;
     * from 250 it stays where it is.
     */
    private void lightUp(float deltaY) {
        int brightness = getCurrentBrightness();
        if (brightness + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            brightness = brightness + BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(brightness));
            setScreenBrightness(activity.getWindow(), brightness);
            Log.d("touch", "volumeUp: " + brightness);
        }
    }

    void setScreenBrightness(Window window, int value) {
        // Writes the system-wide screen_brightness setting, so the level outlasts this window.
        Settings.System.putInt(getContentResolver(), "screen_brightness", value);
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        // Apply attribute changes to this window
        layoutpars.screenBrightness = value / (float) 255;
        // The window expects a fraction from 0 to 1, so a value of 128 becomes about 0.50. The
        // brightness bar is then refreshed from the stored setting.
        window.setAttributes(layoutpars);
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), "screen_brightness", 0));
    }

    /**
     * Reads the system brightness, using 0 if the setting is absent, and syncs the brightness bar
     * to it before returning the value.
     */
    int getCurrentBrightness() {
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), "screen_brightness", 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), "screen_brightness", 0)));
        return Settings.System.getInt(getContentResolver(), "screen_brightness", 0);

    }

    /**
     * Receives the executor's ticks. Because it is created with the activity, its messages run on
     * the main thread, where views may be changed.
     */
    Handler monitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mediaPlayerMonitor();


        }
    };

    /**
     * mediaPlayer monitor
     */
    private void mediaPlayerMonitor() {
        // Updates only while a video plays, so a paused video keeps its last shown time. The
        // caught exception covers formatting failures inside getDuration.
        try {
            if (surfaceView != null) {
                if (surfaceView.isPlaying()) {

                    // set current time
                    int mediaPosition = surfaceView.getCurrentPosition();

                    Log.d(TAG, "mediaPlayerMonitor: " + surfaceView.getDuration());
                    tvTimeCurrent.setText(getDuration(surfaceView.getCurrentPosition()));
                    tvTimeTotal.setText(getDuration(surfaceView.getDuration()));
                    tvTimeCurrent1.setText(getDuration(surfaceView.getCurrentPosition()));
                    tvTimeTotal1.setText(getDuration(surfaceView.getDuration()));
                    skProgress.setProgress(mediaPosition);
                    skProgress1.setProgress(mediaPosition);
                    updateStartImage();

                }

            }
        } catch (IllegalFormatConversionException e) {

        }
    }

    /**
     * Shows the title, then picks how to start the video at position. When the SHOW_RESUME setting
     * is "0", saved progress decides between a fresh start and the resume dialog; otherwise
     * playback starts from the beginning. Any exception is swallowed.
     */
    void playfunction() {
        try {
            tvTitle.setText(data.get(position).title);
            if (preferences.getSettings(getApplicationContext(), "SHOW_RESUME").equals("0")) {


                // The stored hour, minute and second for this index are compared with the stored
                // total. If all three match, the last save was at the end, for example 0:45:30 of
                // 0:45:30, so playback starts fresh.
                if ((preferences.getDuration(getApplicationContext(), "hour" + position) == preferences.getDuration(getApplicationContext(), "total_hour" + position)) && (preferences.getDuration(getApplicationContext(), "second" + position) == preferences.getDuration(getApplicationContext(), "total_second" + position)) && (preferences.getDuration(getApplicationContext(), "minute" + position) == preferences.getDuration(getApplicationContext(), "total_minute" + position))) {
                    surfaceView.resume();
                    surfaceView.setVideoPath(data.get(position).path);

                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress.setMax(surfaceView.getDuration());
                    skProgress1.setProgress(0);
                    skProgress1.setMax(surfaceView.getDuration());
                    tvTitle.setText(data.get(position).title);

                    new Thread(this).start();
                } else {
                    // A mid-video stop point was saved, such as 0:12:05 of 0:45:30, so the user
                    // chooses between resuming and starting over.
                    showResumeDialog();
                }
            } else {

                // With resume prompts off, the path is set and playback starts from the beginning.
                surfaceView.setVideoPath(data.get(position).path);
                surfaceView.requestFocus();

            }


            // Captured here so the pinch-zoom listener can change the size of the video view.
            mRootParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            updateStartImage();
        } catch (Exception e) {

        }
    }

    /**
     * Wires the player callbacks and every control. Each control listener first restarts the 6 s
     * auto-hide timer, so using the controls keeps them on screen.
     */
    public void click() {


        surfaceView
                .setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
        // Resets both bars to 0 and takes their max from the prepared player's duration. This
        // keeps progress values, which are in ms, on the same scale as the bars.
        surfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                Log.d(Listview_activity.TAG, "onPrepared: ");
                skProgress.setProgress(0);
                skProgress.setMax(mediaPlayer.getDuration());
                skProgress1.setProgress(0);
                skProgress1.setMax(mediaPlayer.getDuration());

                new Thread(Video_View_Activity.this).start();
            }
        });


        surfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Intent playback has no next item, so the player closes when the video ends.
                if (isIntent) {
                    isIntent = false;
                    finish();
                } else {

                    Log.d(Listview_activity.TAG, "onCompletion: ");
                    // Advances to the next index. Playback continues only while that index is
                    // inside the list and search mode is off; otherwise progress is saved and the
                    // activity finishes.
                    position = position + 1;
                    if (data.size() > position && !Constant.searchable) {


                        try {
                            // Progress is saved under position - 1, the index of the video that
                            // just ended.
                            setProgressText(position - 1);
                            surfaceView.setVideoPath(data.get(position).path);
                            surfaceView.requestFocus();
                            skProgress.setProgress(0);
                            skProgress.setMax(mp.getDuration());
                            skProgress1.setProgress(0);
                            skProgress1.setMax(mp.getDuration());
                            tvTitle.setText(data.get(position).title);
                            new Thread(Video_View_Activity.this).start();
                            Log.e("abcabcabc", position + "   >>   " + data.size());
                        } catch (Exception e) {

                        }

                    } else {
                        try {
                            setProgressText(position - 1);
                        } catch (Exception e) {

                        }

                        finish();
                    }
                }
            }

        });

        // Only drags by the user seek the player; progress set by the monitor does nothing here.
        // Every interaction pushes the auto-hide back to 6 s.
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // if seek bar change by user

                try {

                    if (surfaceView != null) {

                        if (fromUser) {

                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, 6000);
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));

                            int mediaDuration = surfaceView.getDuration();
                            int mediaPosition = surfaceView.getCurrentPosition();
                            Log.e("musictimeghsufeghh", String.valueOf(mediaDuration + "  " + mediaPosition));


                            // update controls
                            surfaceView.seekTo(progress);
                            tvTimeCurrent.setText(getDuration(mediaPosition));
                        }

                    } else if (surfaceView == null) {
                    }

                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);
            }
        });

        // isLandscape tracks which orientation was last requested.
        fullscreen_layout.setOnClickListener(new View.OnClickListener() {

            // Switches between portrait with the status bar and landscape full screen. Each switch
            // may also show an ad through firsttimeloadad.
            @Override
            public void onClick(View v) {

                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);

                if (Video_View_Activity.this.isLandscape) {
                    firsttimeloadad();
                    Video_View_Activity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    Video_View_Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Video_View_Activity.this.isLandscape = false;
                    Video_View_Activity.this.ivFullScreen.setBackgroundResource(R.drawable.portrait);

                } else {
                    firsttimeloadad();
                    Video_View_Activity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    Video_View_Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Video_View_Activity.this.isLandscape = true;
                    Video_View_Activity.this.ivFullScreen.setBackgroundResource(R.drawable.full_screen);
                }
            }

        });
        // Goes through onBackPressed so that progress is saved and the result is set just as with
        // the system back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }

        });
        // Pauses, then moves to the next index. If that index is past the end or search mode is
        // on, the player leaves through onBackPressed; position stays advanced, which onPause
        // takes into account.
        next_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 6000);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                    } else {
                        firsttimeloadad();
                        surfaceView.pause();

                        position = position + 1;
                        if (data.size() > position && !Constant.searchable) {

                            surfaceView.resume();
                            surfaceView.setVideoPath(data.get(position).path);
                            tvTitle.setText(data.get(position).title);
                            surfaceView.requestFocus();
                        } else {
                            onBackPressed();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Steps back one index. At index 0 the new value is -1, so the player leaves through
        // onBackPressed instead.
        pre_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 6000);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                    } else {
                        firsttimeloadad();
                        surfaceView.pause();
                        surfaceView.pause();
                        position = position - 1;
                        if (position >= 0 && data.size() > 0 && !Constant.searchable) {
                            surfaceView.resume();
                            surfaceView.setVideoPath(data.get(position).path);
                            tvTitle.setText(data.get(position).title);
                            surfaceView.requestFocus();
                        } else {
                            onBackPressed();
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
        // Toggles play and pause, then updates the icon to match the new state.
        ivStart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);
                if (surfaceView.isPlaying()) {

                    surfaceView.pause();
                } else {
                    surfaceView.start();
                }
                updateStartImage();

            }
        });

        scale_layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);
                // cycles through the aspect ratio modes
                switch (count) {
                    // The cycle runs original, scale, stretch, zoom, fit parent, then back to
                    // original. The icon in rotate shows the mode just applied.
                    case 0:
                        surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_ORIGIN);
                        rotate.setImageResource(R.drawable.original);
                        count = count + 1;
                        break;
                    case 1:
                        surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_SCALE);
                        rotate.setImageResource(R.drawable.scale);
                        count = count + 1;
                        break;
                    case 2:
                        surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_STRETCH);
                        rotate.setImageResource(R.drawable.strach);
                        count = count + 1;
                        break;
                    case 3:
                        surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_ZOOM);
                        rotate.setImageResource(R.drawable.zoom);
                        count = count + 1;
                        break;
                    case 4:
                        surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_FIT_PARENT);
                        rotate.setImageResource(R.drawable.fit_parent);
                        count = 0;
                        break;
                    default:
                        break;
                }
            }
        });


        // Returning true consumes the touch on the bottom bar, and each touch restarts the 6 s
        // hide timer.
        llBottomControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 6000);

                return true;
            }
        });
        // Turns drags on the video into brightness, volume or seek changes, depending on direction
        // and screen half. Always returning true keeps the whole gesture coming to this listener.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                // Both detectors see every event before the switch: taps toggle the controls, and
                // pinches switch into zoom mode by clearing the drag flags.
                gestureDetector.onTouchEvent(e);
                float x = e.getX();
                float y = e.getY();
                boolean isAdjustAudio = false;

                mScaleGestureDetector.onTouchEvent(e);

                switch (e.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mLastMotionX = x;
                        mLastMotionY = y;
                        startX = (int) x;
                        startY = (int) y;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The deltas are measured from the previous event, so each call applies
                        // only the step moved since then.
                        float deltaX = x - mLastMotionX;
                        float deltaY = y - mLastMotionY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // Next is determination of where to adjust the volume and brightness
                        if (absDeltaX > threshold && absDeltaY > threshold) {
                            if (absDeltaX < absDeltaY) {
                                isAdjustAudio = true;
                            } else {
                                isAdjustAudio = false;
                            }
                        } else if (absDeltaX < threshold && absDeltaY > threshold) {
                            isAdjustAudio = true;
                        } else if (absDeltaX > threshold && absDeltaY < threshold) {
                            isAdjustAudio = false;
                        } else {
                            // This break skips updating the last coordinates, so tiny moves add up
                            // across events until they pass the threshold.
                            break;
                        }

                        // If the volume is adjusted
                        if (isAdjustAudio) {

                            // The left side of the screen is slip bright
                            if (x < width / 2.0 && brightness) {

                                // The control bars are hidden without animation so they do not
                                // cover the indicator of the gesture.
                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                    ivStart.setVisibility(View.INVISIBLE);
                                }

                                zoom_percentage.setVisibility(View.GONE);
                                bright_image.setVisibility(View.VISIBLE);
                                seekBar.setVisibility(View.VISIBLE);
                                vol_image.setVisibility(View.GONE);
                                seekbar_vol.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);
                                brightness = true;
                                volume = false;
                                forward1 = false;
                                isGesture = false;
                                // Screen y grows downward, so a positive deltaY is a downward drag
                                // and lowers the brightness.
                                if (deltaY > 0) {
                                    lightDown(absDeltaY);
                                } else if (deltaY < 0) {
                                    lightUp(absDeltaY);
                                }
                            } else if (volume) {
                                // Otherwise the slide adjusts the volume

                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    // Once volume mode starts, brightness is false, so the drag
                                    // keeps adjusting volume even if the finger crosses into the
                                    // left half.
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                    ivStart.setVisibility(View.INVISIBLE);
                                }


                                zoom_percentage.setVisibility(View.GONE);

                                vol_image.setVisibility(View.VISIBLE);
                                seekbar_vol.setVisibility(View.VISIBLE);
                                bright_image.setVisibility(View.GONE);
                                seekBar.setVisibility(View.GONE);

                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);
                                brightness = false;
                                volume = true;
                                forward1 = false;
                                isGesture = false;
                                // A downward drag lowers the volume and an upward drag raises it,
                                // scaled by the drag distance.
                                if (deltaY > 0) {
                                    volumeDown(absDeltaY);
                                } else if (deltaY < 0) {
                                    volumeUp(absDeltaY);
                                }
                            }
                        } else {
                            // Horizontal drags seek. A drag to the right moves forward and a drag
                            // to the left moves back, both in proportion to the screen width.
                            if (forward1) {

                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                    ivStart.setVisibility(View.INVISIBLE);
                                }

                                zoom_percentage.setVisibility(View.GONE);

                                bright_image.setVisibility(View.GONE);
                                seekBar.setVisibility(View.GONE);

                                vol_image.setVisibility(View.GONE);
                                seekbar_vol.setVisibility(View.GONE);

                                forward_layout.setVisibility(View.VISIBLE);
                                forward_text.setVisibility(View.VISIBLE);
                                brightness = false;
                                volume = false;
                                forward1 = true;
                                isGesture = false;
                                if (deltaX > 0) {
                                    forward(absDeltaX);
                                } else if (deltaX < 0) {
                                    backward(absDeltaX);
                                }
                            }
                        }
                        // Stored only after a handled move, so the next delta starts from this
                        // point.
                        mLastMotionX = x;
                        mLastMotionY = y;
                        break;
                    case MotionEvent.ACTION_UP:

                        // Lifting the finger unlocks all modes and hides every indicator, ready
                        // for the next gesture.
                        brightness = true;
                        volume = true;
                        forward1 = true;
                        isGesture = true;
                        zoom_percentage.setVisibility(View.GONE);

                        bright_image.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);

                        vol_image.setVisibility(View.GONE);
                        seekbar_vol.setVisibility(View.GONE);

                        forward_layout.setVisibility(View.GONE);
                        forward_text.setVisibility(View.GONE);
                        if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                            isClick = false;
                        }
                        mLastMotionX = 0;
                        mLastMotionY = 0;
                        startX = 0;
                        if (isClick) {

                        }
                        // Reset on every lift, so each touch starts out as a click.
                        isClick = true;

                        break;
                }

                return true;
            }
        });

    }

    /**
     * Pinch zoom that resizes the video view. mW and mH hold the running target size in pixels,
     * starting from the view's size when the pinch begins.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int mW, mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            try {
                brightness = false;
                volume = false;
                forward1 = false;
                isGesture = true;

                bright_image.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                vol_image.setVisibility(View.GONE);
                seekbar_vol.setVisibility(View.GONE);

                forward_layout.setVisibility(View.GONE);
                forward_text.setVisibility(View.GONE);

                zoom_percentage.setVisibility(View.VISIBLE);
                // Compound assignment truncates to int: 1080 times 1.05 gives 1134.
                mW *= detector.getScaleFactor();
                mH *= detector.getScaleFactor();

                // Under MIN_WIDTH the target restarts from the view's current size. Targets of
                // 10000 or more are ignored, so only sizes in between are applied.
                if (mW < MIN_WIDTH) {
                    mW = surfaceView.getWidth();
                    mH = surfaceView.getHeight();
                } else if (mW < 10000) {
                    // Applies the new size both to the player's video size and to the view's
                    // layout params, then redraws.
                    surfaceView.setFixedVideoSize(mW, mH);

                    mRootParam.height = mH;
                    mRootParam.width = mW;
                    surfaceView.invalidate();
                    mScaleFactor *= detector.getScaleFactor();
                    mScaleFactor = Math.max(mW, Math.min(mScaleFactor, 8.0));
                    zoom_percentage.setText(Math.round(mScaleFactor / 10) + "%");
                }
            } catch (Exception e) {
                
            }
            return true;
        }

        /**
         * Locks out the drag modes and shows only the zoom label. It also takes the view's current
         * size as the base for scaling.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            brightness = false;
            volume = false;
            forward1 = false;
            isGesture = true;

            bright_image.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);

            vol_image.setVisibility(View.GONE);
            seekbar_vol.setVisibility(View.GONE);

            forward_layout.setVisibility(View.GONE);
            forward_text.setVisibility(View.GONE);

            zoom_percentage.setVisibility(View.VISIBLE);
            mW = surfaceView.getWidth();
            mH = surfaceView.getHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
        }
    }

    /**
     * super finishes the activity; afterwards portrait mode and the status bar are restored, and
     * the current video's progress is saved for a later resume.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Video_View_Activity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.d(Listview_activity.TAG, "onBackPressed: ");
        setProgressText(position);

        if (surfaceView != null) {

            // Cleared so that updateStartImage and the monitor stop using the player.
            surfaceView = null;

        }


        Intent intentMessage = new Intent();
        setResult(RESULT_OK, intentMessage);

    }

    /**
     * Asks whether to resume. Cancelling closes the player, "start over" plays from 0, and
     * "resume" seeks to the saved millisecond position for this index.
     */
    private void showResumeDialog() {
        try {
            firsttimeloadad();
            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(this);
            builder.setTitle(data.get(position).title);

            builder.setMessage("resume_playing_message");
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e("dialogcancle", "dialogcancle");
                    Video_View_Activity.this.finish();
                }
            });
            builder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    surfaceView.setVideoPath(data.get(position).path);
                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress1.setProgress(0);
                    skProgress.setMax(surfaceView.getDuration());
                    skProgress1.setMax(surfaceView.getDuration());
                    new Thread(Video_View_Activity.this).start();

                    updateStartImage();
                }
            });
            builder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    surfaceView.setVideoPath(data.get(position).path);
                    surfaceView.requestFocus();
                    // The raw millisecond position saved for this index drives both bars and the
                    // seek.
                    skProgress.setProgress(preferences.getDuration(getApplicationContext(), "duration" + position));
                    skProgress1.setProgress(preferences.getDuration(getApplicationContext(), "duration" + position));
                    surfaceView.seekTo(preferences.getDuration(getApplicationContext(), "duration" + position));

                    skProgress.setMax(surfaceView.getDuration());
                    skProgress1.setMax(surfaceView.getDuration());
                    new Thread(Video_View_Activity.this).start();
                    updateStartImage();

                }
            });
            builder.show();
        } catch (Exception e) {
            
        }
    }

    /**
     * Saves progress only while the video is playing, under keys suffixed with the given index:
     * split hours, minutes and seconds of both position and total, plus the raw position in ms.
     * playfunction compares the split values; the resume button uses the raw one.
     */
    protected void setProgressText(int position) {

        try {


            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (surfaceView != null) {
                if (surfaceView.isPlaying()) {
                    int durationInMillis = surfaceView.getDuration();
                    int curPosition = surfaceView.getCurrentPosition();
                    // Splits milliseconds into parts. A duration of 5025000 ms gives hour 1,
                    // minute 1425000 / 60000 = 23 and second 45000 / 1000 = 45, that is 1:23:45.
                    int durationHour = durationInMillis / 3600000;
                    int durationMint = (durationInMillis % 3600000) / 60000;
                    int durationSec = (durationInMillis % 60000) / 1000;
                    int currentHour = curPosition / 3600000;
                    int currentMint = (curPosition % 3600000) / 60000;
                    int currentSec = (curPosition % 60000) / 1000;

                    Log.e("positionofpre", String.valueOf(position));
                    if (durationHour > 0) {

                        System.out.print(" 1 = " + position + String.format("%02d:%02d:%02d/%02d:%02d:%02d", currentHour, currentMint, currentSec, durationHour, durationMint, durationSec));


                    } else {

                        System.out.print(" 1 = " + position + String.format("%02d:%02d/%02d:%02d", currentMint, currentSec, durationMint, durationSec));

                    }
                    preferences.saveDuration(getApplicationContext(), "hour" + position, currentHour);
                    preferences.saveDuration(getApplicationContext(), "minute" + position, currentMint);
                    preferences.saveDuration(getApplicationContext(), "second" + position, currentSec);
                    preferences.saveDuration(getApplicationContext(), "total_hour" + position, durationHour);
                    preferences.saveDuration(getApplicationContext(), "total_minute" + position, durationMint);
                    preferences.saveDuration(getApplicationContext(), "total_second" + position, durationSec);
                    preferences.saveDuration(getApplicationContext(), "duration" + position, surfaceView.getCurrentPosition());
                }
            }
        } catch (Exception e) {
            
        }

    }


    @Override
    public void run() {

    }


    /**
     * Shows the pause icon while playing and the play icon otherwise. Once surfaceView has been
     * cleared, it does nothing.
     */
    public static void updateStartImage() {
        if (surfaceView != null) {
            if (surfaceView.isPlaying()) {
                ivStart.setImageResource(R.drawable.pause);
            } else {
                ivStart.setImageResource(R.drawable.play);
            }
        }

    }

    /**
     * Records the last played title and folder, and the last title per folder. If position ran one
     * past the end, the previous index is used. Then the list screens' adapters are refreshed,
     * which requires those static adapters to exist.
     */
    @Override
    protected void onPause() {
        try {
            Log.e("pause", position + "   == " + data.size());

            if (data.size() > position) {
                preferences.saveSettings(getApplicationContext(), "last_played_video", data.get(position).title);

                preferences.saveSettings(getApplicationContext(), "last_bucket", data.get(position).bucket_name);
                preferences.saveSettings(getApplicationContext(), data.get(position).bucket_name, data.get(position).title);


            } else if (position >= 0) {

                preferences.saveSettings(getApplicationContext(), "last_played_video", data.get(position - 1).title);

                preferences.saveSettings(getApplicationContext(), "last_bucket", data.get(position - 1).bucket_name);

                preferences.saveSettings(getApplicationContext(), data.get(position - 1).bucket_name, data.get(position - 1).title);
            }
        } catch (Exception e) {
            
        }
        Listview_activity.folderList_adapter.notifyDataSetChanged();
        Listview_activity.files_adapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * Stops the monitor thread started in onCreate, so it no longer posts to this player.
     */
    @Override
    protected void onDestroy() {
        myScheduledExecutorService.shutdown();
        super.onDestroy();
    }


    /**
     * random.nextInt(3) yields 0, 1 or 2. On 0 or 2 an AdMob interstitial is loaded; on 1 nothing
     * is shown.
     */
    public void firsttimeloadad() {

        Random random = new Random();
        int l = random.nextInt(3);

        if (l == 0) {
            admob();
        }
        if (l == 2) {
            admob();
        }
        if (l == 3) {
            Appnext appnext = new Appnext(this);
            appnext.setAppID(getString(R.string.appnext_id));
            appnext.showBubble();
        }


    }


    /**
     * Builds a new interstitial each call and loads it. The listener shows it as soon as loading
     * succeeds; a failed load only passes the error to the base listener.
     */
    public void admob() {

        String adUnitId = getResources().getString(R.string.intersial_id);

        Log.e("condition111", "true1111");
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(adUnitId);
        final AdRequest ad = new AdRequest.Builder().build();
        interstitialAds.loadAd(ad);
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
    }

    /**
     * Only logs when result data arrives; the result is not used otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            Log.d(TAG, "onActivityResult: ");
        }
    }

}
