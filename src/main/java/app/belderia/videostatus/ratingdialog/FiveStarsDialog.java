package app.belderia.videostatus.ratingdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * A dialog that asks for a rating of one to five stars. A rating above the upper bound opens the
 * store directly in force mode; every other rating is handed to the ReviewListener.
 */
public class FiveStarsDialog {
    private Context context;
    private String title, rateText;
    private boolean forceMode;
    private int upperBound;
    private ReviewListener reviewListener;

    /**
     * The second argument is a support address; this dialog sends no mail, so it is not kept.
     */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    /**
     * Counts this call in Utility.ratecnt and shows the dialog once the count has reached n.
     */
    public void showAfter(int n) {
        Utility.ratecnt++;
        if (Utility.ratecnt >= n) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(ratingBar);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(layout)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int stars = (int) ratingBar.getRating();
                        if (forceMode && stars > upperBound) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } else if (reviewListener != null) {
                            reviewListener.onReview(stars);
                        }
                    }
                })
                .show();
    }
}
