/*
 * Empties the folder of the image disk cache on demand.
 */
package at.pulse7.android.prefs;

import android.content.Context;

import java.io.File;

public class CacheUtil {

	/**
	 * Deletes the files of the image disk cache ("picasso-cache" in the cache dir), so changed
	 * pictures are loaded again.
	 */
	public static void clearPicassoCache(Context context) {
		File[] files = new File(context.getCacheDir(), "picasso-cache").listFiles();
		// listFiles returns null when the folder does not exist yet, for example before any image
		// was cached.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
