package app.belderia.videostatus.jsonread;

/**
 * A pop entry of the catalogue: its title and the URL of its video file.
 */
public class PopVideoHolder {
    private String title, url;

    public PopVideoHolder(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
