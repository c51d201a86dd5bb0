/*
 * Shows path strings in a dialog with a checkbox per row. The checked state comes from membership
 * in the static Setting_activity.selected_item list. A path whose dialog-path preference is "1" is
 * drawn struck through. Ticking the checkbox or tapping the row adds the path to that shared list
 * or removes it. It then sets the text of Setting_activity.hide to "show" when the row's label is
 * struck through and to "hide" otherwise. Because selection lives in the shared static list, it
 * follows the path string rather than the recycled row view.
 */
package com.selvedex.hdvideoplayer.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.Setting_activity;
import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.R;

import java.util.ArrayList;

public class Dialog_list_Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor's list itself, so addAll also changes the caller's list.
     */
    ArrayList<String> allFileDatas = new ArrayList<>();
    private SparseBooleanArray mSelectedItemsIds;

    public Dialog_list_Adapter(Context context, ArrayList<String> allFileDatas) {
        this.context = context;
        this.allFileDatas = allFileDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedItemsIds = new SparseBooleanArray();

    }

    /**
     * If paths is the same list object as allFileDatas, clear() empties both and the result is an
     * empty list.
     */
    public void addAll(ArrayList<String> paths) {
        try {
            allFileDatas.clear();
            allFileDatas.addAll(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 instead of throwing when size() fails, such as on a null list.
     */
    public int getCount() {
        int count = 0;

        try {
            count = allFileDatas.size();
        } catch (Exception e) {
        }
        return count;
    }

    public Object getItem(int position) {
        return allFileDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the holder in the view's tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.dialog_list_item, null);

            holder = new ViewHolder();

            holder.path = (TextView) convertView.findViewById(R.id.path);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.dialog_check);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The previous listener is dropped first, so a recycled view showing this row's state
        // leaves the old row's path in selected_item.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Checked state is rebuilt from the shared list on every bind, so it follows the path and
        // not the recycled view.
        holder.checkbox.setChecked(Setting_activity.selected_item.contains(allFileDatas.get(position)));


        holder.path.setText(allFileDatas.get(position));

        // Setting or clearing the flag with bit operations keeps the other paint flags. Clearing
        // it in the else branch stops a recycled view from carrying the strike-through over.
        if(preferences.get_dialog_path(context,allFileDatas.get(position)).equals("1")){

            holder.path.setPaintFlags(holder.path.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {

            holder.path.setPaintFlags(holder.path.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }



        // A final copy lets both listeners reach this row's views.
        final ViewHolder finalHolder = holder;
        // Runs for user ticks and for setChecked calls, including those made by the row click
        // handler below.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("TAG", "onCheckedChanged: "+isChecked);
                if(!isChecked) {

                    Setting_activity.selected_item.remove(allFileDatas.get(position));

                }else {
                    Setting_activity.selected_item.add(allFileDatas.get(position));
                }

                Log.e("getarraylistpath",preferences.get_dialog_path(context,allFileDatas.get(position)));
                // The body does not use j, so the result is the same on every pass. A
                // struck-through label sets the text to "show", and a plain one sets it to "hide".
                for (int j = 0; j < allFileDatas.size(); j++) {
                    if ((finalHolder.path.getPaintFlags()
                            & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                        Setting_activity.hide.setText("show");
                    }else {
                        Setting_activity.hide.setText("hide");
                    }
                }


            }
        });
        // Tapping anywhere on the row flips the checkbox and updates the shared list. The label
        // text is then set the same way as in the checkbox listener.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (finalHolder.checkbox.isChecked()) {
                    finalHolder.checkbox.setChecked(false);
                    Setting_activity.selected_item.remove(allFileDatas.get(position));
                } else {
                    finalHolder.checkbox.setChecked(true);
                    Setting_activity.selected_item.add(allFileDatas.get(position));
                }

                Log.e("getarraylistpath",preferences.get_dialog_path(context,allFileDatas.get(position)));
                for (int j = 0; j < allFileDatas.size(); j++) {
                    if ((finalHolder.path.getPaintFlags()
                            & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                        Setting_activity.hide.setText("show");
                    }else {
                        Setting_activity.hide.setText("hide");
                    }
                }
            }

        });

        return convertView;

    }


    /**
     * Holds the row's checkbox and label so getView avoids repeated findViewById calls.
     */
    public class ViewHolder {
        CheckBox checkbox;
        TextView path;

    }

}
