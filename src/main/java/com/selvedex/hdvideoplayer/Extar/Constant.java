package com.selvedex.hdvideoplayer.Extar;

import com.selvedex.hdvideoplayer.Objects.Folder_Data;

import java.util.ArrayList;

/**
 * State shared between the list screen and the player.
 */
public class Constant {

    /**
     * The folders of the current video list, in list-screen order.
     */
    public static ArrayList<Folder_Data> groups = new ArrayList<>();

    /**
     * Set while the list screen's search is open: the player then plays only the chosen video.
     */
    public static boolean searchable = false;
}
