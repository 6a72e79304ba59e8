/*
 * Builds the player view for one video from the arguments that newInstance puts in the fragment's
 * Bundle. Because they live in the arguments, they survive recreation, and onCreateView reads them
 * back. The view binding is held only between onCreateView and onDestroyView.
 */
package at.pulse7.android.ui.help.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import at.pulse7.android.databinding.FragmentVideoPlayerBinding;

/**
 * Shows one explanation video in the player view. The player in this build is a stand-in that
 * plays nothing: it carries the video id as its content description, and autoPlay is kept in the
 * arguments only.
 */
public class VideoPlayerFragment extends Fragment {

    private static final String ARG_VIDEO_ID = "videoId";
    private static final String ARG_AUTO_PLAY = "autoPlay";
    private static final String ARG_FULL_SCREEN = "fullScreen";

    private FragmentVideoPlayerBinding binding;

    public static VideoPlayerFragment newInstance(String videoId, boolean autoPlay, boolean fullScreen) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        args.putBoolean(ARG_AUTO_PLAY, autoPlay);
        args.putBoolean(ARG_FULL_SCREEN, fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false);
        binding.youtubePlayerView.setContentDescription(getArguments().getString(ARG_VIDEO_ID));
        // The id is null when the starting intent had no "videoId" extra. A missing fullScreen
        // flag reads as false.
        if (getArguments().getBoolean(ARG_FULL_SCREEN)) {
            // The flag is added to the host activity's window and is not cleared here, so it stays
            // set after this fragment's view is gone.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped because the fragment can outlive its view; clearing it means no reference to the
        // destroyed view hierarchy is kept.
        binding = null;
    }
}
