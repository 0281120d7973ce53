/*
 * Stand-in for android-youtubeExtractor: what is known of the video. With no service to ask, its
 * title is the video id.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {
    private String videoId;

    VideoMeta(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return videoId;
    }
}
