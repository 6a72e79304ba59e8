/*
 * Supplies the explanation videos as Video objects built from resource ids for title, description,
 * length, thumbnail drawable and URL. Nothing is cached, and every call creates new objects.
 */
package at.pulse7.android.prefs;

import at.pulse7.android.R;
import at.pulse7.android.beans.video.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so any instance gives the same results.
 */
public class VideoUtil {

	/**
	 * The video about measurements.
	 */
	public Video getMeasurementInfoVideo() {
		// Uses exactly the resources of the second entry in getVideos, so changing one without the
		// other makes the two differ.
		return new Video(R.string.video_02_title, R.string.video_02_description, R.string.video_02_length,
				R.drawable.video_02_messungen, R.string.video_02_url);
	}

	/**
	 * All explanation videos, in the order of their string resources.
	 */
	public List<Video> getVideos() {
		// A new list on every call, so a caller that reorders or removes entries affects only its
		// own copy.
		List<Video> videos = new ArrayList<Video>();
		videos.add(new Video(R.string.video_01_title, R.string.video_01_description, R.string.video_01_length,
				R.drawable.video_01_inbetriebnahme, R.string.video_01_url));
		videos.add(new Video(R.string.video_02_title, R.string.video_02_description, R.string.video_02_length,
				R.drawable.video_02_messungen, R.string.video_02_url));
		videos.add(new Video(R.string.video_03_title, R.string.video_03_description, R.string.video_03_length,
				R.drawable.video_03_statistikmenu, R.string.video_03_url));
		videos.add(new Video(R.string.video_04_title, R.string.video_04_description, R.string.video_04_length,
				R.drawable.video_04_biofeedback, R.string.video_04_url));
		videos.add(new Video(R.string.video_05_title, R.string.video_05_description, R.string.video_05_length,
				R.drawable.video_05_chat, R.string.video_05_url));
		videos.add(new Video(R.string.video_06_title, R.string.video_06_description, R.string.video_06_length,
				R.drawable.video_06_coach, R.string.video_06_url));
		videos.add(new Video(R.string.video_07_title, R.string.video_07_description, R.string.video_07_length,
				R.drawable.video_07_trainingsbereiche, R.string.video_07_url));
		videos.add(new Video(R.string.video_08_title, R.string.video_08_description, R.string.video_08_length,
				R.drawable.video_08_quickcheck, R.string.video_08_url));
		videos.add(new Video(R.string.video_09_title, R.string.video_09_description, R.string.video_09_length,
				R.drawable.video_09_einstellungen, R.string.video_09_url));
		videos.add(new Video(R.string.video_10_title, R.string.video_10_description, R.string.video_10_length,
				R.drawable.video_10_brustgurt, R.string.video_10_url));
		return videos;
	}
}
