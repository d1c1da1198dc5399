// Stand-in for the PLDroid player's PLOnCompletionListener: the video played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
