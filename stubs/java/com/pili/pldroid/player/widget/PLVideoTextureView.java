// Stand-in for the PLDroid player's PLVideoTextureView: plays a video through the platform's VideoView.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.pili.pldroid.player.PLOnCompletionListener;

public class PLVideoTextureView extends VideoView {
    private int displayAspectRatio;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How the picture fits the view; kept, as the platform view draws no picture here. */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        setOnCompletionListener(player -> listener.onCompletion());
    }
}
