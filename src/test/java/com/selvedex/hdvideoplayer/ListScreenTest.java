/*
 * Exercises the list screen against a fixed set of files written before each test. Movies holds
 * b.mp4 (3 KB) and a.mkv (1 KB), and Clips holds c.mp4 (2 KB); a hidden folder and a .txt file
 * supply entries that must stay out of the list. Each test acts on the flat file list, the folder
 * tree or the menu. It then checks the rows, the saved preferences, or the intent sent to the
 * player, and often plays that intent to see which title comes up.
 */
package com.selvedex.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.About_us_Activity;
import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Activity.Setting_activity;
import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;
import com.selvedex.hdvideoplayer.Extar.Constant;
import com.selvedex.hdvideoplayer.Extar.preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class ListScreenTest extends AppTest {

    Listview_activity list;
    ListView files;
    ExpandableListView folders;

    @Before
    public void videos() throws Exception {
        // The sizes differ so that a size-based sort gives a different order from the name order.
        video("Movies", "b.mp4", 3);
        video("Movies", "a.mkv", 1);
        video("Clips", "c.mp4", 2);
        video(".secret", "d.mp4", 1);
        video("Movies", "notes.txt", 1);
        // The screen is built after the files exist, so its first scan sees them.
        list = list();
        files = list.findViewById(R.id.files_list);
        folders = list.findViewById(R.id.folder_list);
    }

    String row(int position) {
        // Reads the Video_Data behind a row rather than the drawn text.
        return ((com.selvedex.hdvideoplayer.Objects.Video_Data) files.getAdapter().getItem(position)).title;
    }

    void longPress(ListView view, int position) {
        // Calls the long-click listener directly with a null view; the screen must not depend on
        // the row view.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, 0);
    }

    @Test
    public void startListsTheVideosOfVisibleFoldersAndTheFolders() throws Exception {
        assertEquals(3, files.getAdapter().getCount());
        // The default order is by name: a.mkv, b.mp4, c.mp4. d.mp4 and notes.txt are absent.
        assertEquals("a.mkv", row(0));
        assertEquals("c.mp4", row(2));
        assertEquals(2, Constant.groups.size());
        assertEquals("Movies", Constant.groups.get(0).name);
        assertEquals(2, Constant.groups.get(0).getVideo_datas().size());
        assertEquals("Clips", Constant.groups.get(1).name);
        video("Shows", "e.mp4", 1);
        // A freshly built screen rescans, so the new Shows folder appears as a third group.
        files = list().findViewById(R.id.files_list);
        assertEquals(4, files.getAdapter().getCount());
        assertEquals("e.mp4", row(3));
        assertEquals("Shows", Constant.groups.get(2).name);
    }

    @Test
    public void tappedVideoPlays() {
        Shadows.shadowOf(files).performItemClick(1);
        Intent intent = started(list);
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("b.mp4", title(play(intent)));
    }

    @Test
    public void tappedFolderVideoPlaysFromItsFolder() {
        folders.expandGroup(0);
        // With group 0 expanded, flat positions are 0 for the Movies header, 1 for a.mkv and 2 for
        // b.mp4. The intent therefore names group "0" and child 1.
        Shadows.shadowOf(folders).performItemClick(2);
        Intent intent = started(list);
        assertEquals("folder", intent.getStringExtra("type"));
        assertEquals("0", intent.getStringExtra("group"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("b.mp4", title(play(intent)));
    }

    @Test
    public void chosenVideosPlayInTheOrderChosen() {
        longPress(files, 2);
        longPress(files, 0);
        Shadows.shadowOf(list).clickMenuItem(R.id.action_play);
        Intent intent = started(list);
        assertEquals("file_selected", intent.getStringExtra("type"));
        // The list holds the row numbers in the order they were pressed, not sorted.
        assertEquals("2:0", intent.getStringExtra("list"));
        Video_View_Activity player = play(intent);
        assertEquals("c.mp4", title(player));
        // Each video lasts 10 s, so the second video is on after one duration and the player
        // closes after the next.
        idle(10000);
        assertEquals("a.mkv", title(player));
        idle(10200);
        assertTrue(player.isFinishing());
    }

    @Test
    public void chosenVideosOfOneFolderPlayFromThatFolder() {
        folders.expandGroup(0);
        // The flat positions are b.mp4 (child 1), the Movies header and a.mkv (child 0). The
        // expected list "1:0" shows that pressing the header adds nothing.
        longPress(folders, 2);
        longPress(folders, 0);
        longPress(folders, 1);
        Shadows.shadowOf(list).clickMenuItem(R.id.action_play);
        Intent intent = started(list);
        assertEquals("group_file_selected", intent.getStringExtra("type"));
        assertEquals("0", intent.getStringExtra("pos"));
        assertEquals("1:0", intent.getStringExtra("list"));
        assertEquals("b.mp4", title(play(intent)));
    }

    @Test
    public void sortOrderIsSavedAndThePlayerFollowsIt() {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 is checked while nothing has been saved, since unset numbers read 0.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        Shadows.shadowOf(dialog.getListView()).performItemClick(2);
        assertFalse(dialog.isShowing());
        assertEquals(2, preferences.getSelectedIndex(app(), "selected_index"));
        // Index 2 puts b.mp4 (3 KB) before c.mp4 (2 KB), which fits the sizes written in setup,
        // largest first.
        assertEquals("b.mp4", row(0));
        assertEquals("c.mp4", row(1));
        Shadows.shadowOf(files).performItemClick(1);
        // Row 1 is now c.mp4, and the player picks the same video, so it reads the saved order as
        // well.
        assertEquals("c.mp4", title(play(started(list))));
    }

    void filter(int... rows) {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's rows have to be laid out before getChildAt can return them.
        Shadows.shadowOf(listOf(dialog)).populateItems();
        for (int row : rows) {
            listOf(dialog).getChildAt(row).performClick();
        }
        dialog.dismiss();
        // Runs the work the dialog's dismissal queued, which is where the list is refiltered.
        idle(0);
    }

    @Test
    public void filterListsOnlyTheChosenExtensions() {
        filter(2);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("a.mkv", row(0));
        // Clicking the same row again unticks it and restores every video.
        filter(2);
        assertEquals(3, files.getAdapter().getCount());
        // With row 0 ticked as well, all three videos show again.
        filter(2, 0);
        assertEquals(3, files.getAdapter().getCount());
    }

    @Test
    public void settingsThatChangeTheListingReloadItAndAboutOpens() throws Exception {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_settings);
        Intent settings = started(list);
        assertEquals(Setting_activity.class.getName(), settings.getComponent().getClassName());
        video("Clips", "e.mp4", 1);
        // A result with "a" false leaves the list as it was, so the new Clips/e.mp4 is not picked
        // up.
        Shadows.shadowOf(list).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("a", false));
        assertEquals(3, files.getAdapter().getCount());
        Shadows.shadowOf(list).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("a", true));
        assertEquals(4, files.getAdapter().getCount());
        Shadows.shadowOf(list).clickMenuItem(R.id.action_about);
        assertEquals(About_us_Activity.class.getName(), started(list).getComponent().getClassName());
    }

    TextView view(android.widget.Adapter adapter, int position) {
        // A null convertView builds a fresh row, so its colour reflects the current preferences.
        return (TextView) adapter.getView(position, null, files);
    }

    @Test
    public void lastPlayedVideoAndFolderAreShownWhenTheSettingIsOn() {
        Shadows.shadowOf(files).performItemClick(2);
        // Pausing the player is what stores the last video and its folder.
        Robolectric.buildActivity(Video_View_Activity.class, started(list)).setup().pause();
        assertEquals("c.mp4", preferences.getSettings(app(), "last_played_video"));
        assertEquals("Clips", preferences.getSettings(app(), "last_bucket"));
        int accent = ContextCompat.getColor(app(), R.color.colorAccent);
        // With last_played still unset, the last video is not highlighted.
        assertTrue(view(files.getAdapter(), 2).getCurrentTextColor() != accent);
        preferences.saveSettings(app(), "last_played", "1");
        // The adapter reads the setting each time it builds a row, so no reload is needed.
        assertEquals(accent, view(files.getAdapter(), 2).getCurrentTextColor());
        assertTrue(view(files.getAdapter(), 1).getCurrentTextColor() != accent);
        // Group 1 is Clips, and its child 0 is c.mp4.
        TextView folder = (TextView) Listview_activity.folderList_adapter.getGroupView(1, false, null, folders);
        assertEquals(accent, folder.getCurrentTextColor());
        TextView video = (TextView) Listview_activity.folderList_adapter.getChildView(1, 0, true, null, folders);
        assertEquals(accent, video.getCurrentTextColor());
    }

    @Test
    public void searchPlaysOnlyTheVideoFound() {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_search);
        assertTrue(Constant.searchable);
        ((EditText) list.findViewById(R.id.search)).setText("C.M");
        // "C.M" matches c.mp4, so the match ignores case.
        assertEquals(1, files.getAdapter().getCount());
        Shadows.shadowOf(files).performItemClick(0);
        Intent intent = started(list);
        // The intent carries the video's index in the full list (2), not its filtered row (0).
        assertEquals(2, intent.getIntExtra("position", -1));
        Video_View_Activity player = play(intent);
        assertEquals("c.mp4", title(player));
        idle(10000);
        // Only the found video is queued, so the player closes after its 10 s.
        assertTrue(player.isFinishing());
        // Back on the list screen leaves search mode rather than closing the screen.
        list.onBackPressed();
        assertFalse(Constant.searchable);
        assertEquals(View.GONE, list.findViewById(R.id.search).getVisibility());
        assertEquals(3, files.getAdapter().getCount());
    }
}
