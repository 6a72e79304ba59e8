/*
 * Hosts MeasurementProtocolFragment for the measurement named by the "clientId" extra and turns
 * its callbacks into Otto bus events. A save posts metadata and achievement events, then opens a
 * share chooser, shows a one-off morning-measurement hint, or finishes straight away; every one of
 * these paths ends in finishProtocol. A discard, whether from the back button or the fragment,
 * asks for confirmation and then posts MeasurementDiscardedEvent and finishes. The bus is
 * registered only between onResume and onPause, and the morning count is reloaded on each resume.
 */
package at.pulse7.android.ui.measurement;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.databinding.ActivityMeasurementProtocolBinding;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.measurement.MeasurementDiscardedEvent;
import at.pulse7.android.event.measurement.MeasurementMetaDataSavedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.ui.util.ShareUtil;

import com.squareup.otto.Bus;

import java.util.UUID;

public class MeasurementProtocolActivity extends AppCompatActivity implements MeasurementProtocolFragment.MeasurementProtocolListener {

    /**
     * Defaults to Morning and is replaced only when the intent carries a type;
     * shouldDisplayMeasurementNotification compares it by name.
     */
    private String measurementType = MeasurementType.Morning.name();
    private int morningMeasurementsCount;
    Bus eventBus = SL.getBus();

    /**
     * attemptDiscardMeasurement parses this with UUID.fromString, so it must be a UUID string
     * there.
     */
    private String currentMeasurementClientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMeasurementProtocolBinding binding = ActivityMeasurementProtocolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String measurementTypeFromIntent = getIntent().getStringExtra("measurementType");
        if(measurementTypeFromIntent != null) {
            this.measurementType = measurementTypeFromIntent;
        }

        currentMeasurementClientId = getIntent().getStringExtra("clientId");

        if (savedInstanceState == null) {
            // Only added on first creation; after re-creation the FragmentManager restores the
            // fragment itself, and adding it again would stack a second copy. The raw intent value
            // is passed, which may be null, not the defaulted field.
            getSupportFragmentManager().beginTransaction().add(R.id.container, MeasurementProtocolFragment.newInstance(currentMeasurementClientId, measurementTypeFromIntent)).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        // Read on every resume, so onSaveMeasurementMetaData works with the count as of the last
        // resume rather than querying after it posts the save event.
        morningMeasurementsCount = getMorningMeasurementsCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only finishes through the confirmation dialog.
        attemptDiscardMeasurement();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void attemptDiscardMeasurement() {
        DialogUtil.showOkCancelDialog(this, R.string.measurement_protocol_discard_confirmation, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    // Only the OK button does anything; the cancel listener is null, so cancelling
                    // just closes the dialog and the activity stays open.
                    eventBus.post(new MeasurementDiscardedEvent(UUID.fromString(currentMeasurementClientId)));
                    MeasurementProtocolActivity.this.finish();
                }
        }, null, false);
    }

    @Override
    public void onDiscardMeasurement(final UUID clientId) {
        DialogUtil.showOkCancelDialog(this, R.string.measurement_protocol_discard_confirmation, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                eventBus.post(new MeasurementDiscardedEvent(clientId));
                MeasurementProtocolActivity.this.finish();
            }
        }, null, false);
    }

    @Override
    public void onSaveMeasurementMetaData(MeasurementMetaDataCommand metaDataDto, boolean share) {
        // The metadata event is posted before the achievement recalculation.
        eventBus.post(new MeasurementMetaDataSavedEvent(metaDataDto));
        eventBus.post(new CalculateAchievementStatesEvent(false, true));

        if(share) {
            // Loads the full measurement by client id to build the share intent; the datasource is
            // opened and closed around this single read.
            MeasurementDatasource measurementDatasource = new MeasurementDatasource(this);
            measurementDatasource.open();
            MeasurementFullData measurement = measurementDatasource.getMeasurement(currentMeasurementClientId);
            measurementDatasource.close();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            HeartRateLimitsDto dto = HeartRateUtils.getFromPrefs(prefs);

            ShareUtil.addShareToPreferences(this);
            // After the share is recorded in preferences, achievements are recalculated a second
            // time, this time with the first flag set to true.
            eventBus.post(new CalculateAchievementStatesEvent(true, true));

            // The chooser opens and this activity then finishes at once through finishProtocol, so
            // the chooser runs on top of the caller.
            startActivity(Intent.createChooser(ShareUtil.getSharingIntent(this, measurement, dto), getString(R.string.share_measurement_with)));

            finishProtocol();
        } else if (shouldDisplayMeasurementNotification(morningMeasurementsCount)) {
            DialogUtil.showOkDialog(this, getMeasurementNotification(morningMeasurementsCount), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finishProtocol();
                }
            }, false);
        } else {
            finishProtocol();
        }
    }

    /**
     * The single exit after a save: it returns the client id under "clientId" together with result
     * code 3681.
     */
    private void finishProtocol() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("clientId", currentMeasurementClientId.toString());
        setResult(3681, returnIntent);

        finish();
    }

    private int getMorningMeasurementsCount() {
        MeasurementDatasource datasource = new MeasurementDatasource(this);
        datasource.open();
        int morningMeasurementsCount = datasource.getMorningMeasurementsCount();
        datasource.close();
        return morningMeasurementsCount;
    }

    private boolean shouldDisplayMeasurementNotification(int morningMeasurementsCount) {
        // Examples: Morning with count 0 or 19 shows a hint, Morning with count 5 returns -1 and
        // shows none, and other types never show one.
        return this.measurementType.equals(MeasurementType.Morning.name()) && getMeasurementNotification(morningMeasurementsCount) >= 0;
    }

    /**
     * Maps 0 to the after-1 text and 19 to the after-20 text. -1 means no hint; callers test for
     * >= 0 because generated resource ids are positive.
     */
    private int getMeasurementNotification(int morningMeasurementsCount) {
        if(morningMeasurementsCount == 0) {
            return R.string.measurement_info_after_1_measurement;
        } else if(morningMeasurementsCount == 19) {
            return R.string.measurement_info_after_20_measurement;
        }

        return -1;
    }
}
