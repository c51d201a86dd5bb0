package com.selvedex.hdvideoplayer.Extar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state in one SharedPreferences file. Unset settings read "0", unset lists
 * read "" and unset numbers read 0.
 */
public class preferences {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("hdvideoplayer", Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getSettings(Context context, String key) {
        return get(context).getString(key, "0");
    }

    public static void saveSettings(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * The JSON list of Video_Data last found on the device; "" asks the list screen to look again.
     */
    public static String getVideoData(Context context) {
        return get(context).getString("video_data", "");
    }

    public static void setVideoData(Context context, String value) {
        putString(context, "video_data", value);
    }

    /**
     * The JSON list of folder roots the list screen looks in.
     */
    public static String getPaths(Context context) {
        return get(context).getString("paths", "");
    }

    public static void setPaths(Context context, String value) {
        putString(context, "paths", value);
    }

    /**
     * "1" when the folder root is hidden from the list.
     */
    public static String get_dialog_path(Context context, String path) {
        return get(context).getString("dialog_path:" + path, "0");
    }

    public static void save_dialog_path(Context context, String path, String value) {
        putString(context, "dialog_path:" + path, value);
    }

    /**
     * "1" when the file extension (or "All") is chosen in the filter.
     */
    public static String get_extention(Context context, String extention) {
        return get(context).getString("extention:" + extention, "0");
    }

    public static void save_extention(Context context, String extention, String value) {
        putString(context, "extention:" + extention, value);
    }

    public static int getSelectedIndex(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void saveSelectedIndex(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static int getDuration(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void saveDuration(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
