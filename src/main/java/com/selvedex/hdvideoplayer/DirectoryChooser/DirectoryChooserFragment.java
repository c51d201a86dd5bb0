package com.selvedex.hdvideoplayer.DirectoryChooser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user walk the folders and pick one. The first row goes up to the parent folder, the
 * others enter a subfolder; the neutral button creates a subfolder named newDirectoryName and
 * enters it. Select hands the shown folder to the activity, which implements
 * OnFragmentInteractionListener.
 */
public class DirectoryChooserFragment extends DialogFragment {

    private static final String NEW_DIRECTORY_NAME = "NEW_DIRECTORY_NAME";
    private static final String INITIAL_DIRECTORY = "INITIAL_DIRECTORY";
    private static final String UP = "..";

    private OnFragmentInteractionListener mListener;
    private File mDirectory;
    private ArrayAdapter<String> mAdapter;

    public interface OnFragmentInteractionListener {

        void onSelectDirectory(String path);

        void onCancelChooser();
    }

    /**
     * initialDirectory null starts at the external storage root.
     */
    public static DirectoryChooserFragment newInstance(String newDirectoryName, String initialDirectory) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle args = new Bundle();
        args.putString(NEW_DIRECTORY_NAME, newDirectoryName);
        args.putString(INITIAL_DIRECTORY, initialDirectory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String initial = getArguments().getString(INITIAL_DIRECTORY);
        mDirectory = initial != null ? new File(initial) : Environment.getExternalStorageDirectory();
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mAdapter.getItem(position);
                File next = name.equals(UP) ? mDirectory.getParentFile() : new File(mDirectory, name);
                if (next != null) {
                    changeDirectory(next);
                }
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(mDirectory.getAbsolutePath())
                .setView(listView)
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onSelectDirectory(mDirectory.getAbsolutePath());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancelChooser();
                    }
                })
                .setNeutralButton("New folder", null)
                .create();
        changeDirectory(mDirectory);
        return dialog;
    }

    /**
     * The neutral button is wired once the dialog shows, so that a new folder keeps it open.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File created = new File(mDirectory, getArguments().getString(NEW_DIRECTORY_NAME));
                if (created.isDirectory() || created.mkdir()) {
                    changeDirectory(created);
                }
            }
        });
    }

    private void changeDirectory(File directory) {
        mDirectory = directory;
        ArrayList<String> names = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        names.add(0, UP);
        mAdapter.clear();
        mAdapter.addAll(names);
        if (getDialog() != null) {
            getDialog().setTitle(directory.getAbsolutePath());
        }
    }
}
