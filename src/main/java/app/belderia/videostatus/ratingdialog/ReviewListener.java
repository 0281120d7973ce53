/*
 * Single-method callback interface that hands one int review value to its implementer.
 */
package app.belderia.videostatus.ratingdialog;

public interface ReviewListener {
    void onReview(int review);
}
