/*
 * Creates and configures the statistics charts, one wrapper per requested chart type, keeps them
 * in a list and pushes measurement values into them. A caller sets a ChartsConfig, then calls
 * initChart for each type; the Bpm, BioAge, HrvIndex, SleepDuration and Weight cases read
 * chartsConfig while being built, so the config must be set first. After setInitialized(true),
 * each later setChartsConfig re-applies y-axis ranges to the registered charts and redraws them.
 * addMeasurementToCharts routes each non-null measurement field to every registered chart of the
 * matching type, and the x-axis and x-label setters apply to all charts.
 */
package at.pulse7.android.ui.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartExtremes;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.beans.stat.ChartsConfig;
import at.pulse7.android.beans.stat.ValueFormatter;
import at.pulse7.android.prefs.HeartRateUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartFactory {

	/**
	 * Zero-padded hours and minutes, e.g. hours 7 and minutes 5 give "07:05".
	 */
	private static final String TIME_PATTERN = "%02d:%02d";
	/**
	 * Static, so one instance is shared by every factory and every weight chart; getWeightChart
	 * fixes its fraction digits to exactly one each time it builds a chart.
	 */
	private static final DecimalFormat WEIGHT_FORMAT = getDecimalFormat("###.#' kg'");
	private static final DecimalFormat BPM_FORMAT = getDecimalFormat("###' bpm'");
	
	private final Context context;
	private final TimeSeriesChartWrapper.ChartListener chartListener;
	/**
	 * Set only from outside through setInitialized; while false, setChartsConfig just stores the
	 * config without touching any chart.
	 */
	private boolean isInitialized;
	
	private ChartsConfig chartsConfig;
	/**
	 * initChart does not check for duplicates, so one type can have several entries; every lookup
	 * below iterates the whole list and acts on all matches.
	 */
	private List<ChartInstance> charts = new ArrayList<ChartInstance>();
	
	
	public ChartFactory(Context context, TimeSeriesChartWrapper.ChartListener chartListener) {
		super();
		this.context = context;
		this.chartListener = chartListener;
	}

	/**
	 * Before initialization the stored config is only read later by getChartForType; afterwards it
	 * is applied to existing charts immediately.
	 */
	public void setChartsConfig(ChartsConfig chartsConfig) {
		this.chartsConfig = chartsConfig;
		
		if(isInitialized()) {
			setChartExtremes(chartsConfig);
		}
	}
	
	/**
	 * Re-applies the same y ranges the builders use at creation, so a refreshed chart matches a
	 * newly built one; a type with no extremes in the config keeps its current range, and
	 * redrawCharts runs at the end even if nothing changed.
	 */
	private void setChartExtremes(ChartsConfig chartsConfig) {
		ChartExtremes bioAgeExtreme = chartsConfig.getChartConfig(ChartType.BioAge);
		ChartExtremes hrvIndexExtreme = chartsConfig.getChartConfig(ChartType.HrvIndex);
		ChartExtremes sleepDurationExtreme = chartsConfig.getChartConfig(ChartType.SleepDuration);
		ChartExtremes weightExtreme = chartsConfig.getChartConfig(ChartType.Weight);
		ChartExtremes bpmExtreme = chartsConfig.getChartConfig(ChartType.Bpm);
		
		for(ChartInstance chartInstance : charts) {
			if(chartInstance.chartType == ChartType.BioAge) {
				final TimeSeriesChartWrapper wrapper = chartInstance.chartWrapper;
				
				if(bioAgeExtreme != null && wrapper != null) {
					wrapper.setChartAutoScale(bioAgeExtreme, 20, 80, 5f);
				}
			} else if(chartInstance.chartType == ChartType.HrvIndex) {
				final TimeSeriesChartWrapper wrapper = chartInstance.chartWrapper;
				
				if(hrvIndexExtreme != null && wrapper != null) {
					// Pads the range by 10 on each side with a floor of 0, e.g. min 25 and max 80
					// give 15 to 90, and min 5 gives a lower bound of 0.
					wrapper.setYAxisExtremes(Math.max(hrvIndexExtreme.getMin() - 10, 0), hrvIndexExtreme.getMax() +10);
				}
			} else if(chartInstance.chartType == ChartType.SleepDuration) {
				final TimeSeriesChartWrapper wrapper = chartInstance.chartWrapper;
				
				if(sleepDurationExtreme != null && wrapper != null) {
					setSleepDurationExtremes(sleepDurationExtreme, wrapper);
				}
			} else if(chartInstance.chartType == ChartType.Weight) {
				final TimeSeriesChartWrapper wrapper = chartInstance.chartWrapper;
				
				if(weightExtreme != null && wrapper != null) {
					wrapper.setChartAutoScale(weightExtreme, 40, 120, 5f);
				}
			} else if(chartInstance.chartType == ChartType.Bpm) {
				final TimeSeriesChartWrapper wrapper = chartInstance.chartWrapper;
				
				if(bpmExtreme != null && wrapper != null) {
					// Same bounds and null last argument as getHeartRateChart, so refreshed and
					// newly built heart rate charts agree.
					wrapper.setChartAutoScale(bpmExtreme, 30, 100, null);
				}
			}
		}
		
		redrawCharts();
	}

	/**
	 * A type for which getChartForType yields null is not registered, so later data and axis calls
	 * skip it.
	 */
	public void initChart(ChartType chartType, ViewGroup rootView) {
		TimeSeriesChartWrapper chartWrapper = getChartForType(chartType, rootView);
		if(chartWrapper != null) {
			charts.add(new ChartInstance(chartType, chartWrapper));
		}
	}
	
	/**
	 * The five auto-scaled types read their extremes from chartsConfig here, which is why
	 * setChartsConfig has to run before initChart for them.
	 */
	private TimeSeriesChartWrapper getChartForType(ChartType chartType, ViewGroup rootView) {
		switch(chartType) {
		case Regeneration:
			return getRegenerationChart(rootView);
		case RecommendationEndurance:
			return getRecommendationEnduranceChart(rootView);
		case RecommendationStrength:
			return getRecommendationStrengthChart(rootView);
		case Stress:
			return getStressChart(rootView);
		case Bpm:
			ChartExtremes bpmExtreme = chartsConfig.getChartConfig(ChartType.Bpm);
			return getHeartRateChart(rootView, bpmExtreme);
		case BioAge:
			ChartExtremes bioAgeExtreme = chartsConfig.getChartConfig(ChartType.BioAge);
			return getBioAgeChart(rootView, bioAgeExtreme);
		case HrvIndex:
			ChartExtremes hrvIndexExtreme = chartsConfig.getChartConfig(ChartType.HrvIndex);
			return getHrvIndexChart(rootView, hrvIndexExtreme);
		case SleepDuration:
			ChartExtremes sleepDurationExtreme = chartsConfig.getChartConfig(ChartType.SleepDuration);
			return getSleepDurationChart(rootView, sleepDurationExtreme);
		case SleepQuality:
			return getSleepQualityChart(rootView);
		case PhysicalCondition:
			return getPhysicalConditionChart(rootView);
		case Workload:
			return getWorkloadChart(rootView);
		case TrainingIntensity:
			return getTrainingIntensityChart(rootView);
		case Weight:
			ChartExtremes weightExtreme = chartsConfig.getChartConfig(ChartType.Weight);
			return getWeightChart(rootView, weightExtreme);
		}
		
		// Reached only by a ChartType constant that has no case above.
		return null;
	}
	
	/**
	 * Percentage chart with a fixed 0 to 125 range and a tick every 20, drawn with the four-stop
	 * gradient built below.
	 */
	private TimeSeriesChartWrapper getRegenerationChart(ViewGroup rootView) {
		int[] gradientColors = createRegenerationGradientColorsArray();
		float[] gradientPositions = createRegenerationGradientPositionsArray();
		
		final TimeSeriesChartWrapper regenerationChart = new TimeSeriesChartWrapper(context, chartListener);
		regenerationChart.initChart(rootView, getDecimalFormat("###'%'"), gradientColors, gradientPositions);
		regenerationChart.setYAxisExtremes(0d, 125d);
		regenerationChart.setTickInterval(20);
		
		return regenerationChart;
	}
	
	private int[] createRegenerationGradientColorsArray() {
		int blue = context.getResources().getColor(R.color.measurementProtocolBlue);
		int lightGreen = context.getResources().getColor(R.color.measurementProtocolLightGreen);
		int red = context.getResources().getColor(R.color.measurementProtocolRed);
		
		return new int[] { blue, lightGreen, lightGreen, red };
	}
	
	private float[] createRegenerationGradientPositionsArray() {
		// Fractions of plot height from top to bottom, paired by index with the colours above, so
		// the two arrays must stay the same length; with the gradient running top to bottom in
		// GradientTimeChart, high values are blue and low values red.
		return new float[] { 0.12f, 0.27f, 0.54f, 0.69f };
	}
	
	private TimeSeriesChartWrapper getRecommendationEnduranceChart(ViewGroup rootView) {
		final ValueFormatter labelValueFormatter = new ValueFormatter() {
			@Override
			public String getTextValue(float value) {
				// Splits 0 to 100 into six bands of about 16.67; e.g. value 40 exceeds 2 * step
				// (33.33) but not 3 * step (50), so it gets the ga1 label.
				final float step = 100 / 6f;
				
				final String heartRateLimitString = getHeartRateLimitString(value, step);
				
				if(value <= step) {
					return context.getString(R.string.training_suggestion_endurance_pause) + heartRateLimitString;
				} else if (value <= 2 * step) {
					return context.getString(R.string.training_suggestion_endurance_reg) + heartRateLimitString;
				} else if (value <= 3 * step) {
					return context.getString(R.string.training_suggestion_endurance_ga1) + heartRateLimitString;
				} else if (value <= 4 * step) {
					return context.getString(R.string.training_suggestion_endurance_ga2) + heartRateLimitString;
				} else if (value <= 5 * step) {
					return context.getString(R.string.training_suggestion_endurance_eb) + heartRateLimitString;
				} else {
					return context.getString(R.string.training_suggestion_endurance_int) + heartRateLimitString;
				}
			}
			
			// Reads the stored limits on every call; returns an empty string when none are stored
			// or the value is in the lowest band, and each band's lower bound is the previous
			// band's upper limit plus one, e.g. reg 120 and ga1 140 give " 121-140" for the ga1
			// band.
			private String getHeartRateLimitString(float value, float step) {
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				
				String heartRateLimitString = "";
				HeartRateLimitsDto hrLimits = HeartRateUtils.getFromPrefs(prefs);
				if(hrLimits != null) {
					int regMax = hrLimits.getReg();
					int regMin = HeartRateUtils.getRegLowerLimit(regMax);
					int ga1Max = hrLimits.getGa1();
					int ga1Min = regMax +1;
					int ga2Max = hrLimits.getGa2();
					int ga2Min = ga1Max + 1;
					int ebMax = hrLimits.getEb();
					int ebMin = ga2Max + 1;
					int intMax = hrLimits.getIntMax();
					int intMin = ebMax + 1;
				
					if(value <= step) {
						heartRateLimitString = "";
					} else if (value <= 2 * step) {
						heartRateLimitString = " " + regMin + "-" + regMax;
					} else if (value <= 3 * step) {
						heartRateLimitString = " " + ga1Min + "-" + ga1Max;
					} else if (value <= 4 * step) {
						heartRateLimitString = " " + ga2Min + "-" + ga2Max;
					} else if (value <= 5 * step) {
						heartRateLimitString = " " + ebMin + "-" + ebMax;
					} else {
						heartRateLimitString = " " + intMin + "-" + intMax;
					}
				}
				
				return heartRateLimitString;
			}
		
		};
		
		final int grey = context.getResources().getColor(R.color.measurementProtocolGrey);
		final int blue = context.getResources().getColor(R.color.measurementProtocolBlue);
		final int darkGreen = context.getResources().getColor(R.color.measurementProtocolGreen);
		final int lightGreen = context.getResources().getColor(R.color.measurementProtocolLightGreen);
		final int yellow = context.getResources().getColor(R.color.measurementProtocolYellow);
		final int red = context.getResources().getColor(R.color.measurementProtocolRed);
		// Ten colours paired index-wise with the ten positions below, grouped into pairs that hold
		// one colour across a band; a repeated position, as at 0.61, gives a hard edge between
		// green shades.
		int[] gradientColors = new int[] { red, yellow, yellow, lightGreen, lightGreen, darkGreen, darkGreen, blue, blue, grey };
		
		final float[] gradientPositions = new float[] { 0.1f, 0.25f, 0.29f, 0.44f, 0.46f, 0.61f, 0.61f, 0.76f, 0.77f, 0.92f };
		
		final TimeSeriesChartWrapper enduranceRecommendationChart = new TimeSeriesChartWrapper(context, chartListener);
		enduranceRecommendationChart.initChart(rootView, getDecimalFormat("###'%'"), labelValueFormatter, gradientColors, gradientPositions);
		enduranceRecommendationChart.setYAxisExtremes(0d, 105d);
		enduranceRecommendationChart.resetYLabelsVerticalPadding();
		enduranceRecommendationChart.setLabelSize(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size_small));
		
		// Replaces the default labels with one label at the lower edge of each band, the band
		// edges of 100 / 6 rounded down (16, 33, 50, 66, 83); the empty label at 100 closes the
		// top band.
		enduranceRecommendationChart.removeYLabels();
		enduranceRecommendationChart.addYLabel(0, context.getString(R.string.training_suggestion_endurance_pause));
		enduranceRecommendationChart.addYLabel(16, context.getString(R.string.training_suggestion_endurance_reg));
		enduranceRecommendationChart.addYLabel(33, context.getString(R.string.training_suggestion_endurance_ga1));
		enduranceRecommendationChart.addYLabel(50, context.getString(R.string.training_suggestion_endurance_ga2));
		enduranceRecommendationChart.addYLabel(66, context.getString(R.string.training_suggestion_endurance_eb));
		enduranceRecommendationChart.addYLabel(83, context.getString(R.string.training_suggestion_endurance_int));
		enduranceRecommendationChart.addYLabel(100, "");
		
		return enduranceRecommendationChart;
	}
	
	private TimeSeriesChartWrapper getRecommendationStrengthChart(ViewGroup rootView) {
		ValueFormatter labelValueFormatter = new ValueFormatter() {
			@Override
			public String getTextValue(float value) {
				// Quarter bands with inclusive upper edges, so exactly 25 still counts as none and
				// 75 as normal.
				if(value <= 25) {
					return context.getString(R.string.training_suggestion_strength_none_label);
				} else if (value <= 50) {
					return context.getString(R.string.training_suggestion_strength_light_label);
				} else if (value <= 75) {
					return context.getString(R.string.training_suggestion_strength_normal_label);
				} else {
					return context.getString(R.string.training_suggestion_strength_tough_label);
				}
			}
		};
		
		final int grey = context.getResources().getColor(R.color.measurementProtocolGrey);
		final int lightGreen = context.getResources().getColor(R.color.measurementProtocolLightGreen);
		final int yellow = context.getResources().getColor(R.color.measurementProtocolYellow);
		final int red = context.getResources().getColor(R.color.measurementProtocolRed);
		int[] gradientColors = new int[] { red, yellow, yellow, lightGreen, lightGreen, grey };
		
		final float[] gradientPositions = new float[] { 0.2f, 0.35f, 0.45f, 0.6f, 0.69f, 0.84f };
		
		final TimeSeriesChartWrapper chart = new TimeSeriesChartWrapper(context, chartListener);
		chart.initChart(rootView, getDecimalFormat("###'%'"), labelValueFormatter, gradientColors, gradientPositions);
		chart.setYAxisExtremes(0d, 105d);
		chart.resetYLabelsVerticalPadding();
		chart.setLabelSize(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size_small));
		
		chart.removeYLabels();
		// These axis labels use different string resources from the formatter above and sit at the
		// lower edge of each quarter band.
		chart.addYLabel(0, context.getString(R.string.training_suggestion_strength_none));
		chart.addYLabel(25, context.getString(R.string.training_suggestion_strength_light));
		chart.addYLabel(50, context.getString(R.string.training_suggestion_strength_normal));
		chart.addYLabel(75, context.getString(R.string.training_suggestion_strength_tough));
		chart.addYLabel(100, "");
		
		return chart;
	}
	
	private TimeSeriesChartWrapper getStressChart(ViewGroup rootView) {
		final int lightGreen = context.getResources().getColor(R.color.measurementProtocolLightGreen);
		final int yellow = context.getResources().getColor(R.color.measurementProtocolYellow);
		final int red = context.getResources().getColor(R.color.measurementProtocolRed);
		int[] gradientColors = new int[] { red, yellow, yellow, lightGreen };
		
		// Red covers the upper part of the plot and light green the lower part, with yellow held
		// between 0.44 and 0.63.
		final float[] gradientPositions = new float[] { 0.29f, 0.44f, 0.63f, 0.78f };
		
		final TimeSeriesChartWrapper stressChart = new TimeSeriesChartWrapper(context, chartListener);
		stressChart.initChart(rootView, getDecimalFormat("###'%'"), gradientColors, gradientPositions);
		stressChart.setYAxisExtremes(0d, 105d);
		stressChart.setTickInterval(20);
		
		return stressChart;
	}
	
	private TimeSeriesChartWrapper getHeartRateChart(ViewGroup rootView, ChartExtremes chartExtremes) {
		final TimeSeriesChartWrapper heartRateChart = new TimeSeriesChartWrapper(context, chartListener);
		// Axis labels are plain integers while the value text adds the unit with HALF_UP rounding,
		// e.g. 72.4 gives "72 bpm" and 72.5 gives "73 bpm".
		heartRateChart.initChart(rootView, getDecimalFormat("###"), new  ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				return BPM_FORMAT.format(value);
			}
		});
		// Uses the same bounds as the refresh in setChartExtremes.
		heartRateChart.setChartAutoScale(chartExtremes, 30, 100, null);
		heartRateChart.setTickInterval(15);
		
		return heartRateChart;
	}
	
	private TimeSeriesChartWrapper getBioAgeChart(ViewGroup rootView, ChartExtremes chartExtremes) {
		final TimeSeriesChartWrapper bioAgeChart = new TimeSeriesChartWrapper(context, chartListener);
		bioAgeChart.initChart(rootView, getDecimalFormat("###.#"));
		bioAgeChart.setChartAutoScale(chartExtremes, 20, 80, 5f);
		
		return bioAgeChart;
	}
	
	private TimeSeriesChartWrapper getHrvIndexChart(ViewGroup rootView, ChartExtremes chartExtremes) {
		final TimeSeriesChartWrapper hrvIndexChart = new TimeSeriesChartWrapper(context, chartListener);
		hrvIndexChart.initChart(rootView, getDecimalFormat("###"));
		// Without extremes the wrapper keeps whatever default y range initChart gave it.
		if(chartExtremes != null) {
			hrvIndexChart.setYAxisExtremes(Math.max(chartExtremes.getMin() - 10, 0), chartExtremes.getMax() + 10);
		}
		
		return hrvIndexChart;
	}
	
	private TimeSeriesChartWrapper getSleepDurationChart(ViewGroup rootView, ChartExtremes chartExtremes) {
		final TimeSeriesChartWrapper sleepDurationChart = new TimeSeriesChartWrapper(context, chartListener);
		// Values are minutes, rounded to whole minutes before formatting, e.g. 452.6 becomes 453
		// and shows as "07:33".
		sleepDurationChart.initChart(rootView, getDecimalFormat("###"), new ValueFormatter() {			
			@Override
			public String getTextValue(float value) {
				return getTextFromDuration(Math.round(value));
			}
		});
		
		if(chartExtremes != null) {
			setSleepDurationExtremes(chartExtremes, sleepDurationChart);
		}
		
		return sleepDurationChart;
	}
	
	/**
	 * Worked example: min 395 and max 500 widen to 360 and 540; 180 / 60 = 3 boxes, so labels
	 * 06:00 to 09:00 hourly. With min 0 and max 1000, max becomes 1020 and the interval grows to
	 * 180, giving labels 0 to 900 while the axis still ends at 1020.
	 */
	private void setSleepDurationExtremes(ChartExtremes chartExtremes, final TimeSeriesChartWrapper sleepDurationChart) {
		// Clear previously added labels
		sleepDurationChart.removeYLabels();
		
		// Get the duration in minutes
		int min = Math.round(chartExtremes.getMin());
		int max = Math.round(chartExtremes.getMax());
		
		// Use one hour labels per default
		int interval = 60;
		
		// Extend the chart size to the next full hour, if the value is not a full hour
		if(min % 60 != 0) {
				// A value already on a full hour still moves down one hour (e.g. 420 becomes 360),
				// so the lowest point never sits on the axis edge; 0 stays 0.
				min = Math.max(0, min - (min % 60));
		} else {
			min = Math.max(0, min - 60);
		}
		if(max % 60 != 0) {
			max = max + (60 - (max % 60));
		} else {
			max = max + 60;
		}
		
		// Widen the label interval by one hour until there are at most six boxes
		while((max-min)/interval > 6) {
			interval += 60;
		}
		
		// Set the labels
		for(int i = min; i <= max; i = i + interval) {
			sleepDurationChart.addYLabel(i, getTextFromDuration(i));
		}
		
		// Apply the extremes
		sleepDurationChart.setYAxisExtremes(min, max);
	}

	/**
	 * Hours wrap at 24, so 1500 minutes gives 25 hours and shows as "01:00".
	 */
	private String getTextFromDuration(long minutes) {
		long mins = minutes % 60;
		long hours = minutes/60;
		hours %= 24;
		return String.format(TIME_PATTERN, hours, mins);
	}

	private TimeSeriesChartWrapper getSleepQualityChart(ViewGroup rootView) {
		
		// Labels show the stored value plus one
		final UnlabeledChart sleepQualityChart = new UnlabeledChart(context, chartListener);
		sleepQualityChart.initChart(rootView, getDecimalFormat("#'/6'"), new ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				// A new HALF_UP format is built on each call rather than reusing one.
				return getDecimalFormat("#'/6'").format(value+1);
			}
		});
		sleepQualityChart.setYAxisExtremes(0d, 5.25d);
		sleepQualityChart.setTickInterval(1);
		
		return sleepQualityChart;
	}
	
	private TimeSeriesChartWrapper getPhysicalConditionChart(ViewGroup rootView) {
		
		// Labels show the stored value plus one
		final UnlabeledChart physicalConditionChart = new UnlabeledChart(context, chartListener);
		physicalConditionChart.initChart(rootView, getDecimalFormat("#'/6'"), new ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				return getDecimalFormat("#'/6'").format(value+1);
			}
		});
		physicalConditionChart.setYAxisExtremes(0d, 5.25d);
		physicalConditionChart.setTickInterval(1);

		return physicalConditionChart;
	}
	
	private TimeSeriesChartWrapper getWorkloadChart(ViewGroup rootView) {
		
		// Labels show the stored value plus one
		final UnlabeledChart workloadChart = new UnlabeledChart(context, chartListener);
		workloadChart.initChart(rootView, getDecimalFormat("#'/6'"), new ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				return getDecimalFormat("#'/6'").format(value+1);
			}
		});
		workloadChart.setYAxisExtremes(0d, 5.25d);
		workloadChart.setTickInterval(1);
		
		return workloadChart;
	}
	
	private TimeSeriesChartWrapper getTrainingIntensityChart(ViewGroup rootView) {
		
		// Labels show the stored value plus one
		final UnlabeledChart trainingIntensityChart = new UnlabeledChart(context, chartListener);
		trainingIntensityChart.initChart(rootView, getDecimalFormat("#'/6'"), new ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				return getDecimalFormat("#'/6'").format(value+1);
			}
		});
		trainingIntensityChart.setYAxisExtremes(0d, 5.25d);
		trainingIntensityChart.setTickInterval(1);
		
		return trainingIntensityChart;
	}
	
	private TimeSeriesChartWrapper getWeightChart(ViewGroup rootView, ChartExtremes chartExtremes) {
		
		// Forces exactly one decimal place on the shared format, e.g. 72 shows as "72.0 kg" and
		// 72.25 as "72.3 kg".
		WEIGHT_FORMAT.setMinimumFractionDigits(1);
		WEIGHT_FORMAT.setMaximumFractionDigits(1);
		
		final TimeSeriesChartWrapper weightChart = new TimeSeriesChartWrapper(context, chartListener);
		weightChart.initChart(rootView, getDecimalFormat("###"), new ValueFormatter() {
			
			@Override
			public String getTextValue(float value) {
				return WEIGHT_FORMAT.format(value);
			}
		});
		weightChart.setChartAutoScale(chartExtremes, 40, 120, 5f);
		
		return weightChart;
	}
	
	/**
	 * Clears each chart's data but keeps the charts registered, so they can be refilled.
	 */
	public void clearCharts() {
		for(ChartInstance chart : charts) {
			chart.chartWrapper.clear();
		}
	}
	
	/**
	 * A field that is null, or a type with no registered chart, adds nothing; this method does not
	 * call redrawCharts itself.
	 */
	public void addMeasurementToCharts(MeasurementFullData measurement) {
		final Date time = measurement.getClientTime();
		
		addFloatValueToChart(ChartType.Regeneration, time, measurement.getRegeneration(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.RecommendationEndurance, time, measurement.getRecommendationEndurance(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.RecommendationStrength, time, measurement.getRecommendationStrength(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.Stress, time, measurement.getStress(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.Bpm, time, measurement.getBpm(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.BioAge, time, measurement.getBioAge(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.HrvIndex, time, measurement.getHrvIndex(), measurement.getMeasurementType());
		addIntegerValueToChart(ChartType.SleepDuration, time, measurement.getSleepDuration(), measurement.getMeasurementType());
		addIntegerValueToChart(ChartType.SleepQuality, time, measurement.getSleepQuality(), measurement.getMeasurementType());
		addIntegerValueToChart(ChartType.PhysicalCondition, time, measurement.getCurrentPhysicalCondition(), measurement.getMeasurementType());
		addIntegerValueToChart(ChartType.Workload, time, measurement.getWorkload(), measurement.getMeasurementType());
		addIntegerValueToChart(ChartType.TrainingIntensity, time, measurement.getLastTrainingIntensity(), measurement.getMeasurementType());
		addFloatValueToChart(ChartType.Weight, time, measurement.getWeight(), measurement.getMeasurementType());
	}
	
	/**
	 * The null check sits inside the loop, so a null value leaves every chart untouched; the value
	 * goes to every chart of the given type.
	 */
	private void addFloatValueToChart(ChartType chartType, Date time, Float value, MeasurementType type) {
		for(ChartInstance chartInstance : charts) {
			if(chartInstance.chartType == chartType && value != null) {
				chartInstance.chartWrapper.add(time, value.floatValue(), type);
			}
		}
	}
	
	private void addIntegerValueToChart(ChartType chartType, Date time, Integer value, MeasurementType type) {
		for(ChartInstance chartInstance : charts) {
			if(chartInstance.chartType == chartType && value != null) {
				chartInstance.chartWrapper.add(time, value.intValue(), type);
			}
		}
	}

	/**
	 * Applies one shared x range to every registered chart regardless of type.
	 */
	public void setChartXAxisExtremes(long first, long last) {
		for(ChartInstance chartInstance : charts) {
			chartInstance.chartWrapper.setXAxisExtremes(first, last);
		}
	}

	public void redrawCharts() {
		for (ChartInstance chartInstance : charts) {
			chartInstance.chartWrapper.invalidate();
		}
	}

	public void setChartXLabels(List<Long> labels) {
		for(ChartInstance chartInstance : charts) {
			chartInstance.chartWrapper.setEmptyXLabels(labels);
		}
	}

	/**
	 * Returns a new list holding every wrapper registered for the type, empty when there is none;
	 * changing the list does not change the factory.
	 */
	public List<TimeSeriesChartWrapper> getChart(ChartType chartType) {
		final List<TimeSeriesChartWrapper> chartsWithType = new ArrayList<TimeSeriesChartWrapper>();
		
		for(ChartInstance chartInstance : charts) {
			if(chartInstance.chartType == chartType) {
				chartsWithType.add(chartInstance.chartWrapper);
			}
		}
		
		return chartsWithType;
	}
	
	/**
	 * Pairs a chart type with its wrapper so the list can be filtered by type; ChartInstance is an
	 * inner class, so it holds a reference to its factory.
	 */
	private class ChartInstance {
		ChartType chartType;
		TimeSeriesChartWrapper chartWrapper;
		
		public ChartInstance(ChartType chartType, TimeSeriesChartWrapper chartWrapper) {
			super();
			this.chartType = chartType;
			this.chartWrapper = chartWrapper;
		}
	}
	
	/**
	 * A null pattern yields null instead of a format; HALF_UP rounds halves up, e.g. "###" turns
	 * 2.5 into "3" where the DecimalFormat default HALF_EVEN would give "2".
	 */
	public static DecimalFormat getDecimalFormat(String pattern) {
		if(pattern == null) {
			return null;
		}
		
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		
		return decimalFormat;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Does not apply the stored config; that happens only on the next setChartsConfig.
	 */
	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}
	
}
