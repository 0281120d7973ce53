/*
 * Stand-in for android-youtubeExtractor: one downloadable format of a video and its URL.
 */
package at.huber.youtubeExtractor;

public class YtFile {
    private Format format;
    private String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
