/*
 * Lists the explanation videos from VideoUtil in a ListView and, on a tap, starts
 * VideoPlayerActivity with the chosen video's id string. The adapter and the click listener both
 * use the same videos list, so a row's position picks the same entry in each.
 */
package at.pulse7.android.ui.help.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import at.pulse7.android.beans.video.Video;
import at.pulse7.android.databinding.FragmentVideoBinding;
import at.pulse7.android.databinding.VideoEntryBinding;
import at.pulse7.android.prefs.VideoUtil;

import java.util.List;

/**
 * List of the explanation videos; a row opens the video player.
 */
public class VideoFragment extends Fragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVideoBinding binding = FragmentVideoBinding.inflate(inflater, container, false);
        final List<Video> videos = new VideoUtil().getVideos();

        // The layout id 0 handed to ArrayAdapter plays no part in drawing rows, because getView is
        // overridden and builds every row from VideoEntryBinding.
        binding.listViewVideos.setAdapter(new ArrayAdapter<Video>(getActivity(), 0, videos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound rather than inflated again. All four fields are set on
                // every call, so nothing from the row's previous video is left behind.
                VideoEntryBinding entry = convertView == null
                        ? VideoEntryBinding.inflate(getLayoutInflater(), parent, false)
                        : VideoEntryBinding.bind(convertView);
                Video video = getItem(position);
                entry.imageViewVideoImage.setImageResource(video.getImageId());
                entry.tvVideoName.setText(video.getTitleId());
                entry.tvVideoDescription.setText(video.getDescriptionId());
                entry.tvVideoLength.setText(video.getLengthId());
                return entry.getRoot();
            }
        });
        binding.listViewVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // getUrlId is a string resource id. It is resolved here so that the player
                // receives the text itself under the "videoId" extra, which VideoPlayerActivity
                // reads.
                intent.putExtra("videoId", getString(videos.get(position).getUrlId()));
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
