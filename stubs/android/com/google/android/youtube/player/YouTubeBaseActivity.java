/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: a plain Activity
 * that VideoPlay can extend.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
