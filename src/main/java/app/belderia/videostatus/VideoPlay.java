/*
 * Plays one YouTube video, lists the whole shared Apis.video_list in a horizontal row for
 * switching, and offers the current video for download. Apis.video_pos is the shared current
 * position: onCreate and onInitializationSuccess read it, and VLRItemClick changes it. Player
 * setup is asynchronous, so youTubePlayer stays null until onInitializationSuccess stores it. A
 * download tap runs YouTubeExtractor on the video's link. Its callback first calls
 * buildQualityDialog, which sets alertDialog and linearLayout, then adds one button per suitable
 * stream through addQualityButton; a button click hands that stream's URL to DownloadManager.
 */
package app.belderia.videostatus;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belderia.videostatus.jsonread.Apis;
import app.belderia.videostatus.jsonread.VLRItemClickListener;
import app.belderia.videostatus.jsonread.VideoListRelatedAdapter;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlay extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        VLRItemClickListener {
    String downloadUrl;
    ImageView tback, tdownload, ivdownload;
    TextView ttitle;
    RecyclerView rvVLR;
    YouTubePlayerView youtube_player_view;
    /**
     * Null until onInitializationSuccess; VLRItemClick checks it before loading a new video.
     */
    YouTubePlayer youTubePlayer;
    AlertDialog alertDialog;
    LinearLayout linearLayout;
    AlertDialog.Builder builder;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        tback = (ImageView) findViewById(R.id.tback);
        ttitle = (TextView) findViewById(R.id.ttitle);
        ivdownload = (ImageView) findViewById(R.id.ivdownload);
        rvVLR = (RecyclerView) findViewById(R.id.rvVLR);
        youtube_player_view = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        // The setup result arrives later through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youtube_player_view.initialize(Apis.API_KEY, this);

        ttitle.setText(Apis.video_list.get(Apis.video_pos).getName());

        tback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        VideoListRelatedAdapter VLR = new VideoListRelatedAdapter(VideoPlay.this, Apis.video_list);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        rvVLR.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        rvVLR.setAdapter(VLR);

        ivdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both parts are trimmed so stray whitespace in the prefix or in the stored id
                    // does not end up inside the link.
                    String youtubeLink = Apis.YOUTUBE.trim() + Apis.video_list.get(Apis.video_pos).getUrl().trim();

                    YouTubeExtractor mExtractor = new YouTubeExtractor(getApplication()) {
                        @Override
                        public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                            // With a null result no dialog is built or shown.
                            if (ytFiles != null) {
                                // A new dialog and button container are built for every
                                // extraction, so buttons from an earlier tap never pile up. This
                                // must run before addQualityButton, which adds to linearLayout.
                                buildQualityDialog();
                                for (int i = 0; i < ytFiles.size(); i++) {
                                    YtFile ytFile = ytFiles.get(ytFiles.keyAt(i));
                                    // A height of -1 marks an audio-only stream and is kept; video
                                    // below 360 is skipped, so 240p is dropped while 360p and 720p
                                    // stay. If nothing passes, the dialog opens with no buttons.
                                    if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {
                                        addQualityButton(vMeta.getTitle(), ytFile);
                                    }
                                }
                                alertDialog.show();
                            }
                        }
                    };
                    mExtractor.extract(youtubeLink, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void buildQualityDialog() {
        builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(view);
        linearLayout = (LinearLayout) view.findViewById(R.id.llButtons);
        builder.setTitle("Video Qaulity");
        builder.setCancelable(true);
        alertDialog = builder.create();
    }

    private void addQualityButton(String name, final YtFile ytFile) {
        // Labels read like 720p, 720p dash, or Audio 128 kbit/s for an audio stream with a 128
        // kbit/s bitrate.
        String bt = ytFile.getFormat().getHeight() == -1 ? "Audio " + ytFile.getFormat().getAudioBitrate() + " kbit/s" :
                ytFile.getFormat().getHeight() + "p";
        bt += (ytFile.getFormat().isDashContainer()) ? " dash" : "";
        Button btn = new Button(this);
        btn.setText(bt);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same second-resolution timestamp serves as notification title and file name,
                // so two choices in the same second target the same file name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                downloadFromUrl(ytFile.getUrl(), timeStamp, timeStamp);
                alertDialog.dismiss();
            }
        });
        linearLayout.addView(btn);
    }

    private void downloadFromUrl(String youtubeDlUrl, String downloadTitle, String fileName) {
        Uri uri = Uri.parse(youtubeDlUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(downloadTitle);
        request.allowScanningByMediaScanner();
        // The system download notification is shown while the transfer runs and stays after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoStatus/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file lands in the VideoStatus folder, where MyVideoActivity lists .mp4 files. A file
        // URI, as Android 10 and later refuse a public directory that is not a standard one.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName + ".mp4")));
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns at once with an id that is not kept; the transfer goes on in the system
        // download service after this activity closes.
        manager.enqueue(request);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        if (youTubePlayer != null) {
            // When the player restores its own state it is not cued again; otherwise cueVideo
            // loads the current video without starting playback.
            if (!wasRestored) {
                this.youTubePlayer.cueVideo(Apis.video_list.get(Apis.video_pos).getUrl());
            }
        }
    }

    /**
     * Nothing is done on failure, so the player area stays without a video while the related list
     * and download button keep working.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Updating the shared Apis.video_pos makes the title, the download button and later restores
     * follow the new pick. The link argument is not used. Before the player is ready the pick is
     * only kept, and onInitializationSuccess cues it.
     */
    @Override
    public void VLRItemClick(String link, int possition) {
        Apis.video_pos = possition;
        ttitle.setText(Apis.video_list.get(Apis.video_pos).getName());
        if (youTubePlayer != null) {
            // Unlike cueVideo at setup, loadVideo starts the new video playing.
            youTubePlayer.loadVideo(Apis.video_list.get(Apis.video_pos).getUrl());
            youTubePlayer.play();
        }
    }
}
