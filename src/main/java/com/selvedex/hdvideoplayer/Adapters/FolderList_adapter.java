package com.selvedex.hdvideoplayer.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.Objects.Folder_Data;
import com.selvedex.hdvideoplayer.Objects.Video_Data;

import java.util.ArrayList;

/**
 * The list screen's folders, each opening to its videos. The last played folder, and in each
 * folder the video last played there, are marked as in Files_adapter.
 */
public class FolderList_adapter extends BaseExpandableListAdapter {

    ArrayList<Folder_Data> groups;

    public FolderList_adapter(ArrayList<Folder_Data> groups) {
        this.groups = groups;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getVideo_datas().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getVideo_datas().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        Folder_Data folder = groups.get(groupPosition);
        text.setText(folder.name + " (" + folder.getVideo_datas().size() + ")");
        Files_adapter.mark(text, folder.name.equals(preferences.getSettings(context, "last_bucket")), false);
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        Folder_Data folder = groups.get(groupPosition);
        Video_Data video = folder.getVideo_datas().get(childPosition);
        text.setText(video.title);
        Files_adapter.mark(text, video.title.equals(preferences.getSettings(context, folder.name)), Listview_activity.selected.contains(video));
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
