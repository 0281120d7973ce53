/*
 * Tests the saved-videos screen against a VideoStatus folder in Robolectric's external storage.
 * The first test lists a folder that holds two .mp4 files and a text file, opens a row and leaves
 * through the home item. The second checks the toast when nothing can be listed.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    File videos = new File(Environment.getExternalStorageDirectory(), "VideoStatus");

    @Test
    public void listsTheSavedVideos() throws Exception {
        videos.mkdirs();
        // notes.txt checks that only the two .mp4 files become rows.
        for (String name : new String[] {"a.mp4", "b.mp4", "notes.txt"}) {
            new File(videos, name).createNewFile();
        }
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvImages);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/mp4", view.getType());
        // Row order is not asserted, so the first row may be either a.mp4 or b.mp4.
        assertTrue(view.getData().getPath().matches(".*/VideoStatus/[ab]\\.mp4"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), start.getComponent().getClassName());
        // The home item must restart the start screen as a new task and clear everything above it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }

    @Test
    public void anEmptyOrUnlistableFolderSaysDataNotFound() throws Exception {
        // Here the folder holds no videos, so the screen must toast and set no adapter.
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals("Data Not Found!!!", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvImages)).getAdapter());

        videos.delete();
        // Replacing the folder with a plain file makes File.listFiles return null. The screen must
        // still show the same toast.
        videos.createNewFile();
        // The reset ensures the next assertion sees only the toast from the second activity.
        ShadowToast.reset();
        Robolectric.buildActivity(MyVideoActivity.class).setup();
        assertEquals("Data Not Found!!!", ShadowToast.getTextOfLatestToast());
    }
}
