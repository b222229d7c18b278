/*
 * Holds one video's display data: thumbnail bitmap, name, duration and image path as strings, set
 * and read through plain getters and setters; VideoAdapter reads only the thumbnail and name.
 */
package com.evmetix.fbvideo.profilemaker.videolist;

import android.graphics.Bitmap;

public class VideolistItems {

	Bitmap thumnail;
	String name;
	String duration;

	String imagepath;

	public String getDuration() {
		return duration;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getName() {
		return name;
	}

	public Bitmap getThumnail() {
		return thumnail;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThumnail(Bitmap thumnail) {
		this.thumnail = thumnail;
	}
}
