/*
 * Plays the entry at Apis.pop_video_pos of the shared Apis.pop_video_list in a VideoView and
 * offers to save it to the VideoStatus folder. Both values must be set before the activity starts,
 * since onCreate reads the entry at once for the title and the video URI. The download button
 * shows a spinner that cannot be cancelled and starts ProgressBack. Its doInBackground calls
 * downloadFile off the main thread, and its onPostExecute dismisses that spinner and reports the
 * result.
 */
package app.belderia.videostatus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.belderia.videostatus.jsonread.Apis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PopVideoPlay extends AppCompatActivity {
    ImageView tback, tdownload,ivdownload;
    TextView ttitle;
    VideoView vvpop;
    /**
     * Created anew on each download click and dismissed in onPostExecute; the field is how the
     * task reaches the dialog.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_video_play);

        tback=(ImageView)findViewById(R.id.tback);
        ttitle=(TextView)findViewById(R.id.ttitle);
        ivdownload=(ImageView)findViewById(R.id.ivdownload);
        vvpop=(VideoView)findViewById(R.id.vvpop);

        ttitle.setText(Apis.pop_video_list.get(Apis.pop_video_pos).getTitle());

        tback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LoadVideo();

        ivdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = new ProgressDialog(PopVideoPlay.this);//progress dialog box
                progressDialog.setMessage("Downloading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable, so the spinner stays until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The argument is ignored; doInBackground reads the URL from Apis itself.
                new ProgressBack().execute("");
            }
        });

    }


    /**
     * Runs on the AsyncTask background thread, because network I/O is not allowed on the main
     * thread. The file name is a timestamp to the second, so two downloads in the same second
     * target the same file. Returns false when the download failed.
     */
    public boolean downloadFile(String fileURL) {
        URL myFileUrl;
        File outputFile;
        String path, timeStamp;
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoStatus/";
        File folder = new File(path);
        // If mkdirs fails and the folder is still missing, opening the output stream throws an
        // IOException and the method returns false.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        outputFile = new File(folder, timeStamp + ".mp4");
        try {
            myFileUrl = new URL(fileURL);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            FileOutputStream fos = new FileOutputStream(outputFile);
            InputStream is = conn.getInputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream; the loop stops on
            // any result below 1.
            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
            fos.close();
            is.close();
            conn.disconnect();
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            // A failed download leaves no partial file behind and is not scanned.
            outputFile.delete();
            return false;
        }
        // Only a completed file is announced to the media scanner, so gallery apps can list it.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(outputFile));
        sendBroadcast(intent);
        return true;
    }

    private void LoadVideo() {
        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(vvpop);
            // Uri.parse does not check the address, so a bad URL fails during playback rather than
            // here.
            Uri video = Uri.parse(Apis.pop_video_list.get(Apis.pop_video_pos).getUrl());
            vvpop.setMediaController(mediacontroller);
            vvpop.setVideoURI(video);
            // start may be called before the stream is prepared; VideoView begins playback once it
            // is ready.
            vvpop.start();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    private class ProgressBack extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... file_url) {
            // The URL is read again from Apis when the task runs; the result is that URL on
            // success and null on failure, which onPostExecute tests.
            String fileUrl = Apis.pop_video_list.get(Apis.pop_video_pos).getUrl();
            return downloadFile(fileUrl) ? fileUrl : null;

        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Runs on the main thread. A null result means the download failed.
            progressDialog.dismiss();
            Toast.makeText(PopVideoPlay.this, file_url != null ? "your Video is Downloaded" : "Download failed, Please try again!!!", Toast.LENGTH_LONG).show();

        }
    }
}
