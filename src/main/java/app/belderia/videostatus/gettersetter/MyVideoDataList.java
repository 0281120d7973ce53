package app.belderia.videostatus.gettersetter;

/**
 * One saved video: the absolute path of its file.
 */
public class MyVideoDataList {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
