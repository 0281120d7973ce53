/*
 * Tests the YouTube player screen. Before each test the shared list gets three entries, the second
 * with an empty id, and the test waits until the asynchronously supplied youTubePlayer is set. The
 * player view is found as a TextView whose text records the last player call, such as "cued: aaa"
 * or "playing: ccc". The tests cover the first cue, switching through the related list, a pick
 * made before the player is ready, and the quality dialog that queues a DownloadManager request.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belderia.videostatus.jsonread.Apis;
import app.belderia.videostatus.jsonread.VideoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends Support {
    VideoPlay activity;

    @Before
    public void threeVideos() throws Exception {
        Apis.video_list.clear();
        Apis.video_list.add(new VideoHolder("First", "aaa"));
        // The empty id is what anEntryWithNoVideoGivesNoDialog selects.
        Apis.video_list.add(new VideoHolder("Empty", ""));
        Apis.video_list.add(new VideoHolder("Third", "ccc"));
        Apis.video_pos = 0;
        activity = Robolectric.buildActivity(VideoPlay.class).setup().get();
        idleUntil(() -> activity.youTubePlayer != null);
    }

    @Test
    public void showsTheVideoAndSwitchesThroughTheRelatedRow() {
        TextView player = (TextView) activity.findViewById(R.id.youtube_player_view);
        assertEquals("First", activity.ttitle.getText().toString());
        // The first video is cued, not started.
        assertEquals("cued: aaa", player.getText().toString());
        RecyclerView rvVLR = (RecyclerView) activity.findViewById(R.id.rvVLR);
        assertEquals(3, rvVLR.getAdapter().getItemCount());

        rvVLR.measure(0, 0);
        // The large layout makes sure a view holder exists for position 2 before it is clicked.
        rvVLR.layout(0, 0, 2000, 100);
        rvVLR.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Third", activity.ttitle.getText().toString());
        // A tap in the related list plays right away instead of cueing.
        assertEquals("playing: ccc", player.getText().toString());
    }

    @Test
    public void aPickBeforeThePlayerIsReadyIsCuedOnceItIs() throws Exception {
        ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class).create();
        // Here the pick is made after create but before start, while there is no player yet. Once
        // the player arrives, entry 2 must be cued and its title shown.
        controller.get().VLRItemClick("", 2);
        controller.start().resume().visible();
        idleUntil(() -> controller.get().youTubePlayer != null);
        assertEquals("Third", controller.get().ttitle.getText().toString());
        assertEquals("cued: ccc", ((TextView) controller.get().findViewById(R.id.youtube_player_view)).getText().toString());
    }

    @Test
    public void downloadsThePickedQualityIntoVideoStatus() throws Exception {
        activity.ivdownload.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.llButtons);
        // The dialog must offer exactly three options, in the order 360p, 720p, then audio.
        assertEquals(3, buttons.getChildCount());
        assertEquals("360p", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("720p", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertEquals("Audio 128 kbit/s dash", ((TextView) buttons.getChildAt(2)).getText().toString());

        // Choosing the second option must queue one request: the watch URL of "aaa" with an itag
        // parameter, saved in VideoStatus as the request's title plus ".mp4". The dialog must then
        // close.
        buttons.getChildAt(1).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals("https://www.youtube.com/watch?v=aaa&itag=22", request.getUri().toString());
        String destination = request.getDestination().getPath();
        assertTrue(destination, destination.matches(".*/VideoStatus/" + request.getTitle() + "\\.mp4"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEntryWithNoVideoGivesNoDialog() throws Exception {
        // Selecting the entry with an empty id must lead to no quality dialog when download is
        // tapped.
        activity.VLRItemClick("", 1);
        activity.ivdownload.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
