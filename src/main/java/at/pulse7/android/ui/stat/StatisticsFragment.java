/*
 * Shows measurement statistics as a stack of time-series charts over a week (7 days) or month (28
 * days) window, with one selected measurement whose date, time and comment are shown and which can
 * be stepped, deleted, commented or opened in detail. The host activity must implement
 * StatisticsCallbackListener and supplies chart choices, visible measurement types, dialogs and
 * comment storage. A StatisticsDataLoadedEvent from the event bus builds the charts once and sets
 * the default window. Window moves change lastVisibleDate, an exclusive midnight end;
 * checkTimeFrameWithMeasurement then clamps it and toggles the arrows, and reloadMeasurements
 * restarts the loader, whose onLoadFinished refills the charts and re-applies the selection
 * through setCurrentSelectedMeasurement.
 */
package at.pulse7.android.ui.stat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.beans.ui.MeasurementNeighbours;
import at.pulse7.android.beans.ui.StatisticsChartViewInstance;
import at.pulse7.android.databinding.FragmentStatisticsBinding;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.measurement.MeasurementCalibrationEvent;
import at.pulse7.android.event.measurement.MeasurementDiscardedEvent;
import at.pulse7.android.event.measurement.SyncMeasurementsEvent;
import at.pulse7.android.event.stat.LoadStatisticsData;
import at.pulse7.android.event.stat.StatisticsData;
import at.pulse7.android.event.stat.StatisticsDataLoadedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.StatisticsInfoUtil;
import at.pulse7.android.ui.preferences.stat.StatisticsSettingsActivity;
import at.pulse7.android.ui.util.DialogUtil;

import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Statistics GUI.
 * 
 * <p />
 * Statistics are like: Last measurement, recommendation, sleep stats, time
 * frame selection, ...
 * 
 */
public class StatisticsFragment extends Fragment implements LoaderManager.LoaderCallbacks,
		TimeSeriesChartWrapper.ChartListener {

	/**
	 * Passed to both initLoader and restartLoader, so each reload replaces this one loader instead
	 * of adding another.
	 */
	private static final int LOADER_MEASUREMENTS_QUERY_ID = 0;

	/**
	 * Week-view axis label: abbreviated weekday followed by day and month with a trailing dot, no
	 * year.
	 */
	private static final DateFormat DATE_WITHOUT_YEAR_FORMAT = new SimpleDateFormat(
			"EEE dd.MM.");
	/**
	 * Full date of the selected measurement shown in the selection row.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy");
	/**
	 * Hour and minute of the selected measurement, inserted into the statistics_time string.
	 */
	private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

	/**
	 * Request codes let onActivityResult tell a settings result apart from a measurement details
	 * result.
	 */
	protected static final int STATISTICS_SETTINGS_REQUEST_CODE = 548;

	protected static final int SHOW_MEASUREMENT_DETAILS_REQUEST_CODE = 3154;

	/**
	 * Selects the window length: Week spans 7 days with a label per day, Month spans 28 days with
	 * a label every 7 days.
	 */
	private enum TimeFrameType {
		Month, Week
	}

	private FragmentStatisticsBinding binding;

	/**
	 * Null until the first data event or click; timeFrameTypeSelected compares against it so
	 * re-selecting the active type does nothing.
	 */
	private TimeFrameType selectedTimeFrameType = null;

	/**
	 * Earliest calibrated measurement time; the back arrow is hidden when it is null or the window
	 * start lies before it.
	 */
	private Date firstMeasurementTimestamp;
	/**
	 * Newest measurement; the window is never allowed to end after its day, and the forward arrow
	 * depends on it.
	 */
	private MeasurementFullData lastMeasurement = null;

	/**
	 * Host activity cast in onAttach and cleared in onDetach.
	 */
	private StatisticsCallbackListener statisticsListener;

	/**
	 * Replaced by a fresh, uninitialized factory when chart settings change; its initialized flag
	 * tells whether chart views already exist.
	 */
	private ChartFactory chartFactory = null;
	/**
	 * Measurements of the current window keyed by client time in milliseconds, so pointSelected
	 * can map a tapped chart time back to its measurement; two measurements with the same
	 * millisecond keep the one loaded later.
	 */
	private Map<Long, MeasurementFullData> loadedMeasurements = new HashMap<Long, MeasurementFullData>();

	/**
	 * Exclusive end of the visible window, midnight of the day after the last shown day, so
	 * queries can use "before this instant"; null until first set.
	 */
	private Calendar lastVisibleDate;
	/**
	 * Database neighbours of the current selection, recomputed on every selection, driving the
	 * step arrows and the choice after a delete.
	 */
	private MeasurementFullData nextMeasurement = null;
	private MeasurementFullData previousMeasurement = null;

	/**
	 * The selected measurement survives reloads and is re-applied after each load.
	 */
	private MeasurementFullData currentSelectedMeasurement = null;

	/**
	 * One entry per chart view, in the order the views were added by initCharts; used to place
	 * markers and popups.
	 */
	private List<StatisticsChartViewInstance> chartList = new ArrayList<>();

	/**
	 * Subscriptions on this bus are active only between onResume and onPause.
	 */
	Bus eventBus = SL.getBus();

	/**
	 * Kept so a second invalid-data dialog is not opened while the first one is still showing.
	 */
	private Dialog calibrationDialog = null;

	public static StatisticsFragment newInstance() {
		StatisticsFragment fragment = new StatisticsFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for the fragment's onCreateOptionsMenu to be called at all.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement the callback interface; otherwise the cast failure is
			// rethrown with a message naming the activity.
			statisticsListener = (StatisticsCallbackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement StatisticsCallbackListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment holds no reference to a detached activity.
		statisticsListener = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// A negative menu id means the host wants no statistics menu; any value of 0 or more is
		// inflated.
		int statisticsMenuId = statisticsListener.getStatisticsMenuId();
		if (statisticsMenuId >= 0) {
			inflater.inflate(statisticsMenuId, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The result of the settings screen arrives in onActivityResult, which rebuilds all
		// charts.
		if (id == R.id.action_statistics_settings) {
			startActivityForResult(new Intent(getActivity(),
					StatisticsSettingsActivity.class),
					STATISTICS_SETTINGS_REQUEST_CODE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned root to the
		// container itself.
		this.binding = FragmentStatisticsBinding.inflate(inflater, container,
				false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released so the destroyed view hierarchy is not kept alive through the binding.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// From here on the @Subscribe methods below receive bus events; onPause stops them again.
		eventBus.register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Details screen result: it sends back the client id of the measurement it showed.
		if (requestCode == SHOW_MEASUREMENT_DETAILS_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK && data != null) {
			// measurement details activity has notified us
			String clientId = data
					.getStringExtra("clientId");

			// Only a result for the currently selected measurement is applied; the id is compared
			// in the same string form the details intent was given.
			if (clientId != null && currentSelectedMeasurement != null
					&& clientId.equals(currentSelectedMeasurement
							.getClientId().toString())) {

				// reload selected measurement
				currentSelectedMeasurement = getMeasurement(clientId);
				// If the database returns no measurement, the selection becomes null and the shown
				// comment is left untouched.
				if (currentSelectedMeasurement != null) {
					displayComment(currentSelectedMeasurement.getComment());
				}
			}
		} else if (requestCode == STATISTICS_SETTINGS_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			// reload data for new charts
			binding.statisticsContent.removeAllViews();
			// With the views removed, clearing chartList and installing an uninitialized factory
			// makes the next StatisticsDataLoadedEvent run initCharts with the new settings; the
			// data request must be posted last.
			chartList.clear();
			chartFactory = new ChartFactory(getActivity(), this);
			eventBus.post(new LoadStatisticsData());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Must pair with the register in onResume; events posted while paused are not received
		// here.
		eventBus.unregister(this);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// The host decides whether the comment area and the details link exist at all.
		binding.statisticsComment
				.setVisibility(statisticsListener
						.isStatisticsCommentVisible() ? View.VISIBLE
						: View.GONE);
		binding.statisticsMeasurementSelection.tvMeasurementDetails
				.setVisibility(statisticsListener
						.isMeasurementDetailAvailable() ? View.VISIBLE
						: View.GONE);

		// Created before the loader is initialized because onLoadFinished draws into this factory.
		chartFactory = new ChartFactory(getActivity(), this);

		// Runs before any window exists, so onCreateLoader receives a null end date;
		// onLoadFinished ignores that first result.
		getLoaderManager().initLoader(LOADER_MEASUREMENTS_QUERY_ID, null, this);

		setTimeFrameSelectionListeners();

		setMeasurementSelectorListeners();

		setMeasurementActions();

		// One-shot listener that sizes the comment to the lines fitting its laid-out height.
		binding.tvMeasurementComment
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								int height = binding.tvMeasurementComment
										.getHeight();
								int lineHeight = binding.tvMeasurementComment
										.getLineHeight();
								// Integer division drops a partial line, e.g. height 130 and line
								// height 40 give 3 lines.
								int numberOfLines = height / lineHeight;

								binding.tvMeasurementComment
										.setMaxLines(numberOfLines);
								
								// Removed after the first pass so later layouts, including those
								// caused by setMaxLines, do not recompute.
								binding.tvMeasurementComment
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						});

		// Opens details only when something is selected; the id string and the type name go in the
		// intent, and the id comes back in the result.
		binding.statisticsMeasurementSelection.tvMeasurementDetails
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (currentSelectedMeasurement != null) {
							Intent intent = new Intent(getActivity(),
									MeasurementDetailsActivity.class);
							intent.putExtra(
									"clientId",
									currentSelectedMeasurement.getClientId()
											.toString());
							intent.putExtra(
									"measurementType",
									currentSelectedMeasurement
											.getMeasurementType().name());

							startActivityForResult(intent,
									SHOW_MEASUREMENT_DETAILS_REQUEST_CODE);
						}
					}
				});

		SpannableString text = new SpannableString(
				getString(R.string.statistics_show_results));
		// The span covers the whole label, from index 0 to its length.
		text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		binding.statisticsMeasurementSelection.tvMeasurementDetails
				.setText(text);
	}
	
	/**
	 * Reloads only once charts exist; before that, the first data event builds the charts and
	 * loads data anyway.
	 */
	@Subscribe
	public void measurementsChanged(MeasurementCalibrationEvent event) {
		/* determine if a background thread loaded the data.
		 * If so, reload measurements... */
		if (chartFactory != null && chartFactory.isInitialized()) {
			// reload data for new charts
			eventBus.post(new LoadStatisticsData());
		}
	}

	@Subscribe
	public void statisticsDataAvailable(StatisticsDataLoadedEvent dataEvent) {
		// fetch data (selected charts, chart config and last measurement)
		StatisticsData statisticsData = statisticsListener
				.getStatisticsDataFromEvent(dataEvent);

		// The chart config is applied on every data event, but chart views are built only when the
		// factory is new, at start or after a settings change.
		if (chartFactory != null) {
			chartFactory.setChartsConfig(statisticsData.getChartConfig());

			if (!chartFactory.isInitialized()) {
				initCharts();
			}
		}

		// Stored on every event because checkTimeFrameWithMeasurement clamps the window and arrows
		// against them.
		lastMeasurement = statisticsData.getLastMeasurement();
		firstMeasurementTimestamp = statisticsData
				.getFirstCalibratedMeasurementTimestamp();

		// A user's selection is kept across data events; the newest measurement becomes the
		// default only when nothing is selected.
		if (currentSelectedMeasurement == null) {
			currentSelectedMeasurement = statisticsData.getLastMeasurement();
		}

		// determine if last measurement is available
		if (currentSelectedMeasurement == null || lastMeasurement == null) {
			// no last measurement
			if (calibrationDialog == null || !calibrationDialog.isShowing()) {
				// Shown when either no selection or no last measurement exists, and only if no
				// previously shown dialog is still open.
				calibrationDialog = statisticsListener
						.getStatisticsDialogForInvalidData();
				calibrationDialog.show();
			}
		}

		// The first event defaults to Week; timeFrameTypeSelected sets the window and starts a
		// load.
		if (selectedTimeFrameType == null) {
			timeFrameTypeSelected(TimeFrameType.Week);
		}

		// Clamps the window to the fresh first and last timestamps and reloads so charts show the
		// new data.
		if (currentSelectedMeasurement != null) {
			checkTimeFrameWithMeasurement();
			reloadMeasurements();
		}
	}

	/**
	 * Turns a measurement time into the exclusive window end, e.g. Wednesday 10:15 in Week view
	 * gives Thursday 00:00; in Month view it becomes Wednesday 00:00, plus 4 days to Sunday, plus
	 * 1 to Monday 00:00.
	 */
	private void setLastVisibleDate(Date date) {
		// With a null date the end stays at the current instant, without truncation, alignment or
		// the extra day.
		lastVisibleDate = Calendar.getInstance();
		if (date == null) {
			return;
		}

		// hours, minutes and seconds need to be removed
		lastVisibleDate.setTimeInMillis(date.getTime());

		lastVisibleDate
				.set(Calendar.HOUR_OF_DAY, lastVisibleDate
						.getActualMinimum(Calendar.HOUR_OF_DAY));
		lastVisibleDate.set(Calendar.MINUTE,
				lastVisibleDate.getActualMinimum(Calendar.MINUTE));
		lastVisibleDate.set(Calendar.SECOND,
				lastVisibleDate.getActualMinimum(Calendar.SECOND));
		lastVisibleDate.set(Calendar.MILLISECOND,
				lastVisibleDate.getActualMinimum(Calendar.MILLISECOND));

		// we need to adjust last day so that we get the same week to the bottom
		// (different start days of week)
		int addDays = 0;
		// In Month view the day moves forward to Sunday so the 28-day window always ends on a
		// Sunday; Sunday has no case and adds 0.
		int dayOfWeek = lastVisibleDate.get(Calendar.DAY_OF_WEEK);
		if (selectedTimeFrameType != null
				&& selectedTimeFrameType == TimeFrameType.Month) {
			switch (dayOfWeek) {
			case Calendar.MONDAY:
				addDays = 6;
				break;
			case Calendar.TUESDAY:
				addDays = 5;
				break;
			case Calendar.WEDNESDAY:
				addDays = 4;
				break;
			case Calendar.THURSDAY:
				addDays = 3;
				break;
			case Calendar.FRIDAY:
				addDays = 2;
				break;
			case Calendar.SATURDAY:
				addDays = 1;
				break;
			}

			lastVisibleDate.add(Calendar.DAY_OF_MONTH, addDays);
		}

		// add one day so we can simplify select queries (before currentDate + 1
		// = all for current day)
		lastVisibleDate.add(Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * Both actions act on currentSelectedMeasurement and return early when it is null.
	 */
	private void setMeasurementActions() {
		binding.statisticsMeasurementSelection.imgMeasurementDelete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						attemptDeleteMeasurement();
					}
				});

		binding.imgEditComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editCommentClicked();
			}
		});
	}

	/**
	 * The week and month labels and their surrounding views select the same type; the arrows in
	 * either row step by the current window length.
	 */
	private void setTimeFrameSelectionListeners() {
		binding.statisticsTimeFrameSelection.tvWeek
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// on week clicked
						timeFrameTypeSelected(TimeFrameType.Week);
					}
				});
		binding.statisticsTimeFrameSelection.weekSelectionView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// on week clicked
						timeFrameTypeSelected(TimeFrameType.Week);
					}
				});
		binding.statisticsTimeFrameSelection.tvMonth
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// on month clicked
						timeFrameTypeSelected(TimeFrameType.Month);
					}
				});

		binding.statisticsTimeFrameSelection.monthSelectionView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// on month clicked
						timeFrameTypeSelected(TimeFrameType.Month);
					}
				});

		// week view
		binding.statisticsTimeFrameSelection.imgWeekBack
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTimeFrameBackClicked();
					}
				});
		binding.statisticsTimeFrameSelection.imgWeekForward
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTimeFrameForwardClicked();
					}
				});

		// month view
		binding.statisticsTimeFrameSelection.imgMonthBack
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTimeFrameBackClicked();
					}
				});
		binding.statisticsTimeFrameSelection.imgMonthForward
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTimeFrameForwardClicked();
					}
				});
	}

	/**
	 * The type is stored before setLastVisibleDate because the Month alignment and
	 * getDaysForTimeFrame both read it.
	 */
	private void timeFrameTypeSelected(TimeFrameType selectedTimeFrameType) {

		if (this.selectedTimeFrameType == selectedTimeFrameType) {
			// already selected
			return;
		}

		this.selectedTimeFrameType = selectedTimeFrameType;
		boolean isWeekSelected = (selectedTimeFrameType == TimeFrameType.Week);

		// Only the arrows of the active row are visible; checkTimeFrameWithMeasurement may hide
		// one of them again.
		binding.statisticsTimeFrameSelection.imgWeekBack
				.setVisibility(isWeekSelected ? View.VISIBLE : View.INVISIBLE);
		binding.statisticsTimeFrameSelection.imgWeekForward
				.setVisibility(isWeekSelected ? View.VISIBLE : View.INVISIBLE);
		binding.statisticsTimeFrameSelection.imgMonthBack
				.setVisibility(isWeekSelected ? View.INVISIBLE : View.VISIBLE);
		binding.statisticsTimeFrameSelection.imgMonthForward
				.setVisibility(isWeekSelected ? View.INVISIBLE : View.VISIBLE);

		binding.statisticsTimeFrameSelection.tvWeek.setSelected(isWeekSelected);
		binding.statisticsTimeFrameSelection.tvMonth
				.setSelected(!isWeekSelected);
		binding.statisticsTimeFrameSelection.weekSelectionView
				.setSelected(isWeekSelected);
		binding.statisticsTimeFrameSelection.monthSelectionView
				.setSelected(!isWeekSelected);

		// With a selection the window is placed around it; without one, the check below builds the
		// window from the last measurement.
		if (currentSelectedMeasurement != null) {
			setLastVisibleDate(currentSelectedMeasurement.getClientTime());
		}

		checkTimeFrameWithMeasurement();

		reloadMeasurements();
	}

	private void setMeasurementSelectorListeners() {
		binding.statisticsMeasurementSelection.imgMeasurementBack
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectPreviousMeasurementClicked();
					}
				});
		binding.statisticsMeasurementSelection.imgMeasurementForward
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectNextMeasurementClicked();
					}
				});
	}

	/**
	 * Moves the window end back by 7 or 28 days; the check then sets the back arrow against the
	 * first measurement.
	 */
	private void onTimeFrameBackClicked() {
		lastVisibleDate.add(Calendar.DAY_OF_MONTH, -getDaysForTimeFrame());
		checkTimeFrameWithMeasurement();
		reloadMeasurements();
	}

	/**
	 * Stepping past the newest measurement is undone by the check, which resets the window to end
	 * on that measurement's day.
	 */
	private void onTimeFrameForwardClicked() {
		lastVisibleDate.add(Calendar.DAY_OF_MONTH, getDaysForTimeFrame());
		checkTimeFrameWithMeasurement();
		reloadMeasurements();
	}

	/**
	 * Clamps the window and sets arrow visibility. Forward is disabled when the exclusive end lies
	 * after the last measurement, e.g. a last measurement Tuesday 08:00 with end Wednesday 00:00
	 * means the newest day is visible; then the end is recomputed from that measurement.
	 */
	private void checkTimeFrameWithMeasurement() {
		// set time frame
		boolean disableForward = lastMeasurement == null
				|| lastVisibleDate == null
				|| lastVisibleDate.getTime().after(
						lastMeasurement.getClientTime());
		if (disableForward) {
			setLastVisibleDate(lastMeasurement == null ? null : lastMeasurement
					.getClientTime());
		}

		// The start is derived after any reset above, so the back check uses the final window.
		Calendar startDate = getViewStartDate();
		boolean disableBackward = firstMeasurementTimestamp == null
				|| startDate.getTime().before(firstMeasurementTimestamp);

		if (selectedTimeFrameType == TimeFrameType.Week) {
			binding.statisticsTimeFrameSelection.imgWeekForward
					.setVisibility(disableForward ? View.INVISIBLE
							: View.VISIBLE);
			binding.statisticsTimeFrameSelection.imgWeekBack
					.setVisibility(disableBackward ? View.INVISIBLE
							: View.VISIBLE);

		} else {
			binding.statisticsTimeFrameSelection.imgMonthForward
					.setVisibility(disableForward ? View.INVISIBLE
							: View.VISIBLE);
			binding.statisticsTimeFrameSelection.imgMonthBack
					.setVisibility(disableBackward ? View.INVISIBLE
							: View.VISIBLE);
		}
	}

	/**
	 * Restarting drops any pending load; onCreateLoader then reads the current window end and
	 * length.
	 */
	private void reloadMeasurements() {
		getLoaderManager().restartLoader(LOADER_MEASUREMENTS_QUERY_ID, null,
				this);
	}

	/**
	 * The window is moved first; the selection is applied at once to the current charts and
	 * applied again by onLoadFinished if a reload was started.
	 */
	private void selectPreviousMeasurementClicked() {
		if (previousMeasurement != null) {
			updateVisibleTimeFrame(previousMeasurement.getClientTime());
			setCurrentSelectedMeasurement(previousMeasurement);
		}
	}

	private void selectNextMeasurementClicked() {
		if (nextMeasurement != null) {
			updateVisibleTimeFrame(nextMeasurement.getClientTime());
			setCurrentSelectedMeasurement(nextMeasurement);
		}
	}

	/**
	 * After confirmation, the measurement is discarded over the bus and the selection moves to the
	 * previous neighbour, else the next, else none.
	 */
	private void attemptDeleteMeasurement() {
		if (currentSelectedMeasurement == null) {
			return;
		}

		// TODO performance improvement - just reset this measurement instead of
		// refreshing everything!!!
		DialogUtil.showOkCancelDialog(getActivity(),
				R.string.statistics_measurement_delete_confirmation,
				new DialogInterface.OnClickListener() {

					// currentSelectedMeasurement is read when OK is pressed, not when the dialog
					// was opened.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// delete current measurement
						eventBus.post(new MeasurementDiscardedEvent(
								currentSelectedMeasurement.getClientId()));

						// go to previous/next measurement or display no
						// measurement view!
						if (previousMeasurement != null) {
							updateVisibleTimeFrame(previousMeasurement
									.getClientTime());

							// updateVisibleTimeFrame does nothing if the
							// time frame has not changed
							currentSelectedMeasurement = previousMeasurement;
						} else if (nextMeasurement != null) {
							updateVisibleTimeFrame(nextMeasurement
									.getClientTime());

							// updateVisibleTimeFrame does nothing if the
							// time frame has not changed
							currentSelectedMeasurement = nextMeasurement;
						} else {
							currentSelectedMeasurement = null;
						}

						// Reloads in every case so the deleted point leaves the charts and
						// onLoadFinished shows the new selection.
						reloadMeasurements();
					}
				}, null, true);
	}

	/**
	 * Edits the comment in a dialog; on OK the database is updated through the host, a sync is
	 * posted, then the local copy and label change.
	 */
	private void editCommentClicked() {
		if (currentSelectedMeasurement == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(R.string.app_name);
		alert.setMessage(R.string.statistics_comment_edit);

		// we will put edittext in this alert
		final EditText input = new EditText(getActivity());
		input.setMaxLines(10);
		if (!TextUtils.isEmpty(currentSelectedMeasurement.getComment())) {
			input.setText(currentSelectedMeasurement.getComment());
		}
		alert.setView(input);

		alert.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Whitespace-only input is trimmed to empty and stored as null, which
						// displayComment shows as the no-comment text.
						String comment = input.getText().toString().trim();
						if (comment.isEmpty()) {
							comment = null;
						}

						// update database
						statisticsListener.updateMeasurementWithComment(
								currentSelectedMeasurement.getClientId(),
								comment);

						// sync comment to backend
						eventBus.post(new SyncMeasurementsEvent());

						// update local copy
						currentSelectedMeasurement.setComment(comment);
						// update GUI
						displayComment(comment);
					}
				});

		alert.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				});
		alert.show();
	}

	/**
	 * Builds a loader for the window ending at lastVisibleDate with 7 or 28 days; on the first
	 * call the end date is still null.
	 */
	@Override
	public Loader onCreateLoader(int loaderId, Bundle args) {
		return getMeasurementsLoader(lastVisibleDate, getDaysForTimeFrame());
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {

		// Until the first statistics data event has set the visible window there is nothing to
		// show. That event restarts the loader with the window set.
		if (lastVisibleDate == null) {
			return;
		}

		// The loader created in getMeasurementsLoader yields a list of MeasurementFullData, so
		// this cast matches it.
		List<MeasurementFullData> measurements = (List<MeasurementFullData>) data;

		// cleanup
		loadedMeasurements.clear();
		// Both the lookup map and the chart series are cleared so nothing from the previous window
		// remains.
		chartFactory.clearCharts();

		// add measurements to charts
		for (MeasurementFullData measurementFullData : measurements) {
			// Uses the same millisecond key that chart taps pass to pointSelected.
			loadedMeasurements.put(measurementFullData.getClientTime()
					.getTime(), measurementFullData);

			chartFactory.addMeasurementToCharts(measurementFullData);
		}

		// x-axis time values
		long viewStartDate = getViewStartDate().getTimeInMillis();
		// Axis labels and x-axis extremes share the same start; the extremes run to the exclusive
		// end.
		updateTimeAxis(viewStartDate);
		chartFactory.setChartXAxisExtremes(viewStartDate,
				lastVisibleDate.getTimeInMillis());

		// render charts
		chartFactory.redrawCharts();

		// Re-applies the selection so its marker and popups use the newly drawn charts; a
		// selection before the window start gets its marker hidden.
		setCurrentSelectedMeasurement(currentSelectedMeasurement);
	}

	@Override
	public void onLoaderReset(Loader arg0) {
		// new data will be delivered by onLoadFinished(..)
	}

	/**
	 * Window start is the end minus 7 or 28 days, e.g. end Monday 00:00 in Month view gives Monday
	 * 00:00 four weeks earlier; with no end yet it counts back from now.
	 */
	private Calendar getViewStartDate() {
		// calculate startDate for x-axis
		Calendar startDate = Calendar.getInstance();
		if (lastVisibleDate != null) {
			// use correct value
			startDate.setTime(lastVisibleDate.getTime());
		}

		startDate.add(Calendar.DAY_OF_MONTH, -getDaysForTimeFrame());

		return startDate;
	}

	/**
	 * Must agree with the day count used in updateTimeAxis.
	 */
	private int getDaysForTimeFrame() {
		return (selectedTimeFrameType == TimeFrameType.Week ? 7 : 28);
	}

	/**
	 * Adds one timestamp per day to the chart labels, but label views only every dayInterval days:
	 * Week gives 7 labels, Month gives labels at days 0, 7, 14 and 21.
	 */
	private void updateTimeAxis(long viewStartDate) {

		int daysCount = (selectedTimeFrameType == TimeFrameType.Week ? 7 : 28);
		int dayInterval = (selectedTimeFrameType == TimeFrameType.Week ? 1 : 7);

		Calendar startDate = Calendar.getInstance();
		startDate.setTimeInMillis(viewStartDate);

		// The weight sum equals the label count, 7 or 4, and each label has weight 1, so labels
		// share the width equally.
		binding.timeAxisView.setWeightSum(daysCount / dayInterval);
		binding.timeAxisView.removeAllViews();

		List<Long> timeMillisList = Lists.newArrayList();

		for (int i = 0; i < daysCount; i++) {
			timeMillisList.add(startDate.getTimeInMillis()); // for chart time
																// series

			if (i % dayInterval == 0) {
				// set view only for configured day interval
				binding.timeAxisView.addView(getTimeAxisView(startDate));
			}

			startDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		binding.timeAxisView.postInvalidate();

		chartFactory.setChartXLabels(timeMillisList);
	}

	/**
	 * Week labels show weekday and date, with Saturday and Sunday in blue; Month labels show the
	 * calendar week number through statistics_calendar_week.
	 */
	private TextView getTimeAxisView(Calendar date) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView textView = (TextView) inflater.inflate(
				R.layout.statistics_time_axis_label, null);

		if (selectedTimeFrameType == TimeFrameType.Week) {
			textView.setText(DATE_WITHOUT_YEAR_FORMAT.format(date.getTime()));
		} else {
			textView.setText(String.format(
					getString(R.string.statistics_calendar_week),
					date.get(Calendar.WEEK_OF_YEAR)));
		}
		textView.setTextColor(selectedTimeFrameType == TimeFrameType.Week
				&& (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || date
						.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) ? getResources()
				.getColor(R.color.blue) : Color.BLACK);

		// Width 0 with weight 1 lets the parent's weight sum alone decide each label's width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		textView.setLayoutParams(params);

		return textView;
	}

	/**
	 * Builds one chart view per chart name from the host, in the host's order, and registers each
	 * container with the factory.
	 */
	private void initCharts() {

		// get configured charts from presenter
		List<String> charts = statisticsListener.getCharts();

		for (String chartString : charts) {
			// valueOf throws IllegalArgumentException if a name is not a ChartType constant.
			ChartType chartType = ChartType.valueOf(chartString);

			int layout = 0;
			switch (chartType) {
			case HrvIndex:
				layout = R.layout.statistics_hrv_index_chart;
				break;
			case Bpm:
				layout = R.layout.statistics_bpm_chart;
				break;
			case PhysicalCondition:
				layout = R.layout.statistics_condition_chart;
				break;
			case Workload:
				layout = R.layout.statistics_workload_chart;
				break;
			case RecommendationEndurance:
				layout = R.layout.statistics_recommendation_endurance_chart;
				break;
			case RecommendationStrength:
				layout = R.layout.statistics_recommendation_strength_chart;
				break;
			case Regeneration:
				layout = R.layout.statistics_regeneration_chart;
				break;
			case SleepDuration:
				layout = R.layout.statistics_sleep_duration_chart;
				break;
			case SleepQuality:
				layout = R.layout.statistics_sleep_quality_chart;
				break;
			case Stress:
				layout = R.layout.statistics_stress_chart;
				break;
			case Weight:
				layout = R.layout.statistics_weight_chart;
				break;
			case TrainingIntensity:
				layout = R.layout.statistics_training_intensity_chart;
				break;
			case BioAge:
				layout = R.layout.statistics_bioage_chart;
				break;
			}

			LayoutInflater inflater = getLayoutInflater(null);
			View chartView = inflater.inflate(layout, null);

			FrameLayout chartContainer = (FrameLayout) chartView
					.findViewById(R.id.chartContainer);
			View popupView = chartView.findViewById(R.id.popupView);
			MarkerView markerView = (MarkerView) chartView
					.findViewById(R.id.markerView);

			// Set title
			((TextView) chartView.findViewById(R.id.tvChartTitle))
					.setText(getString(statisticsListener
							.getChartTitle(chartType)));

			ImageView imgChartInfo = (ImageView) chartView
					.findViewById(R.id.imgChartInfo);
			// The info icon opens the chart's info URL through ACTION_VIEW for whatever handles
			// it.
			imgChartInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// show info about chart
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(StatisticsInfoUtil.getInfoUrl(chartType)));
					startActivity(viewIntent);
				}
			});

			StatisticsChartViewInstance statisticsChartViewInstance = new StatisticsChartViewInstance(
					chartType, chartContainer, popupView, markerView);

			binding.statisticsContent.addView(chartView);
			// Added to chartList in the same order as to the content view.
			chartList.add(statisticsChartViewInstance);

			chartFactory.initChart(chartType,
					statisticsChartViewInstance.getChartContainer());
		}

		// Set after all charts exist so later data events and calibration events know not to
		// rebuild.
		chartFactory.setInitialized(true);
	}

	/**
	 * Picks the selected measurement's value for each chart's type and places that chart's marker
	 * and popup at it.
	 */
	private void highlightMeasurement(long clientTime) {
		Object value = null;
		for (StatisticsChartViewInstance chartViewInstance : chartList) {
			switch (chartViewInstance.getChartType()) {
			case Bpm:
				value = currentSelectedMeasurement.getBpm();
				break;
			case HrvIndex:
				value = currentSelectedMeasurement.getHrvIndex();
				break;
			case PhysicalCondition:
				value = currentSelectedMeasurement.getCurrentPhysicalCondition();
				break;
			case Workload:
				value = currentSelectedMeasurement.getWorkload();
				break;
			case RecommendationEndurance:
				value = currentSelectedMeasurement.getRecommendationEndurance();
				break;
			case RecommendationStrength:
				value = currentSelectedMeasurement.getRecommendationStrength();
				break;
			case Regeneration:
				value = currentSelectedMeasurement.getRegeneration();
				break;
			case SleepDuration:
				value = currentSelectedMeasurement.getSleepDuration();
				break;
			case SleepQuality:
				value = currentSelectedMeasurement.getSleepQuality();
				break;
			case Stress:
				value = currentSelectedMeasurement.getStress();
				break;
			case Weight:
				value = currentSelectedMeasurement.getWeight();
				break;
			case TrainingIntensity:
				value = currentSelectedMeasurement.getLastTrainingIntensity();
				break;
			case BioAge:
				value = currentSelectedMeasurement.getBioAge();
				break;
			default:
				value = null;
				break;
			}

			highlightInChart(clientTime, value, chartViewInstance.getChartType(),
					chartViewInstance.getTextViewPopup(),
					chartViewInstance.getMarkerView());
		}
	}

	/**
	 * Central selection update: shows or hides the selection views, highlights the measurement in
	 * all charts, fills date, time and comment, and refreshes the neighbours for the step arrows.
	 */
	private void setCurrentSelectedMeasurement(
			MeasurementFullData measurementFullData) {
		currentSelectedMeasurement = measurementFullData;
		// Visibility is set first so the null path leaves everything hidden; the step arrows are
		// set again at the end from neighbour presence.
		setVisibilityOfMeasurementViews(measurementFullData == null ? View.INVISIBLE
				: View.VISIBLE);

		if (currentSelectedMeasurement == null) {
			// no data to display (only show stats and info about long press on
			// measurement)
			for (StatisticsChartViewInstance chartViewInstance : chartList) {

				chartViewInstance.getMarkerView().setVisibility(View.GONE);
			}
			return;
		}

		Date clientTime = currentSelectedMeasurement.getClientTime();
		highlightMeasurement(clientTime.getTime());

		binding.statisticsMeasurementSelection.tvMeasurementDate
				.setText(DATE_FORMAT.format(clientTime));
		binding.statisticsMeasurementSelection.tvMeasurementTime
				.setText(String.format(
						getString(R.string.statistics_time),
						TIME_FORMAT.format(clientTime)));
		displayComment(currentSelectedMeasurement.getComment());

		// Neighbours come from the database, not the loaded map, so they may lie outside the
		// window; stepping then moves the window via updateVisibleTimeFrame.
		MeasurementNeighbours measurementNeighbours = getMeasurementNeighbours(clientTime);
		nextMeasurement = measurementNeighbours.getNextMeasurement();
		previousMeasurement = measurementNeighbours.getPreviousMeasurement();

		binding.statisticsMeasurementSelection.imgMeasurementForward
				.setVisibility(nextMeasurement == null ? View.INVISIBLE
						: View.VISIBLE);
		binding.statisticsMeasurementSelection.imgMeasurementBack
				.setVisibility(previousMeasurement == null ? View.INVISIBLE
						: View.VISIBLE);
	}

	/**
	 * Also sets the step arrows, which setCurrentSelectedMeasurement overrides afterwards when a
	 * measurement is selected.
	 */
	private void setVisibilityOfMeasurementViews(int visibility) {
		binding.statisticsMeasurementSelection.tvMeasurementDate
				.setVisibility(visibility);
		binding.statisticsMeasurementSelection.tvMeasurementTime
				.setVisibility(visibility);
		binding.tvMeasurementComment.setVisibility(visibility);
		binding.imgEditComment.setVisibility(visibility);
		binding.statisticsMeasurementSelection.imgMeasurementDelete
				.setVisibility(visibility);
		binding.statisticsMeasurementSelection.imgMeasurementForward
				.setVisibility(visibility);
		binding.statisticsMeasurementSelection.imgMeasurementBack
				.setVisibility(visibility);

		// chart popups
		for (StatisticsChartViewInstance chartViewInstance : chartList) {
			chartViewInstance.getTextViewPopup().setVisibility(visibility);
		}
	}

	private void displayComment(String comment) {
		// Null or empty comments show the statistics_no_comment text.
		binding.tvMeasurementComment.setText(TextUtils.isEmpty(comment) ? getString(R.string.statistics_no_comment)
				: comment);
	}

	/**
	 * Moves the window only when the date falls outside it; otherwise nothing changes and nothing
	 * is reloaded.
	 */
	private void updateVisibleTimeFrame(Date date) {
		// A date before the start becomes the window's last day (its Sunday-ended week in Month
		// view).
		if (date.before(getViewStartDate().getTime())) {
			setLastVisibleDate(date);
			checkTimeFrameWithMeasurement();
			reloadMeasurements();
		} else if (date.after(lastVisibleDate.getTime())) {
			Calendar tmpCal = Calendar.getInstance();
			tmpCal.setTime(date);

			// A date after the end becomes the first day in Week view, e.g. Thursday 09:00 plus 6
			// days is Wednesday 09:00, giving end Thursday 00:00 a week on and start that Thursday
			// 00:00.
			tmpCal.add(Calendar.DAY_OF_MONTH, getDaysForTimeFrame() - 1);
			// if month view is active, don't show the last week so the next
			// measurement won't be directly 'attached' to current measurement
			if (selectedTimeFrameType == TimeFrameType.Month) {
				tmpCal.add(Calendar.DAY_OF_MONTH, -7);
			}
			setLastVisibleDate(tmpCal.getTime());

			checkTimeFrameWithMeasurement();
			reloadMeasurements();
		}
	}

	private AsyncTaskLoader<List<MeasurementFullData>> getMeasurementsLoader(
			Calendar lastVisibleDate, int days) {
		// Passes the host's visible measurement types, the exclusive window end and the day count
		// to MeasurementListLoader.
		return new MeasurementListLoader(getActivity(),
				statisticsListener.getVisibleMeasurementTypes(),
				lastVisibleDate, days);
	}

	/**
	 * Opens the datasource, queries the next and previous measurement of the visible types around
	 * clientTime, and closes it again, all synchronously in the calling callback.
	 */
	private MeasurementNeighbours getMeasurementNeighbours(Date clientTime) {
		MeasurementDatasource dataSource = new MeasurementDatasource(
				getActivity());
		dataSource.open();
		MeasurementFullData nextMeasurement = dataSource
				.getNextMeasurement(clientTime,
						statisticsListener.getVisibleMeasurementTypes());
		MeasurementFullData previousMeasurement = dataSource
				.getPreviousMeasurement(clientTime,
						statisticsListener.getVisibleMeasurementTypes());
		dataSource.close();

		return new MeasurementNeighbours(nextMeasurement, previousMeasurement);
	}

	/**
	 * Re-reads one measurement by its client id string with the same open, query and close
	 * sequence.
	 */
	private MeasurementFullData getMeasurement(String clientId) {
		MeasurementDatasource dataSource = new MeasurementDatasource(
				getActivity());
		dataSource.open();
		MeasurementFullData measurement = dataSource
				.getMeasurement(clientId);
		dataSource.close();

		return measurement;
	}

	/**
	 * Chart tap callback; a time not in the loaded map yields null and clears the selection.
	 */
	@Override
	public void pointSelected(long clientTime) {
		setCurrentSelectedMeasurement(loadedMeasurements.get(clientTime));
	}

	/**
	 * Places the marker and popup for one chart type at the given time and value, using each chart
	 * wrapper of that type.
	 */
	private void highlightInChart(long clientTime, Object value,
								  ChartType chartType, View popupView, MarkerView markerView) {
		// Numeric values become double; null or other types stay 0, which is used only to place
		// the marker.
		double doubleValue = 0;

		if (value != null) {
			if (value instanceof Float) {
				doubleValue = (double) (float) ((Float) value);
			} else if (value instanceof Integer) {
				doubleValue = (double) ((Integer) value);
			} else if (value instanceof Double) {
				doubleValue = (Double) value;
			}
		}

		for (TimeSeriesChartWrapper timeSeriesChartWrapper : chartFactory
				.getChart(chartType)) {
			// mark marker for highlighted point
			double[] screenPoint = timeSeriesChartWrapper.getScreenPoint(
					clientTime, doubleValue);
			int chartTopPadding = new Double(
					timeSeriesChartWrapper.getScreenTop(clientTime)).intValue();
			int chartBottomPadding = new Double(
					timeSeriesChartWrapper.getScreenBottom(clientTime))
					.intValue();
			// A time before the window start has no point on screen, so the marker is hidden.
			if (clientTime < getViewStartDate().getTimeInMillis()) {
				markerView.setVisibility(View.INVISIBLE);
			} else {
				markerView.setVisibility(View.VISIBLE);
				markerView.setPosition(
						Long.valueOf(Math.round(screenPoint[0])).intValue(),
						chartTopPadding, chartBottomPadding);
			}

			if (value == null || clientTime < getViewStartDate().getTimeInMillis()) {
				// no measurement for this day
				popupView.setVisibility(View.GONE);
				// break leaves the wrapper loop, so later wrappers of this type get no popup.
				break;
			}

			// The popup view type decides the style: text shows the formatted value, an image
			// shows a level picture.
			if (popupView instanceof TextView) {
				showChartPopup(clientTime, doubleValue,
						timeSeriesChartWrapper, (TextView) popupView);
			} else if (popupView instanceof ImageView) {
				showChartPopup(clientTime, (int) doubleValue,
						timeSeriesChartWrapper, (ImageView) popupView, chartType);
			}
		}
	}

	/**
	 * Text popup: sets the label, measures it to learn its width, then positions it beside the
	 * point.
	 */
	private void showChartPopup(long clientTime, double value,
			TimeSeriesChartWrapper timeSeriesChartWrapper, TextView popupView) {
		double[] screenPoint = timeSeriesChartWrapper.getScreenPoint(clientTime,
				value);

		popupView.setText(timeSeriesChartWrapper.getPopupLabelText(Double
				.valueOf(value).floatValue()));
		// getMode(0) is UNSPECIFIED, so the width wraps the text while the height is exactly the
		// popup dimension.
		popupView.measure(View.MeasureSpec.getMode(0), View.MeasureSpec
				.makeMeasureSpec(
						getResources().getDimensionPixelSize(
								R.dimen.statistics_popup_height),
						View.MeasureSpec.EXACTLY));

		setChartPopupPosition(popupView, screenPoint,
				popupView.getMeasuredWidth(),
				getResources().getDimensionPixelSize(
						R.dimen.statistics_popup_height),
				timeSeriesChartWrapper.getChartWidth());
	}

	/**
	 * Image popup: the value is cast to int and mapped to a drawable per chart type; the popup is
	 * square, using the popup height as its width.
	 */
	private void showChartPopup(long clientTime, int value,
			TimeSeriesChartWrapper timeSeriesChartWrapper, ImageView popupView,
			ChartType chartType) {

		double[] screenPoint = timeSeriesChartWrapper.getScreenPoint(clientTime,
				value);

		int imageResource = 0;
		switch (chartType) {
		case SleepQuality:
			imageResource = getSleepQualityImage(value, imageResource);
			break;
		case PhysicalCondition:
			imageResource = getPhysicalConditionImage(value, imageResource);
			break;
		case Workload:
			imageResource = getWorkloadImage(value, imageResource);
			break;
		case TrainingIntensity:
			imageResource = getTrainingIntensityImage(value, imageResource);
			break;
		}

		// imageResource stays 0 when the chart type has no case or the value is outside 0 to 5.
		popupView.setImageResource(imageResource);

		setChartPopupPosition(
				popupView,
				screenPoint,
				getResources().getDimensionPixelSize(
						R.dimen.statistics_popup_height),
				getResources().getDimensionPixelSize(
						R.dimen.statistics_popup_height),
				timeSeriesChartWrapper.getChartWidth());
	}

	private void setChartPopupPosition(View popupView, double[] screenPoint,
			int width, int height, int chartWidth) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
		int x = getChartPopupPosition(screenPoint[0], width, chartWidth);

		layoutParams.leftMargin = x;
		// Centres the popup vertically on the point and clamps it at the top, e.g. y 20 with
		// height 40 gives margin 0.
		layoutParams.topMargin = Math.max(
				(int) screenPoint[1] - (height / 2), 0);

		popupView.setLayoutParams(layoutParams);
		popupView.setVisibility(View.VISIBLE);
		popupView.invalidate();
	}

	/**
	 * Puts the popup to the right of the point, or to its left when it would overflow, e.g. point
	 * size 10, width 80, chart 300: position 250 reaches 340, so 250 - 80 - 10 = 160; position 100
	 * gives 110.
	 */
	private int getChartPopupPosition(double suggestedPosition, int popupWidth,
			int chartWidth) {
		int newPos = (int) suggestedPosition;

		int rightPopSidePos = newPos
				+ getResources().getDimensionPixelSize(
						R.dimen.statistics_chart_point_size) + popupWidth;

		if (rightPopSidePos > chartWidth) {
			return newPos - popupWidth
					- getResources().getDimensionPixelSize(R.dimen.statistics_chart_point_size);
		} else {
			return newPos
					+ getResources().getDimensionPixelSize(
							R.dimen.statistics_chart_point_size);
		}
	}

	@Override
	public void moveForward() {
		// Chart gesture callbacks reuse the same handlers as the arrow buttons.
		onTimeFrameForwardClicked();
	}

	@Override
	public void moveBackward() {
		onTimeFrameBackClicked();
	}

	/**
	 * Maps levels 0 to 5 to a drawable; any other value returns id unchanged.
	 */
	private int getPhysicalConditionImage(int value, int id) {
		switch (value) {
		case 0:
			id = R.drawable.sleep1_selected;
			break;
		case 1:
			id = R.drawable.sleep2_selected;
			break;
		case 2:
			id = R.drawable.sleep3_selected;
			break;
		case 3:
			id = R.drawable.sleep4_selected;
			break;
		case 4:
			id = R.drawable.sleep5_selected;
			break;
		case 5:
			id = R.drawable.sleep6_selected;
			break;
		}

		return id;
	}

	private int getSleepQualityImage(int value, int id) {
		switch (value) {
		case 0:
			id = R.drawable.sleep1_selected;
			break;
		case 1:
			id = R.drawable.sleep2_selected;
			break;
		case 2:
			id = R.drawable.sleep3_selected;
			break;
		case 3:
			id = R.drawable.sleep4_selected;
			break;
		case 4:
			id = R.drawable.sleep5_selected;
			break;
		case 5:
			id = R.drawable.sleep6_selected;
			break;
		}

		return id;
	}

	private int getWorkloadImage(int value, int id) {
		switch (value) {
		case 0:
			id = R.drawable.intensity1_selected;
			break;
		case 1:
			id = R.drawable.intensity2_selected;
			break;
		case 2:
			id = R.drawable.intensity3_selected;
			break;
		case 3:
			id = R.drawable.intensity4_selected;
			break;
		case 4:
			id = R.drawable.intensity5_selected;
			break;
		case 5:
			id = R.drawable.intensity6_selected;
			break;
		}

		return id;
	}

	private int getTrainingIntensityImage(int value, int id) {
		switch (value) {
		case 0:
			id = R.drawable.intensity1_selected;
			break;
		case 1:
			id = R.drawable.intensity2_selected;
			break;
		case 2:
			id = R.drawable.intensity3_selected;
			break;
		case 3:
			id = R.drawable.intensity4_selected;
			break;
		case 4:
			id = R.drawable.intensity5_selected;
			break;
		case 5:
			id = R.drawable.intensity6_selected;
			break;
		}

		return id;
	}

	/**
	 * Contract the host activity must meet: chart names (as ChartType names), visible measurement
	 * types, UI flags, data extraction from the event, comment storage, the invalid-data dialog,
	 * menu id and chart titles.
	 */
	public interface StatisticsCallbackListener {

		public List<String> getCharts();

		public MeasurementType[] getVisibleMeasurementTypes();

		public boolean isStatisticsCommentVisible();

		public boolean isMeasurementDetailAvailable();

		public StatisticsData getStatisticsDataFromEvent(StatisticsDataLoadedEvent event);

		public void updateMeasurementWithComment(UUID clientId, String comment);

		public Dialog getStatisticsDialogForInvalidData();

		public int getStatisticsMenuId();

		public int getChartTitle(ChartType chartType);

	}
}
