package app.belderia.videostatus.moreapps;

/**
 * One promoted app: its name, its store link and the address of its logo.
 */
public class MoreHolder {
    private String name, url, logo;

    public MoreHolder(String name, String url, String logo) {
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
