/*
 * Tests the pop video player: the entry is chosen through Apis.pop_video_list and
 * Apis.pop_video_pos, then the title and the VideoView URI are checked, and the download icon is
 * tapped. On success the served bytes must land in VideoStatus under a timestamp name, followed by
 * a media-scan broadcast for that file. On failure a toast appears and neither a file nor a
 * broadcast is produced.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import app.belderia.videostatus.jsonread.Apis;
import app.belderia.videostatus.jsonread.PopVideoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopVideoPlayTest extends Support {

    @Test
    public void playsThePickedVideoAndSavesIt() throws Exception {
        byte[] video = new byte[3000];
        // A nonzero last byte lets the byte comparison catch a truncated or all-zero copy of the
        // served 3000 bytes.
        video[2999] = 7;
        serve("clip.mp4", video);
        Apis.pop_video_list.clear();
        // Entry 0 points at a path that is never served, so showing "One" proves the screen uses
        // the stored position rather than the first entry.
        Apis.pop_video_list.add(new PopVideoHolder("Zero", host + "none.mp4"));
        Apis.pop_video_list.add(new PopVideoHolder("One", host + "clip.mp4"));
        Apis.pop_video_pos = 1;
        PopVideoPlay activity = Robolectric.buildActivity(PopVideoPlay.class).setup().get();
        assertEquals("One", activity.ttitle.getText().toString());
        assertEquals(host + "clip.mp4", shadowOf((VideoView) activity.findViewById(R.id.vvpop)).getVideoURIString());

        activity.ivdownload.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog must appear at the tap and be dismissed once the download ends.
        assertEquals("Downloading...", ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString());
        // The download finishes off the main thread, so the test polls until a toast appears.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("your Video is Downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus").listFiles();
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and ".mp4".
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
        List<Intent> broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(saved[0].getPath(), broadcasts.get(0).getData().getPath());
    }

    @Test
    public void aFailedDownloadIsReportedAndNotSaved() throws Exception {
        Apis.pop_video_list.clear();
        Apis.pop_video_list.add(new PopVideoHolder("Gone", host + "none.mp4"));
        Apis.pop_video_pos = 0;
        // none.mp4 was never written to the stub folder, so the request fails.
        Robolectric.buildActivity(PopVideoPlay.class).setup().get().ivdownload.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed, Please try again!!!", ShadowToast.getTextOfLatestToast());
        // An empty array rather than null means the folder exists even though no file was written.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "VideoStatus").listFiles().length);
        assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
