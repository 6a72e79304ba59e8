/*
 * Builds the web address of a chart type's info page by taking the website URL string resource and
 * appending the path segments "charts" and the lower-cased enum name.
 */
package at.pulse7.android.prefs;

import android.net.Uri;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.modules.SL;

import java.util.Locale;

public class StatisticsInfoUtil {

	/**
	 * The info page of a chart type below the website, e.g. &lt;website_url&gt;/charts/stress.
	 */
	public static String getInfoUrl(ChartType chartType) {
		return Uri.parse(SL.getApplication().getString(R.string.website_url)).buildUpon()
				.appendPath("charts")
				.appendPath(chartType.name().toLowerCase(Locale.ROOT))
				.build().toString();
	}
}
