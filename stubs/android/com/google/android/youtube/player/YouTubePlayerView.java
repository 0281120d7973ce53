/*
 * Stand-in for the YouTube Android Player API: no video service is reached and nothing is
 * decoded. The view is its own player and shows as text the state and id of its video, so the
 * screen tells which video is on.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports success with this view as the player, after the current message, as the real
     * initialization is asynchronous.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, YouTubePlayerView.this, false);
            }
        });
    }

    private void show(String state, String id) {
        videoId = id;
        setText(state + ": " + id);
    }

    @Override
    public void cueVideo(String videoId) {
        show("cued", videoId);
    }

    @Override
    public void loadVideo(String videoId) {
        show("loaded", videoId);
    }

    @Override
    public void play() {
        show("playing", videoId);
    }
}
