/*
 * Lists the .mp4 files in the VideoStatus folder of external storage, the folder the download
 * screens write to, in a vertical RecyclerView under a toolbar and a native ad. The folder is
 * created when missing and scanned once in onCreate, so files added later appear only when the
 * screen is recreated. Back and the toolbar's up arrow both leave by restarting StartingActivity
 * in a fresh task.
 */
package app.belderia.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.belderia.videostatus.adapter.MyVideoAdapter;
import app.belderia.videostatus.gettersetter.MyVideoDataList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private MyVideoAdapter myVideoAdapter;
    /**
     * Filled once in onCreate, in the order listFiles returns, and then handed to MyVideoAdapter.
     */
    private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
    private MyVideoDataList myVideoDataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // Runs after setContentView, because it looks up the ad view in the inflated layout.
        ShowGoogleNative();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rvImages);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        File  sdcardPath  = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoStatus");//get the path of sd card
        Log.e("PATH",sdcardPath.getPath());
        // A failed mkdirs only shows a toast; onCreate goes on, and the missing folder then lists
        // as null and counts as empty.
        if(!sdcardPath.exists()){
            boolean isFolderCreated=sdcardPath.mkdirs();//make directory in sd card
            if (!isFolderCreated) {
                Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
            }

        }
        // The file count is taken once, before the loop; a folder that can't be listed counts as empty.
        final int fileCount = sdcardPath.listFiles() == null ? 0 : sdcardPath.listFiles().length;//get the number of files in the folder

        if (fileCount > 0) {
            for (int count = 0; count < fileCount; count++) {
                // listFiles is called again on every pass, so the index assumes the folder does
                // not change while the loop runs.
                String filePath = sdcardPath.listFiles()[count].getAbsolutePath();
                // The last dot-separated piece counts as the extension and only has to contain
                // mp4: /x/VideoStatus/a.b.mp4 splits into /x/VideoStatus/a, b and mp4, and
                // matches. A name with no dot is tested as the whole path.
                String[] filenameArray = filePath.split("\\.");
                if (filenameArray[filenameArray.length-1].contains("mp4")) {
                    myVideoDataList = new MyVideoDataList();
                    myVideoDataList.setPath(filePath);
                    my_video_arrayList.add(myVideoDataList);
                }
            }
            // The adapter is set whenever the folder has any file, so a folder holding only
            // non-mp4 files shows an empty list and no toast.
            myVideoAdapter = new MyVideoAdapter(my_video_arrayList, this);
            recyclerView.setAdapter(myVideoAdapter);
        } else {
            Toast.makeText(this, "Data Not Found!!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void ShowGoogleNative() {
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        nativeExpressAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean flag = false;
        // The up arrow is routed to onBackPressed so it leaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            flag = true;
            onBackPressed();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the restart then clears the rest of the task,
        // leaving StartingActivity as its only activity.
        super.onBackPressed();
        Intent i=new Intent(this,StartingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
