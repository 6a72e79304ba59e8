/*
 * Supplies the colored segment lists for the measurement result bars, and picks colors, drawables
 * and strings from a result's progress value. getTextColorForCalculationResult walks one of those
 * segment lists to pick a color, and setSpannableString applies a color to the value part of a
 * label. The image and text pickers map a progress value to resource ids through descending
 * thresholds, testing the highest first.
 */
package at.pulse7.android.prefs;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.ProgressItem;

import java.util.ArrayList;
import java.util.List;

public class MeasurementResultUtils {

	/**
	 * Segment order matters because getTextColorForCalculationResult accumulates progress points
	 * from the first item on, so the first segment covers the lowest values.
	 */
	public static List<ProgressItem> getRegenerationProgressItems() {
		List<ProgressItem> items = new ArrayList<ProgressItem>();
		items.add(new ProgressItem(R.color.measurementProtocolRed, 41, 50));
		items.add(new ProgressItem(R.color.measurementProtocolLightGreen, 41, 50));
		items.add(new ProgressItem(R.color.measurementProtocolBlue, 18, 20));
		return items;
	}

	public static List<ProgressItem> getTrainingSuggestionEnduranceProgressItems() {
		List<ProgressItem> items = new ArrayList<ProgressItem>();
		items.add(new ProgressItem(R.color.recommendationEndurancePause, 17, 17));
		items.add(new ProgressItem(R.color.recommendationEnduranceReg, 17, 17));
		items.add(new ProgressItem(R.color.recommendationEnduranceGa1, 16, 16));
		items.add(new ProgressItem(R.color.recommendationEnduranceGa2, 17, 17));
		items.add(new ProgressItem(R.color.recommendationEnduranceEb, 16, 16));
		items.add(new ProgressItem(R.color.recommendationEnduranceInt, 17, 17));
		return items;
	}

	public static List<ProgressItem> getTrainingSuggestionStrengthProgressItems() {
		List<ProgressItem> items = new ArrayList<ProgressItem>();
		items.add(new ProgressItem(R.color.recommendationStrengthNone, 25, 25));
		items.add(new ProgressItem(R.color.recommendationStrengthLight, 25, 25));
		items.add(new ProgressItem(R.color.recommendationStrengthNormal, 25, 25));
		items.add(new ProgressItem(R.color.recommendationStrengthTough, 25, 25));
		return items;
	}

	public static List<ProgressItem> getStressProgressItems() {
		List<ProgressItem> items = new ArrayList<ProgressItem>();
		items.add(new ProgressItem(R.color.measurementProtocolLightGreen, 34, 34));
		items.add(new ProgressItem(R.color.measurementProtocolYellow, 33, 33));
		items.add(new ProgressItem(R.color.measurementProtocolRed, 33, 33));
		return items;
	}

	/**
	 * Produces text of the form label, space, value, with only the value colored.
	 */
	public static void setSpannableString(Context context, final TextView textView, int labelId, String value, int calculationColor) {

		String label = context.getString(labelId);
		textView.setText(label + " " + value, TextView.BufferType.SPANNABLE);

		// The cast holds because the text was set with BufferType.SPANNABLE. For label "Stress"
		// and value "42", start is 7 (six characters plus the space) and end is 9.
		Spannable s = (Spannable) textView.getText();
		int start = label.length() + 1;
		int end = start + value.length();
		s.setSpan(new ForegroundColorSpan(calculationColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Returns the color of the first segment whose running total of progress points reaches
	 * progress. With the stress list (34, 33, 33), progress 50 passes 34, reaches 67 and gives the
	 * yellow resource. Progress of 0 or less gives the first color, and anything above the total
	 * gives Color.BLACK.
	 */
	public static int getTextColorForCalculationResult(Context context, List<ProgressItem> items, int progress) {
		int count = 0;
		for (ProgressItem item : items) {
			count += item.getProgressPoints();
			if (progress <= count) {
				return context.getResources().getColor(item.getColor());
			}
		}
		return Color.BLACK;
	}

	public static int getEbImageForTrainingSuggestionEndurance(int ebProgress) {
		// The int progress is compared with float bounds, so 84 passes 83.33 while 83 falls to the
		// next test, and 67 passes 66.67.
		if (ebProgress > 83.33f) {
			return R.drawable.thumb;
		} else if (ebProgress > 66.67f) {
			return R.drawable.thumb_excellent_yellow;
		} else {
			return R.drawable.thumb_bad;
		}
	}

	/**
	 * Every value above 50 returns thumb; 34 to 50 give the medium green image, since 34 is the
	 * first int above 33.3.
	 */
	public static int getGa1ImageForTrainingSuggestionEndurance(int ga1Progress) {
		if (ga1Progress > 83.33f) {
			return R.drawable.thumb;
		} else if (ga1Progress > 66.67f) {
			return R.drawable.thumb;
		} else if (ga1Progress > 50f) {
			return R.drawable.thumb;
		} else if (ga1Progress > 33.3f) {
			return R.drawable.thumb_excellent_green_medium;
		} else {
			return R.drawable.thumb_bad;
		}
	}

	public static int getGa2ImageForTrainingSuggestionEndurance(int ga2Progress) {
		if (ga2Progress > 83.33f) {
			return R.drawable.thumb;
		} else if (ga2Progress > 66.67f) {
			return R.drawable.thumb;
		} else if (ga2Progress > 50f) {
			return R.drawable.thumb_excellent_green_light;
		} else {
			return R.drawable.thumb_bad;
		}
	}

	public static int getIntImageForTrainingSuggestionEndurance(int intProgress) {
		if (intProgress > 83.33f) {
			return R.drawable.thumb_excellent_red;
		} else {
			return R.drawable.thumb_bad;
		}
	}

	/**
	 * Here the order inverts: 16 and below give thumb_excellent_grey, 17 to 33 give thumb, and
	 * everything from 34 up gives thumb_moderate.
	 */
	public static int getPauseImageForTrainingSuggestionEndurance(int pauseProgress) {
		if (pauseProgress > 83.33f) {
			return R.drawable.thumb_moderate;
		} else if (pauseProgress > 66.67f) {
			return R.drawable.thumb_moderate;
		} else if (pauseProgress > 50f) {
			return R.drawable.thumb_moderate;
		} else if (pauseProgress > 33.3f) {
			return R.drawable.thumb_moderate;
		} else if (pauseProgress > 16.67f) {
			return R.drawable.thumb;
		} else {
			return R.drawable.thumb_excellent_grey;
		}
	}

	public static int getRegImageForTrainingSuggestionEndurance(int regProgress) {
		if (regProgress > 83.33f) {
			return R.drawable.thumb;
		} else if (regProgress > 66.67f) {
			return R.drawable.thumb;
		} else if (regProgress > 50f) {
			return R.drawable.thumb;
		} else if (regProgress > 33.3f) {
			return R.drawable.thumb;
		} else if (regProgress > 16.67f) {
			return R.drawable.thumb_excellent_blue;
		} else {
			return R.drawable.thumb_bad;
		}
	}

	/**
	 * Bounds are strict, so exactly 75 yields normal and exactly 25 yields none.
	 */
	public static int getTextForTrainingSuggestionStrength(int strengthProgress) {
		if (strengthProgress > 75) {
			return R.string.training_suggestion_strength_tough;
		} else if (strengthProgress > 50) {
			return R.string.training_suggestion_strength_normal;
		} else if (strengthProgress > 25) {
			return R.string.training_suggestion_strength_light;
		} else {
			return R.string.training_suggestion_strength_none;
		}
	}
}
