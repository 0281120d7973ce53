/*
 * Robolectric tests for the exit screen, which is fed promoted-app JSON by the stub server from
 * Support. open() writes a body listing the given number of apps at the path the screen requests,
 * points moreapps.Apis.Host at the stub and runs the activity through setup. The tests check how
 * the apps split between the trend and like grids, that an empty list hides the section, the rate,
 * cancel and exit buttons, and the rating dialog on back.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.belderia.videostatus.moreapps.Apis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest extends Support {

    CloseActivity open(int apps) throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < apps; i++) {
            data.append(i == 0 ? "" : ",").append("{\"application_name\":\"App " + i
                    + "\",\"application_link\":\"http://apps.example/" + i + "\",\"icon\":\"" + i + ".png\"}");
        }
        serve("smart_mobile_aadhar_app_exit_1/" + Apis.GLOB_ID, ("{\"data\":[" + data + "]}").getBytes());
        // Host must be set before the activity is built, because the request starts during setup.
        Apis.Host = host;
        return Robolectric.buildActivity(CloseActivity.class).setup().get();
    }

    @Test
    public void fillsThePromotedAppGrids() throws Exception {
        CloseActivity activity = open(8);
        // With 8 apps the trend grid takes the first 6 and the like grid the remaining 2. The like
        // grid's height is asserted at 220 for those two.
        idleUntil(() -> activity.gvLikeApp.getAdapter() != null);
        assertEquals(6, activity.gvTrenApp.getAdapter().getCount());
        assertEquals(2, activity.gvLikeApp.getAdapter().getCount());
        assertEquals(220, activity.gvLikeApp.getLayoutParams().height);

        GridView trend = activity.gvTrenApp;
        // Tapping position 2 must launch App 2's link as the intent data.
        trend.performItemClick(null, 2, 2);
        assertEquals("http://apps.example/2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyListHidesTheSection() throws Exception {
        CloseActivity activity = open(0);
        // idleUntil fails the test if the section never becomes GONE.
        idleUntil(() -> activity.svmoreapps.getVisibility() == View.GONE);
    }

    @Test
    public void exitCancelAndRate() throws Exception {
        CloseActivity activity = open(0);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tvRate).performClick();
        assertEquals("market://details?id=app.belderia.videostatus", shadow.getNextStartedActivity().getDataString());
        // Once Robolectric checks activities, the market intent has no handler, so the second rate
        // tap must fall back to the toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tvRate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tvCancal).performClick();
        Intent start = shadow.getNextStartedActivity();
        // Cancel must restart the start screen as a fresh task that clears everything above it.
        assertEquals(StartingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());

        activity.findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForARating() throws Exception {
        CloseActivity activity = open(0);
        // A 3-star rating starts nothing, while 5 stars opens the store. So over both rounds
        // exactly one started activity is recorded, and the next lookup returns null.
        for (int stars : new int[] {3, 5}) {
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Apply Rating", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the dialog's click handling finish before the next round or the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("market://details?id=app.belderia.videostatus", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
