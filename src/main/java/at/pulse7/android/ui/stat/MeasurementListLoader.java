/*
 * Background loader that reads measurements from the database for a date window ending at a given
 * day and limited to given measurement types. Each time the loader starts it forces a fresh load;
 * loadInBackground then runs off the UI thread, and its list goes to the loader's callbacks. A
 * reset cancels any load still running.
 */
package at.pulse7.android.ui.stat;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.db.MeasurementDatasource;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

/**
 * The task loader loads a list of MeasurementFullData.
 * 
 */
public class MeasurementListLoader extends AsyncTaskLoader<List<MeasurementFullData>> {

    private final Calendar lastVisibleDate;
    private final int daysInPast;
    private final MeasurementType[] measurementTypes;

    public MeasurementListLoader(final Context context, final MeasurementType[] measurementTypes,
	    final Calendar lastVisibleDate, final int daysInPast) {
	super(context);
	this.lastVisibleDate = lastVisibleDate;
	this.daysInPast = daysInPast;
	this.measurementTypes = measurementTypes;
    }

    @Override
    public List<MeasurementFullData> loadInBackground() {
	// With no date the database is not opened and an empty list is returned.
	if (lastVisibleDate == null) {
	    return Lists.newArrayListWithExpectedSize(0);
	}
	MeasurementDatasource datasource = new MeasurementDatasource(getContext());
	datasource.open();
	List<MeasurementFullData> results = datasource.getMeasurements(lastVisibleDate.getTime(), daysInPast,
		measurementTypes);
	datasource.close();
	return results;
    }

    @Override
    protected void onStartLoading() {
	super.onStartLoading();
	// Forcing a load on each start means a cached result is never reused; data is always reread.
	forceLoad();
    }

    @Override
    protected void onReset() {
	super.onReset();
	cancelLoad();
    }
}
