/*
 * Holds process-wide static settings for a more-apps web service plus three MoreHolder lists;
 * every field is public, static and mutable, so any code can read or replace them.
 */
package app.belderia.videostatus.moreapps;

import java.util.ArrayList;

public class Apis {

    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID = "YOUR_APP_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";

    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();

    /**
     * Both link strings start empty, and nothing in this class fills them.
     */
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";

    public static ArrayList<MoreHolder> apps_trend = new ArrayList<>();
    public static ArrayList<MoreHolder> apps_like = new ArrayList<>();

}
