/*
 * Builds each page's view in code, with no layout file: newInstance stores the URL and media type
 * in the fragment's arguments, and onCreateView reads them back to put either a VideoView with a
 * MediaController or a PhotoView filled through GlideUtils into a FrameLayout root. Any media type
 * other than 1 shows a picture.
 */
package com.common.core.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.core.utils.GlideUtils;
import com.common.core.widget.photoview.PhotoView;

/**
 * One page of ImageViewerActivity: a zoomable picture, or for media type 1 a video with playback
 * controls.
 */
public class PictureSlideFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read by onCreateView; both sides must use the same
     * strings.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_MEDIA_TYPE = "media_type";
    /**
     * media_type of a video; 0 is a picture.
     */
    private static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * The values travel in the arguments bundle, not in fields, so they are still there when the
     * framework re-creates the fragment.
     */
    public static PictureSlideFragment newInstance(String url, int mediaType) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_MEDIA_TYPE, mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String url = requireArguments().getString(ARG_URL);
        // getInt gives 0 when the key is absent, so a page without a media type shows a picture.
        int mediaType = requireArguments().getInt(ARG_MEDIA_TYPE);
        FrameLayout root = new FrameLayout(requireContext());
        if (mediaType == MEDIA_TYPE_VIDEO) {
            VideoView videoView = new VideoView(requireContext());
            videoView.setMediaController(new MediaController(requireContext()));
            // With a null URL the video gets no source instead of parsing null.
            if (url != null) {
                videoView.setVideoURI(Uri.parse(url));
            }
            // The video keeps its own height, centred in a full-width frame, while the picture
            // fills the whole page so PhotoView can zoom across it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
            root.addView(videoView, lp);
        } else {
            PhotoView photoView = new PhotoView(requireContext());
            root.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.loadImage(requireContext(), url, photoView);
        }
        return root;
    }
}
