/*
 * Builds the start screen: on create it wires the My Videos button and the pop list, then asks Ion
 * to fetch the catalogue in the background. When the JSON arrives, the callback refills the static
 * lists in Apis and gives both views new adapters. Until then neither view has an adapter and
 * shows nothing. Every tap first stores the chosen index in Apis.video_pos or Apis.pop_video_pos
 * and then starts the player screen, which reads its entry back from the shared list at that
 * index.
 */
package app.belderia.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.belderia.videostatus.jsonread.Apis;
import app.belderia.videostatus.jsonread.PopVideoHolder;
import app.belderia.videostatus.jsonread.VLRItemClickListener;
import app.belderia.videostatus.jsonread.VideoHolder;
import app.belderia.videostatus.jsonread.VideoListRelatedAdapter;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Start screen: loads the video catalogue, lists its YouTube and pop videos, and leads to every
 * other screen. Back goes to the exit screen.
 */
public class StartingActivity extends AppCompatActivity implements VLRItemClickListener {
    RecyclerView rvVideos;
    ListView lvPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);
        // A RecyclerView without a layout manager lays out no rows, so this must be set before any
        // adapter arrives.
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        lvPop = (ListView) findViewById(R.id.lvPop);

        findViewById(R.id.btnMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartingActivity.this, MyVideoActivity.class));
            }
        });
        lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The ListView position is a direct index into Apis.pop_video_list, because the
                // titles list is built in the same order. It must be stored before the player
                // starts, since that screen reads it during its own setup.
                Apis.pop_video_pos = position;
                startActivity(new Intent(StartingActivity.this, PopVideoPlay.class));
            }
        });

        // Runs on every creation, so a recreated screen fetches the catalogue again.
        getVideoList();
    }

    /**
     * Loads the catalogue and refills both shared lists. On a request error the lists are left as
     * they were.
     */
    private void getVideoList() {
        Ion.with(StartingActivity.this)
                .load(Apis.VIDEO_LIST)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // On a first load this return leaves both views without an adapter, so the
                        // screen stays empty.
                        if (e != null) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // Both arrays are looked up before anything is cleared, so a response
                            // missing "videos" or "pop_videos" throws into the catch and leaves
                            // the old lists untouched.
                            JSONObject jobj = new JSONObject(result);
                            JSONArray videos = jobj.getJSONArray("videos");
                            JSONArray pops = jobj.getJSONArray("pop_videos");
                            Apis.video_list.clear();
                            Apis.pop_video_list.clear();
                            for (int i = 0; i < videos.length(); i++) {
                                JSONObject jsobj = videos.getJSONObject(i);
                                // getString throws a JSONException when an entry lacks "name" or
                                // "url", and that ends in the catch below.
                                Apis.video_list.add(new VideoHolder(jsobj.getString("name"), jsobj.getString("url")));
                            }
                            // Holds only the display strings for the ArrayAdapter, kept index for
                            // index with pop_video_list.
                            ArrayList<String> titles = new ArrayList<>();
                            for (int i = 0; i < pops.length(); i++) {
                                JSONObject jsobj = pops.getJSONObject(i);
                                Apis.pop_video_list.add(new PopVideoHolder(jsobj.getString("title"), jsobj.getString("url")));
                                titles.add(jsobj.getString("title"));
                            }
                            // The adapter keeps a reference to the shared list itself, not a copy.
                            // Its taps reach VLRItemClick below because this activity is the
                            // context it casts to VLRItemClickListener.
                            rvVideos.setAdapter(new VideoListRelatedAdapter(StartingActivity.this, Apis.video_list));
                            lvPop.setAdapter(new ArrayAdapter<>(StartingActivity.this, R.layout.item_text, titles));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void VLRItemClick(String link, int possition) {
        // possition is the adapter position, so it is an index into Apis.video_list. The link
        // argument is not needed here, because VideoPlay looks the entry up by this index.
        Apis.video_pos = possition;
        startActivity(new Intent(this, VideoPlay.class));
    }

    /**
     * Back opens the exit screen, which exits or returns here.
     */
    @Override
    public void onBackPressed() {
        // Because this screen is finished, coming back means starting a new instance, which loads
        // the catalogue again.
        startActivity(new Intent(this, CloseActivity.class));
        finish();
    }
}
