/*
 * Shows an exit screen with three text buttons and a two-part grid of promoted apps fetched from a
 * server. Exit finishes this activity, Rate opens this app's store page, and Cancel restarts
 * StartingActivity in a fresh task. getMoreApps requests a JSON list asynchronously and splits its
 * entries between the shared static lists Apis.apps_trend and Apis.apps_like. It then binds each
 * grid to its list and stretches the second grid to fit, and grid taps read the URL back from the
 * same lists by position. Pressing back shows a rating dialog instead of leaving, and only a
 * five-star answer opens the store.
 */
package app.belderia.videostatus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.belderia.videostatus.moreapps.Apis;
import app.belderia.videostatus.moreapps.LikeAdapter;
import app.belderia.videostatus.moreapps.MoreHolder;
import app.belderia.videostatus.moreapps.TrendAdapter;
import app.belderia.videostatus.ratingdialog.FiveStarsDialog;
import app.belderia.videostatus.ratingdialog.ReviewListener;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloseActivity extends AppCompatActivity {
    /**
     * Each grid is bound in the request callback to one shared Apis list, and its click handler
     * indexes that same list, so adapter order and list order must stay the same.
     */
    GridView gvTrenApp, gvLikeApp;
    ScrollView svmoreapps;
    private TextView tvExit, tvRate, tvCancal;
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        gvTrenApp = (GridView) findViewById(R.id.gvTrenApp);
        gvLikeApp = (GridView) findViewById(R.id.gvLikeApp);
        svmoreapps = (ScrollView) findViewById(R.id.svmoreapps);

        tvExit = (TextView) findViewById(R.id.tvExit);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvCancal = (TextView) findViewById(R.id.tvCancal);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMarket();
            }
        });

        tvCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK with CLEAR_TASK starts StartingActivity as the only activity of a new
                // task, so this screen and everything below it are removed rather than kept on the
                // back stack.
                Intent i = new Intent(CloseActivity.this, StartingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        // The request only starts here; the grids stay empty until its callback fills them, so the
        // click listeners below are in place before any item can be shown.
        getMoreApps();
        gvTrenApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                // The tapped position indexes Apis.apps_trend directly; position 2 opens the link
                // of the third JSON entry.
                urlIntent.setData(Uri.parse(Apis.apps_trend.get(position).getUrl()));
                startActivity(urlIntent);
            }
        });
        gvLikeApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                // Like entries begin after the six trend entries, so position 0 here is the
                // seventh JSON entry (index 6).
                urlIntent.setData(Uri.parse(Apis.apps_like.get(position).getUrl()));
                startActivity(urlIntent);
            }
        });

    }

    private void getMoreApps() {
        try {
            Ion.with(CloseActivity.this)
                    .load("GET", Apis.Host + "smart_mobile_aadhar_app_exit_1/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // On a failed request only the stack trace is printed; the grids stay
                            // unbound and the scroll view keeps the visibility its layout gives
                            // it.
                            if (e != null) {
                                e.printStackTrace();
                            } else {
                                try {
                                    Log.d("app", result);
                                    // Expects an object with a data array whose entries each carry
                                    // application_name, application_link and icon. A missing key
                                    // or malformed body throws into the empty catch below, which
                                    // can leave the lists partly filled and the grids without
                                    // adapters.
                                    JSONObject jobj = new JSONObject(result);
                                    JSONArray jsar = jobj.getJSONArray("data");
                                    // The lists are static and outlive this activity, so they are
                                    // emptied first; without this, reopening the screen would
                                    // append a second copy of every entry.
                                    Apis.apps_trend.clear();
                                    Apis.apps_like.clear();
                                    // An empty data array hides the whole promoted-apps section;
                                    // one or more entries show it.
                                    if (jsar.length() <= 0) {
                                        svmoreapps.setVisibility(View.GONE);
                                    } else {
                                        svmoreapps.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < jsar.length(); i++) {
                                        JSONObject jsobj = jsar.getJSONObject(i);
                                        // i <= 5 sends indexes 0 to 5 to the trend list, so there
                                        // are at most six trend entries; with 10 entries, 6 go to
                                        // apps_trend and 4 to apps_like.
                                        if (i <= 5) {
                                            String app_name = jsobj.getString("application_name");
                                            String url = jsobj.getString("application_link");
                                            // The logo is a full image URL made by appending the
                                            // icon file name to a fixed base address.
                                            String logo = "http://appcatalog.example/diversity/images/" + jsobj.getString("icon");
                                            Apis.apps_trend.add(new MoreHolder(app_name, url, logo));
                                        } else {
                                            String app_name = jsobj.getString("application_name");
                                            String url = jsobj.getString("application_link");
                                            String logo = "http://appcatalog.example/diversity/images/" + jsobj.getString("icon");
                                            Apis.apps_like.add(new MoreHolder(app_name, url, logo));
                                        }
                                    }
                                    TrendAdapter ta = new TrendAdapter(CloseActivity.this, Apis.apps_trend);
                                    gvTrenApp.setAdapter(ta);
                                    LikeAdapter la = new LikeAdapter(CloseActivity.this, Apis.apps_like);
                                    gvLikeApp.setAdapter(la);

                                    // size the grid to fit all rows for the screen density
                                    ViewGroup.LayoutParams params = gvLikeApp.getLayoutParams();
                                    // The height is set only for these exact densities, at about
                                    // 110 pixels per like entry scaled by density (83 is 110 ×
                                    // 0.75 rounded up). With density 2.0 and 4 like entries the
                                    // grid becomes 880 pixels tall; a density such as 2.625
                                    // matches no branch and keeps the layout height.
                                    float devicePixelRatio = getResources().getDisplayMetrics().density;

                                    if (devicePixelRatio == 0.75) {
                                        params.height = Apis.apps_like.size() * 83;
                                    } else if(devicePixelRatio == 1.0){
                                        params.height = Apis.apps_like.size() * 110;
                                    } else if(devicePixelRatio == 1.5){
                                        params.height = Apis.apps_like.size() * 165;
                                    } else if(devicePixelRatio == 2.0){
                                        params.height = Apis.apps_like.size() * 220;
                                    } else if(devicePixelRatio == 3.0){
                                        params.height = Apis.apps_like.size() * 330;
                                    } else if(devicePixelRatio == 4.0){
                                        params.height = Apis.apps_like.size() * 440;
                                    }
                                    gvLikeApp.setLayoutParams(params);
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    });
        } catch (Exception ignored) {

        }

    }

    private void launchMarket() {
        // The market scheme needs an installed store app; without one, startActivity throws
        // ActivityNotFoundException, caught below.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Unlike openMarket, this path has no web fallback and only shows a toast.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method does not close the screen itself; the
        // back key shows a rating dialog instead.
        new FiveStarsDialog(this, "")
                .setRateText("Review")
                .setTitle("Apply Rating")
                .setForceMode(false)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int i) {
                        // Only a rating of 5 opens the store; any other value reported to the
                        // listener does nothing here.
                        if (i == 5) {
                            openMarket();
                        }
                    }
                })
                .setUpperBound(2)
                .showAfter(0);
    }

    /**
     * Tries the market scheme first and, when no app handles it, opens the Play Store web page for
     * the same package.
     */
    private void openMarket() {
        final String packageName = CloseActivity.this.getPackageName();// application package name
        try {
            CloseActivity.this.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + packageName)));
        } catch (ActivityNotFoundException e) {
            CloseActivity.this.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }
}
