/*
 * Shows a list of extension strings in a dialog, each row with a checkbox and label whose look
 * comes from the saved preference for that string: "1" means checked and enabled in accent color,
 * anything else means unchecked, disabled and grey. Tapping a row or its checkbox calls
 * toggleSelection, which passes the inverse of the saved value to selectView. selectView flips the
 * widgets, records the position in mSelectedItemsIds and writes preferences. Key 0 in that array
 * triggers the "All" path: every listed extension is saved "0" and "All" is saved "1". The
 * selection array is shared by the click handlers, removeSelection, getSelectedCount and
 * getSelectedIds.
 */
package com.selvedex.hdvideoplayer.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.R;

import java.util.ArrayList;

public class Dialog_extention_adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor's list itself, so addAll clears and refills the caller's list
     * too.
     */
    ArrayList<String> allFileDatas = new ArrayList<>();
    ViewHolder holder = null;
    /**
     * Positions recorded by selectView. Key 0 sends selectView into the All branch.
     * removeSelection replaces the whole array rather than clearing it.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public Dialog_extention_adapter(Context context, ArrayList<String> allFileDatas) {
        this.context = context;
        this.allFileDatas = allFileDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedItemsIds = new SparseBooleanArray();

    }

    /**
     * Replaces the contents in place. If paths is the same list object as allFileDatas, clear()
     * empties both and nothing is added back.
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
     * Falls back to 0 if size() throws, for example when the constructor was given a null list.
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

    /**
     * The position doubles as the id, so ids do not stay with an item across addAll.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // the bound holder is kept in the field; selectView() works on it

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.dialog_list_item, null);

            holder = new ViewHolder();

            holder.path = (TextView) convertView.findViewById(R.id.path);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.dialog_check);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set every widget property because a recycled view may still show another
        // row's state.
        if (preferences.get_extention(context, allFileDatas.get(position)).equals("1")) {
            holder.checkbox.setChecked(true);

            holder.checkbox.setEnabled(true);
            holder.path.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.path.setEnabled(true);

        } else {
            holder.checkbox.setChecked(false);
            holder.checkbox.setEnabled(false);
            holder.path.setTextColor(ContextCompat.getColor(context, R.color.Grey_400));
            holder.path.setEnabled(false);
        }


        holder.path.setText(allFileDatas.get(position));

        // Listeners are attached again on each bind so the captured position matches the row now
        // shown.
        convertView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("converviewclick","convertviewclcik");

                toggleSelection(position);
            }
        });


        holder.checkbox.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleSelection(position);

            }
        });

        return convertView;

    }


    /**
     * Caches a row's two child views and is stored in the row's tag.
     */
    public class ViewHolder {
        CheckBox checkbox;
        TextView path;

    }

    /**
     * Flips the saved preference that the row shows, also for rows saved in an earlier dialog.
     */
    public void toggleSelection(int position) {

        selectView(position, !preferences.get_extention(context, allFileDatas.get(position)).equals("1"));
    }

    /**
     * Preferences are left untouched, so the redraw still shows the stored values.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {

        Log.e("holderpathenable",String.valueOf(holder.path.isEnabled()));

       // The widgets flip on the holder field's current enabled state whatever value says. That
       // holder is the one most recently bound in getView.
       if(holder.path.isEnabled() ){
           holder.checkbox.setChecked(false);
           holder.checkbox.setEnabled(false);
           holder.path.setEnabled(false);
           holder.path.setTextColor(ContextCompat.getColor(context, R.color.Grey_400));
        }else {
           holder.checkbox.setChecked(true);
           holder.checkbox.setEnabled(true);
           holder.path.setEnabled(true);
           holder.path.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
       }



        // Selecting position 0 adds key 0 and keeps the others. Any other position drops key 0 and
        // adds itself. Example: with keys {2}, selecting 5 gives {2,5}, and then selecting 0 gives
        // {0,2,5}.
        if (value) {



            if (position == 0)
                mSelectedItemsIds.put(0, true);
            else {
                mSelectedItemsIds.delete(0);
                mSelectedItemsIds.put(position, value);
            }
            // SparseBooleanArray keeps keys ascending, so if key 0 is present it is seen first,
            // and the loop resets everything and breaks. Otherwise each key repeats the same two
            // writes: All to "0" and this position to "1".
            for (int i = 0; i < mSelectedItemsIds.size(); i++) {
                if (mSelectedItemsIds.keyAt(i) == 0) {

                    Log.e("mselectedids",String.valueOf(mSelectedItemsIds.keyAt(i)));
                    for (int k = 0; k < allFileDatas.size(); k++) {
                        preferences.save_extention(context, allFileDatas.get(k), "0");

                    }


                    preferences.save_extention(context, "All", "1");
                    break;

                } else {
                    preferences.save_extention(context, "All", "0");
                    preferences.save_extention(context, allFileDatas.get(position), "1");

                }
            }

        } else {
            // Deselecting saves this position's extension as "0", then applies the same rule to
            // the remaining keys. With key 0 left, all extensions are reset.
            mSelectedItemsIds.delete(position);
            preferences.save_extention(context, allFileDatas.get(position), "0");
            // If no keys remain after the delete, the loop does not run and "All" keeps whatever
            // it was saved as.
            for (int i = 0; i < mSelectedItemsIds.size(); i++) {
                if (mSelectedItemsIds.keyAt(i) == 0) {

                    Log.e("mselectedids",String.valueOf(mSelectedItemsIds.keyAt(i)));
                    for (int k = 0; k < allFileDatas.size(); k++) {
                        preferences.save_extention(context, allFileDatas.get(k), "0");


                    }


                    preferences.save_extention(context, "All", "1");
                    break;

                } else {
                    preferences.save_extention(context, "All", "0");
                    preferences.save_extention(context, allFileDatas.get(position), "0");

                }
            }

        }


        notifyDataSetChanged();
    }

    /**
     * Counts every key, including key 0.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();

    }

    /**
     * Returns the array itself. After removeSelection the adapter holds a new array, so a
     * reference taken earlier stops tracking it.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;

    }
}
