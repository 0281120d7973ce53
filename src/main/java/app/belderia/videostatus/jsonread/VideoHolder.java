package app.belderia.videostatus.jsonread;

/**
 * A YouTube entry of the catalogue: its name and its YouTube video id.
 */
public class VideoHolder {
    private String name, url;

    public VideoHolder(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
