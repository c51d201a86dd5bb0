package com.selvedex.hdvideoplayer.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.Objects.Video_Data;
import com.selvedex.hdvideoplayer.R;

import java.util.ArrayList;

/**
 * The list screen's videos, one row each. The last played video is shown in the accent colour
 * while the "last_played" setting is "1", and chosen videos on a grey background.
 */
public class Files_adapter extends BaseAdapter {

    ArrayList<Video_Data> videos;

    public Files_adapter(ArrayList<Video_Data> videos) {
        this.videos = videos;
    }

    public void setVideos(ArrayList<Video_Data> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public int getCount() {
        return videos.size();
    }

    public Object getItem(int position) {
        return videos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        Video_Data video = videos.get(position);
        text.setText(video.title);
        mark(text, video.title.equals(preferences.getSettings(context, "last_played_video")), Listview_activity.selected.contains(video));
        return convertView;
    }

    /**
     * Colours a row: accent text for the last played one (when that setting is on), grey
     * background for a chosen one.
     */
    static void mark(TextView text, boolean lastPlayed, boolean selected) {
        Context context = text.getContext();
        boolean show = lastPlayed && preferences.getSettings(context, "last_played").equals("1");
        text.setTextColor(show ? ContextCompat.getColor(context, R.color.colorAccent) : Color.BLACK);
        text.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.Grey_400) : Color.TRANSPARENT);
    }
}
