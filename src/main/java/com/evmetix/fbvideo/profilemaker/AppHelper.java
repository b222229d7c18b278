/*
 * Holds app-wide settings as mutable public static strings: font asset names, the interstitial ad
 * unit, and store and web addresses, none final, so any class can reassign them.
 */
package com.evmetix.fbvideo.profilemaker;

import android.app.Application;

public class AppHelper extends Application {

   
    public static String roboto_font_path = "ROBOTO-MEDIUM.TTF";
    public static String font_path = "Aller_Rg.ttf";

    /**
     * CropActivity sets this on its interstitial before loading it.
     */
    public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url =
            "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String home_static_url =
            "http://apps.example/SetOne/front_apps.php";

    public static String market_app_url = "http://apps.example/FBVideoProfileMaker/home_top_app.php";
    public static String home_top_right_url = " ";

}
