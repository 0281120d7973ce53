/*
 * A single end-to-end test serves a catalogue with two YouTube entries and two pop entries. It
 * checks that the launcher intent targets StartingActivity and waits for the asynchronous load. It
 * then uses each way out of the screen, checking the started activity and the shared position it
 * sets.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import app.belderia.videostatus.jsonread.Apis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest extends Support {

    @Test
    public void loadsTheCatalogueAndOpensEveryScreen() throws Exception {
        serve("list.json", ("{\"videos\":[{\"name\":\"One\",\"url\":\"id1\"},{\"name\":\"Two\",\"url\":\"id2\"}],"
                + "\"pop_videos\":[{\"title\":\"Pop A\",\"url\":\"http://x/a.mp4\"},{\"title\":\"Pop B\",\"url\":\"http://x/b.mp4\"}]}").getBytes());
        // VIDEO_LIST must point at the stub before the activity is built, because onCreate starts
        // the request.
        Apis.VIDEO_LIST = host + "list.json";
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.belderia.videostatus");
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());
        final StartingActivity activity = Robolectric.buildActivity(StartingActivity.class, launch).setup().get();
        final RecyclerView rvVideos = (RecyclerView) activity.findViewById(R.id.rvVideos);
        ListView lvPop = (ListView) activity.findViewById(R.id.lvPop);
        // The adapter is set only inside the load callback, so its presence marks the end of the
        // load.
        idleUntil(() -> rvVideos.getAdapter() != null);
        assertEquals(2, rvVideos.getAdapter().getItemCount());
        // The ListView's items are plain title strings at the same indexes as Apis.pop_video_list.
        assertEquals("Pop B", lvPop.getAdapter().getItem(1));
        assertEquals("Pop B", Apis.pop_video_list.get(1).getTitle());

        ShadowActivity shadow = shadowOf(activity);
        rvVideos.measure(0, 0);
        // Measuring and laying out creates the view holders, so position 1 can be found and
        // clicked.
        rvVideos.layout(0, 0, 480, 800);
        rvVideos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VideoPlay.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Apis.video_pos);

        // Tapping list position 1 must store 1 as pop_video_pos and open PopVideoPlay.
        lvPop.performItemClick(null, 1, 1);
        assertEquals(PopVideoPlay.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Apis.pop_video_pos);

        activity.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(MyVideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        Intent close = shadow.getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
        // Back must open the exit screen and finish this one.
        assertTrue(activity.isFinishing());
    }
}
