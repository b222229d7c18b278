/*
 * Holds one app's name, package name and icon URL, defaulting to empty.
 */
package com.evmetix.fbvideo.profilemaker;

public class HomeHeaderAppClass {
	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
}
