/*
 * Stand-in for android-youtubeExtractor, which no registry here serves and which would scrape the
 * YouTube service. It answers on the main thread with a small table of formats keyed by itag
 * (240p, 360p and 720p video and a 128 kbit/s audio-only dash track), each URL made from the
 * link, or with null for a link that holds no video id.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    public abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        Uri uri = Uri.parse(youtubeLink);
        String id = uri.getQueryParameter("v");
        if (id == null) {
            id = uri.getLastPathSegment();
        }
        final SparseArray<YtFile> files;
        final VideoMeta meta;
        if (TextUtils.isEmpty(id)) {
            files = null;
            meta = null;
        } else {
            files = new SparseArray<>();
            add(files, youtubeLink, 36, new Format(240, -1, false));
            add(files, youtubeLink, 18, new Format(360, -1, false));
            add(files, youtubeLink, 22, new Format(720, -1, false));
            add(files, youtubeLink, 140, new Format(-1, 128, true));
            meta = new VideoMeta(id);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onExtractionComplete(files, meta);
            }
        });
    }

    private static void add(SparseArray<YtFile> files, String link, int itag, Format format) {
        files.put(itag, new YtFile(format, link + "&itag=" + itag));
    }
}
