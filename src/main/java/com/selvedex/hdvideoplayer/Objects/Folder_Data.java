package com.selvedex.hdvideoplayer.Objects;

import java.util.ArrayList;

/**
 * One folder of the video list: its name and its videos.
 */
public class Folder_Data {

    public String name;
    public ArrayList<Video_Data> video_datas = new ArrayList<>();

    public Folder_Data(String name) {
        this.name = name;
    }

    public ArrayList<Video_Data> getVideo_datas() {
        return video_datas;
    }
}
