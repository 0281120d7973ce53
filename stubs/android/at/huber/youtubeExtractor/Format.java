/*
 * Stand-in for android-youtubeExtractor: a format's height (-1 for audio only), audio bitrate
 * (-1 for none) and whether it is a dash track.
 */
package at.huber.youtubeExtractor;

public class Format {
    private int height, audioBitrate;
    private boolean isDashContainer;

    Format(int height, int audioBitrate, boolean isDashContainer) {
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.isDashContainer = isDashContainer;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
