/*
 * Hosts MeasurementDetailsFragment for the measurement named by the "clientId" extra and acts on
 * the fragment's callbacks. Saving posts the metadata on the Otto bus and closes the activity when
 * asked to. Closing always returns the same clientId with RESULT_OK.
 */
package at.pulse7.android.ui.stat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.event.measurement.MeasurementMetaDataSavedEvent;
import at.pulse7.android.modules.SL;

import com.squareup.otto.Bus;

/**
 * Shows one stored measurement (extra "clientId") and returns its clientId when closed after a
 * save.
 */
public class MeasurementDetailsActivity extends AppCompatActivity implements MeasurementDetailsFragment.MeasurementDetailsListener {

    Bus eventBus = SL.getBus();

    private String clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read on every creation, not only the first, so closeActivity still has the id after a
        // recreation.
        clientId = getIntent().getStringExtra("clientId");

        // On recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, MeasurementDetailsFragment.newInstance(clientId)).commit();
        }
    }

    /**
     * MeasurementSyncer writes the metadata to the database when the event is posted, then syncs.
     */
    @Override
    public void onSaveMeasurementMetaData(MeasurementMetaDataCommand metaData, boolean close) {
        // Otto dispatches to subscribers before post returns, so the save has been handed over
        // before finish can run.
        eventBus.post(new MeasurementMetaDataSavedEvent(metaData));
        if (close) {
            closeActivity();
        }
    }

    @Override
    public void closeActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("clientId", clientId);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
