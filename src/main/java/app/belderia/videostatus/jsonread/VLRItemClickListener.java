package app.belderia.videostatus.jsonread;

/**
 * Receives a tap on an entry of VideoListRelatedAdapter.
 */
public interface VLRItemClickListener {
    public void VLRItemClick(String link, int possition);
}
