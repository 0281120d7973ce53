package app.belderia.videostatus.jsonread;

import java.util.ArrayList;

/**
 * The video catalogue and the positions the screens share; every field is static and non-final,
 * like moreapps.Apis, so the addresses can be pointed elsewhere.
 */
public class Apis {

    public static String API_KEY = "YOUR_API_KEY";
    public static String YOUTUBE = "https://www.youtube.com/watch?v=";
    // One JSON object: {"videos":[{"name","url"}], "pop_videos":[{"title","url"}]}.
    public static String VIDEO_LIST = "http://videostatus.example/service/video_list.json";

    public static ArrayList<VideoHolder> video_list = new ArrayList<>();
    public static int video_pos = 0;

    public static ArrayList<PopVideoHolder> pop_video_list = new ArrayList<>();
    public static int pop_video_pos = 0;

}
