package com.selvedex.hdvideoplayer.Objects;

import java.io.Serializable;

public class Video_Data implements Serializable
{
	
	public String folderpath;
	public String	path;
	public String title;
	public String size;
	public String frameatTime;
	public String video_id;
	public String bucket_id;
	public String bucket_name;
	public String video_thumnail;
	public int No_of_Video;
	public String date;
	public String mime_type;
	public int height;
	public int width;
	public int duration;
	public long date1;


	// Two entries are equal when they refer to the same file path
	public boolean equals(Object obj)
	{
		if (obj != null && obj instanceof Video_Data)
		{
			// Matching is exact and case-sensitive; a null path on this entry throws
			// NullPointerException, while a null path on the other returns false.
			return path.equals(((Video_Data) obj).path);
		}
		return false;
	}

	// Equal entries share the path's hash, as hash-based sets and maps need
	public int hashCode()
	{
		return path != null ? path.hashCode() : 0;
	}
	
	
}
