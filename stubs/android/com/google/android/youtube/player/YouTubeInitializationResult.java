/*
 * Stand-in for the YouTube Android Player API: the reason handed to onInitializationFailure.
 * The stand-in player never fails, so its one value is never handed on.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
