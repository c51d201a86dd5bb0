/*
 * Checks the Settings screen and how its choices reach the list screen and the player. Setup
 * writes one video in Movies and one in a hidden folder, then builds the list screen. settings()
 * opens Settings through the list's menu, and back() returns Settings' result to the list the way
 * Android would. Most tests toggle a setting, return, and count the list rows to see whether the
 * listing was reloaded. Others read the stored preference values directly.
 */
package com.selvedex.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.Activity.About_us_Activity;
import com.selvedex.hdvideoplayer.Activity.Listview_activity;
import com.selvedex.hdvideoplayer.Activity.Setting_activity;
import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;
import com.selvedex.hdvideoplayer.DirectoryChooser.DirectoryChooserFragment;
import com.selvedex.hdvideoplayer.Extar.preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SettingsTest extends AppTest {

    Listview_activity list;
    ListView files;

    @Before
    public void videos() throws Exception {
        video("Movies", "a.mp4", 1);
        // The file in a hidden folder is listed only while hidden folders are shown.
        video(".secret", "b.mp4", 1);
        list = list();
        files = list.findViewById(R.id.files_list);
    }

    Setting_activity settings() {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_settings);
        // Builds the Settings activity from the intent the menu actually started.
        return Robolectric.buildActivity(Setting_activity.class, started(list)).setup().get();
    }

    /**
     * Leaves Settings and hands its result back to the list screen, as Android does.
     */
    void back(Setting_activity settings) {
        // Back is what sets the result the list screen receives.
        settings.onBackPressed();
        Shadows.shadowOf(list).receiveResult(new Intent(list, Setting_activity.class), Activity.RESULT_OK,
                Shadows.shadowOf(settings).getResultIntent());
    }

    @Test
    public void lastPlayedToggles() {
        Setting_activity settings = settings();
        CheckBox box = settings.findViewById(R.id.last_check);
        // Clicking the box itself ticks it and stores "1" at once.
        box.performClick();
        assertTrue(box.isChecked());
        assertEquals("1", preferences.getSettings(app(), "last_played"));
        // Clicking the surrounding row toggles the same setting back to "0".
        settings.findViewById(R.id.last_play).performClick();
        assertFalse(box.isChecked());
        assertEquals("0", preferences.getSettings(app(), "last_played"));
    }

    @Test
    public void showHiddenFoldersTogglesAndTheListReloads() {
        // Only Movies/a.mp4 is listed while hidden folders are off.
        assertEquals(1, files.getAdapter().getCount());
        Setting_activity settings = settings();
        settings.findViewById(R.id.show_hiden_layout).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.show_hidden_exte12)).isChecked());
        back(settings);
        // The returned result makes the list rescan, now including the hidden folder's video.
        assertEquals(2, files.getAdapter().getCount());
        settings = settings();
        CheckBox box = settings.findViewById(R.id.show_hidden_exte12);
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals("0", preferences.getSettings(app(), "SHOW_HIDDEN_FOLDER"));
        back(settings);
        assertEquals(1, files.getAdapter().getCount());
    }

    ListView foldersDialog(Setting_activity settings) {
        settings.findViewById(R.id.folder_layout).performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Rows must be laid out before getChildAt can reach their views.
        Shadows.shadowOf(rows).populateItems();
        return rows;
    }

    @Test
    public void folderRootsAreAddedHiddenAndRemoved() throws Exception {
        // The folder lies beside external storage rather than inside it, so it is only scanned
        // once added as a root.
        File other = video(Environment.getExternalStorageDirectory().getParent() + "/other", "o.mp4", 1);
        Setting_activity settings = settings();
        ListView rows = foldersDialog(settings);
        // At first the only root is external storage.
        assertEquals(1, rows.getAdapter().getCount());
        Setting_activity.add.performClick();
        idle(0);
        DirectoryChooserFragment chooser = (DirectoryChooserFragment) settings.getSupportFragmentManager().getFragments().get(0);
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        ListView folders = listOf(dialog);
        Shadows.shadowOf(folders).performItemClick(0);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (folders.getAdapter().getItem(i).equals("other")) {
                Shadows.shadowOf(folders).performItemClick(i);
            }
        }
        // The neutral button creates a VideoPlayer folder inside the folder being browsed, which
        // then is that folder's only subfolder.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(new File(other.getParent(), "VideoPlayer").isDirectory());
        assertEquals(1, folders.getAdapter().getCount());
        Shadows.shadowOf(folders).performItemClick(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2, rows.getAdapter().getCount());
        // The new root is stored after the existing one, and it is the other folder itself.
        assertEquals(other.getParent(), rows.getAdapter().getItem(1));
        back(settings);
        // Two roots now give a.mp4 and o.mp4.
        assertEquals(2, files.getAdapter().getCount());

        settings = settings();
        rows = foldersDialog(settings);
        rows.getChildAt(0).findViewById(R.id.dialog_check).performClick();
        assertEquals("hide", Setting_activity.hide.getText().toString());
        // Rebinding row 0's view to position 1 does not move the tick: hide still acts on external
        // storage.
        rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        Setting_activity.hide.performClick();
        // The hide flag is stored per root path, as "1".
        assertEquals("1", preferences.get_dialog_path(app(), Environment.getExternalStorageDirectory().toString()));
        back(settings);
        assertEquals(1, files.getAdapter().getCount());
        // The hidden root contributes nothing, so only the other root's video remains.
        assertEquals("o.mp4", ((com.selvedex.hdvideoplayer.Objects.Video_Data) files.getAdapter().getItem(0)).title);

        settings = settings();
        rows = foldersDialog(settings);
        rows.getChildAt(1).performClick();
        // Removing the other root as well leaves no videos at all, since storage is still hidden.
        Setting_activity.remove.performClick();
        back(settings);
        assertEquals(0, files.getAdapter().getCount());
        // A reopened dialog shows a single root again, so the removal was stored.
        assertEquals(1, foldersDialog(settings()).getAdapter().getCount());
    }

    @Test
    public void resumeOptionIsSavedAndThePlayerObeysIt() {
        Setting_activity settings = settings();
        settings.findViewById(R.id.resume_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 is checked while SHOW_RESUME is unset.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        Shadows.shadowOf(dialog.getListView()).performItemClick(1);
        assertFalse(dialog.isShowing());
        assertEquals("1", preferences.getSettings(app(), "SHOW_RESUME"));
        settings.findViewById(R.id.resume_layout).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // The negative button closes the dialog without changing the stored choice.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("1", preferences.getSettings(app(), "SHOW_RESUME"));
        // Stores a half-watched record (4 of 10) for the first video, which would otherwise lead
        // to a resume prompt.
        preferences.saveDuration(app(), "second0", 4);
        preferences.saveDuration(app(), "total_second0", 10);
        Shadows.shadowOf(files).performItemClick(0);
        play(started(list));
        // With option 1 saved, the player shows no prompt and starts playing at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Video_View_Activity.surfaceView.isPlaying());
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesBack() {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_about);
        About_us_Activity about = Robolectric.buildActivity(About_us_Activity.class, started(list)).setup().get();
        assertEquals("HD Video Player (V 1.0)", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        ViewGroup toolbar = about.findViewById(R.id.about_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // The toolbar's image button is its navigation icon, which closes the About
                // screen.
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }
}
