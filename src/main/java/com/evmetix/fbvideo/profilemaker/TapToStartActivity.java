/*
 * Models one promoted app as three strings: name, package and icon text. A static list of these
 * entries is shared by all instances and replaced as a whole through setArrAdData.
 */
package com.evmetix.fbvideo.profilemaker;

import java.util.ArrayList;

/**
 * Holds the "more apps" entries fetched for the home screen.
 */
public class TapToStartActivity {

	public static class AdData {
		/**
		 * The list is shared by every instance. setArrAdData stores the caller's list itself
		 * rather than a copy, so later changes to that list show here.
		 */
		private static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
		private String app_name, package_name, app_icon;

		public static void setArrAdData(ArrayList<AdData> list) {
			arrAdData = list;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
