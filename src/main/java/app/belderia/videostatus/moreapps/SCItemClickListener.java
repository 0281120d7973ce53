/*
 * Single-method callback interface that passes one String label to its implementer.
 */
package app.belderia.videostatus.moreapps;

public interface SCItemClickListener {
    public void onSCItemClick(String label);
}
