/*
 * Runs the settings screen, where each row flips a value held in the preferences store and the
 * activity reports back whether the video list must be rebuilt. The last-played and hidden-folder
 * toggles write "0" or "1" keys. The folder dialog keeps a JSON list of scan paths plus a hidden
 * flag for each path, and adding a directory goes through the chooser fragment, which calls back
 * into onSelectDirectory. Changes to which folders are scanned set showfile and empty the stored
 * video data, and onBackPressed returns showfile to the caller as the extra "a"; on creation the
 * screen may also load an interstitial ad.
 */
package com.selvedex.hdvideoplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.hdvideoplayer.Adapters.Dialog_list_Adapter;
import com.selvedex.hdvideoplayer.Dialog.DialogAction;
import com.selvedex.hdvideoplayer.Dialog.MaterialDialog;
import com.selvedex.hdvideoplayer.DirectoryChooser.DirectoryChooserFragment;
import com.selvedex.hdvideoplayer.Extar.preferences;
import com.selvedex.hdvideoplayer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Setting_activity extends AppCompatActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {
    Toolbar toolbar;
    RelativeLayout show_hidden, folders, last_media, resume;
    CheckBox check_lastmedia, check_showhidden;
    /**
     * Directory chooser created once in init and reused each time the Add button is pressed; its
     * callbacks arrive in onSelectDirectory and onCancelChooser.
     */
    private DirectoryChooserFragment mDialog;
    /**
     * Working copy of the folder list, reloaded from the stored JSON before each change so that
     * edits made in other handlers are kept.
     */
    ArrayList<String> pathStringArrayList;
    /**
     * Gson needs this captured generic type to turn the stored JSON back into a List of String
     * rather than raw objects.
     */
    Type type = new TypeToken<List<String>>() {
    }.getType();
    Gson gson = new Gson();
    Dialog_list_Adapter dialog_list_adapter;
    /**
     * Public static, so other classes can reach them. The buttons are reassigned each time the
     * folder dialog opens, and this class only reads and clears selected_item and never adds to
     * it.
     */
    public static Button remove, add, hide;
    public static ArrayList<String> selected_item;
    /**
     * Set when a change means the video list must be rebuilt. It is handed back as the result
     * extra and, when the hidden toggle is checked, clears the stored video data on exit.
     */
    boolean showfile = false;
    /**
     * Checked for null before use; while it is null, only the external storage root is offered as
     * a default folder.
     */
    String SDCARD_PATH;
    private InterstitialAd interstitialAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        Log.e("munteted", String.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)));
        Log.e("condition111", "true");

        firsttimeloadad();
        init();
        click();


    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        getSupportActionBar().setTitle(R.string.setting_activity);

        mDialog = DirectoryChooserFragment.newInstance("VideoPlayer", null);


        last_media = (RelativeLayout) findViewById(R.id.last_play);
        folders = (RelativeLayout) findViewById(R.id.folder_layout);
        show_hidden = (RelativeLayout) findViewById(R.id.show_hiden_layout);
        check_lastmedia = (CheckBox) findViewById(R.id.last_check);
        check_showhidden = (CheckBox) findViewById(R.id.show_hidden_exte12);
        resume = (RelativeLayout) findViewById(R.id.resume_layout);

        // Any stored value other than "0" shows as checked.
        if (preferences.getSettings(getApplicationContext(), "last_played").equals("0")) {
            check_lastmedia.setChecked(false);
        } else {
            check_lastmedia.setChecked(true);


        }
        if (preferences.getSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER").equals("0")) {
            check_showhidden.setChecked(false);
        } else {
            check_showhidden.setChecked(true);


        }


    }

    @Override
    public void onBackPressed() {
        Log.d(Listview_activity.TAG, "onBackPressed: " + showfile);
        // Stored video data is emptied only when hidden folders are shown and a setting changed on
        // this visit. The result is set before super.onBackPressed finishes the activity, since a
        // result set after finishing would not reach the caller.
        if (check_showhidden.isChecked()) {
            if (showfile == true) {
                preferences.setVideoData(getApplicationContext(), "");
            }


        }
        Intent intentMessage = new Intent();
        intentMessage.putExtra("a", showfile);
        setResult(Activity.RESULT_OK, intentMessage);
        super.onBackPressed();
    }

    public void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        // The checkbox and its row run the same toggle. The stored value, not the box state,
        // decides the flip: "1" becomes "0" and anything else becomes "1", and the box is set to
        // match. Both list adapters in Listview_activity are then refreshed so their rows redraw
        // with the new setting.
        check_lastmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getSettings(getApplicationContext(), "last_played").equals("1")) {
                    check_lastmedia.setChecked(false);
                    preferences.saveSettings(getApplicationContext(), "last_played", "0");
                } else {
                    check_lastmedia.setChecked(true);
                    preferences.saveSettings(getApplicationContext(), "last_played", "1");
                }
                Listview_activity.files_adapter.notifyDataSetChanged();
                Listview_activity.folderList_adapter.notifyDataSetChanged();
            }
        });
        last_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getSettings(getApplicationContext(), "last_played").equals("1")) {
                    check_lastmedia.setChecked(false);
                    preferences.saveSettings(getApplicationContext(), "last_played", "0");
                } else {
                    check_lastmedia.setChecked(true);
                    preferences.saveSettings(getApplicationContext(), "last_played", "1");
                }
                Listview_activity.files_adapter.notifyDataSetChanged();
                Listview_activity.folderList_adapter.notifyDataSetChanged();
            }
        });
        // Same flip for hidden folders, but showfile is set in either direction because showing or
        // hiding folders changes which videos are listed.
        check_showhidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER").equals("1")) {
                    check_showhidden.setChecked(false);
                    showfile = true;
                    preferences.saveSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER", "0");
                } else {
                    check_showhidden.setChecked(true);
                    showfile = true;
                    preferences.saveSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER", "1");
                }

            }
        });
        show_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER").equals("1")) {
                    check_showhidden.setChecked(false);
                    showfile = true;
                    preferences.saveSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER", "0");
                } else {
                    check_showhidden.setChecked(true);
                    showfile = true;
                    preferences.saveSettings(getApplicationContext(), "SHOW_HIDDEN_FOLDER", "1");
                }
            }
        });
        // Builds the folder dialog fresh on every tap and wires its list and its Add, Hide and
        // Remove buttons.
        folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Setting_activity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.dialog_folder, null);
                dialogBuilder.setView(dialogView);
                final ListView listView = (ListView) dialogView.findViewById(R.id.dialog_list);
                add = (Button) dialogView.findViewById(R.id.dialog_add);
                hide = (Button) dialogView.findViewById(R.id.dialog_hide);
                remove = (Button) dialogView.findViewById(R.id.dialog_remove);
                // Defaults are the external storage root at index 0 and, when known, the SD card
                // path at index 1.
                pathStringArrayList = new ArrayList<>();
                pathStringArrayList.add(0, Environment.getExternalStorageDirectory().toString());
                if (SDCARD_PATH != null) {
                    pathStringArrayList.add(1, SDCARD_PATH);
                }


                // A saved list replaces the defaults; with none saved yet, each default is
                // recorded as not hidden ("0"). Either way the list is written back, so the first
                // opening seeds the stored paths.
                if (!preferences.getPaths(getApplicationContext()).equals("")) {
                    pathStringArrayList = gson.fromJson(preferences.getPaths(getApplicationContext()), type);

                } else {
                    if (SDCARD_PATH != null) {
                        preferences.save_dialog_path(getApplicationContext(), SDCARD_PATH, "0");
                    }
                    preferences.save_dialog_path(getApplicationContext(), Environment.getExternalStorageDirectory().toString(), "0");
                }
                preferences.setPaths(getApplicationContext(), gson.toJson(pathStringArrayList));

                // Selection starts empty for each dialog, so choices from an earlier dialog are
                // not applied here.
                selected_item = new ArrayList<>();
                dialog_list_adapter = new Dialog_list_Adapter(getApplicationContext(), pathStringArrayList);
                listView.setAdapter(dialog_list_adapter);

                listView.setFocusable(true);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("dialogposition", String.valueOf(position));


                    }
                });
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                // Add opens the directory chooser; the chosen path is handled in
                // onSelectDirectory, which relies on the adapter and list made above.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.show(getSupportFragmentManager(), null);
                    }
                });
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reloads the stored list first, because onSelectDirectory may have added
                        // paths since the dialog opened. For a stored list ["/a", "/b"] with "/b"
                        // selected, "/b" is dropped, and ["/a"] is saved and shown through a new
                        // adapter.
                        if (!preferences.getPaths(getApplicationContext()).equals("")) {
                            pathStringArrayList = gson.fromJson(preferences.getPaths(getApplicationContext()), type);

                        }
                        for (int i = 0; i < selected_item.size(); i++) {
                            Log.e("selecteditem", String.valueOf(pathStringArrayList.contains(selected_item.get(i))));


                            if (pathStringArrayList.contains(selected_item.get(i))) {
                                pathStringArrayList.remove(selected_item.get(i));
                            }


                        }


                        preferences.setPaths(getApplicationContext(), gson.toJson(pathStringArrayList));
                        dialog_list_adapter = new Dialog_list_Adapter(getApplicationContext(), pathStringArrayList);
                        listView.setAdapter(dialog_list_adapter);
                        // Only a non-empty selection marks the video list stale; the selection is
                        // cleared and the dialog closed either way.
                        if (selected_item.size() != 0) {
                            showfile = true;
                            preferences.setVideoData(getApplicationContext(), "");

                        }

                        selected_item.clear();
                        alertDialog.dismiss();

                    }
                });
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("buttontext", String.valueOf(selected_item.size()));
                        for (int i = 0; i < selected_item.size(); i++) {
                            // The button label picks the flag: a label reading HIDE in any case
                            // marks each selected path "1", and any other label marks it "0".
                            if (hide.getText().toString().equalsIgnoreCase("HIDE")) {
                                preferences.save_dialog_path(getApplicationContext(), selected_item.get(i), "1");

                            } else {
                                preferences.save_dialog_path(getApplicationContext(), selected_item.get(i), "0");
                            }
                            dialog_list_adapter.notifyDataSetChanged();


                        }


                        // As with Remove, an empty selection leaves the stored video data and
                        // showfile untouched.
                        if (selected_item.size() != 0) {
                            showfile = true;
                            preferences.setVideoData(getApplicationContext(), "");

                        }

                        selected_item.clear();

                        alertDialog.dismiss();

                    }
                });


            }
        });

        // Shows a single-choice list from R.array.resume with the stored SHOW_RESUME index
        // preselected, and saves the tapped index as a string. Integer.parseInt needs SHOW_RESUME
        // to already hold a decimal integer.
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(Setting_activity.this)
                        .title("Resume")
                        .items(R.array.resume)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }

                        })
                        .itemsCallbackSingleChoice(Integer.parseInt(preferences.getSettings(getApplicationContext(), "SHOW_RESUME")), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                preferences.saveSettings(getApplicationContext(), "SHOW_RESUME", String.valueOf(which));
                                return true;
                            }
                        })
                        .show();
            }
        });


    }

    /**
     * Called by the chooser with the picked directory. The path is appended only if it is missing,
     * flagged visible with "0", and the stored video data is emptied so it gets rebuilt. The list
     * is then saved and pushed into the dialog's adapter, so the folder dialog must have been
     * opened first to create that adapter and list.
     */
    @Override
    public void onSelectDirectory(String path) {
        Log.e("directorypath", path);
        if (!preferences.getPaths(getApplicationContext()).equals("")) {
            pathStringArrayList = gson.fromJson(preferences.getPaths(getApplicationContext()), type);

        }
        if (!pathStringArrayList.contains(path)) {
            pathStringArrayList.add(path);
        }


        preferences.save_dialog_path(getApplicationContext(), path, "0");
        showfile = true;
        preferences.setVideoData(getApplicationContext(), "");

        preferences.setPaths(getApplicationContext(), gson.toJson(pathStringArrayList));
        dialog_list_adapter.addAll(pathStringArrayList);


        mDialog.dismiss();
    }

    @Override
    public void onCancelChooser() {
        mDialog.dismiss();
    }

    /**
     * nextInt(3) yields 0, 1 or 2. Values 0 and 2 load an interstitial and 1 shows nothing, so
     * about two visits in three try to show an ad.
     */
    public void firsttimeloadad()
    {
        Random random = new Random();
        int l = random.nextInt(3);


        if (l==0)
        {
           admob();
        }

        if (l==2)
        {
            admob();
        }

        if (l==3)
        {

            Appnext appnext = new Appnext(this);
            appnext.setAppID(getString(R.string.appnext_id));
            appnext.showBubble();
        }
    }
    /**
     * Loads an interstitial with the unit id from resources and shows it as soon as loading
     * finishes; a failed load shows nothing.
     */
    public void admob() {
        String adUnitId = getResources().getString(R.string.intersial_id);
        Log.e("condition111", "true1111");
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(adUnitId);
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded is checked again before show, so show runs only on a loaded ad.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
    }
}
