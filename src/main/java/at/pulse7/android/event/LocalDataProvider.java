/*
 * Serves locally stored measurement data, preferences and values derived from them to an Otto
 * event bus. The constructor registers the instance, so each @Produce method hands its latest
 * value to new subscribers, and each @Subscribe method answers a request event by posting a
 * freshly computed result. Database reads open a MeasurementDatasource, query it and close it
 * again inside the same method, so no connection or cached result outlives a call. Achievement
 * states combine database counts with a share counter and birth date from default shared
 * preferences, and a request can also raise unlock notifications before the states are posted.
 */
package at.pulse7.android.event;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.achievements.AchievementState;
import at.pulse7.android.beans.achievements.AchievementType;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartsConfig;
import at.pulse7.android.beans.user.Person;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.achievement.AchievementStatesCalculatedEvent;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.event.measurement.CalculateMeasurementCalibrationEvent;
import at.pulse7.android.event.measurement.LastMorningMeasurementMetaDataEvent;
import at.pulse7.android.event.measurement.LastWeightAvailableEvent;
import at.pulse7.android.event.measurement.MeasurementCalibrationEvent;
import at.pulse7.android.event.rating.CalculateShowRatingEvent;
import at.pulse7.android.event.rating.ShowRatingCalculatedEvent;
import at.pulse7.android.event.stat.LoadStatisticsData;
import at.pulse7.android.event.stat.StatisticsData;
import at.pulse7.android.event.stat.StatisticsDataLoadedEvent;
import at.pulse7.android.prefs.AchievementFactory;
import at.pulse7.android.prefs.AppConstants;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.prefs.NotificationUtil;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.ui.achievements.AchievmentDetailActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalDataProvider {

    private final Bus eventBus;
    private final Application application;


    /**
     * Registering here makes the producers and subscribers live as soon as the object exists; Otto
     * also calls each producer right away for subscribers of that event type that are already
     * registered.
     */
    public LocalDataProvider(Bus eventBus, Application application) {
        this.eventBus = eventBus;
        this.application = application;
        this.eventBus.register(this);
    }

    /**
     * Prefers the current weight from the database; a negative value there means none is stored,
     * so the method falls back to the "personWeight" preference string. It then falls back to the
     * default when that string is absent or cannot be parsed. The datasource is closed before the
     * fallback because only preferences are read after that point.
     */
    @Produce
    public LastWeightAvailableEvent produceLastWeight() {
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        measurementDatasource.open();
        float currentWeight = measurementDatasource.getCurrentWeight();
        measurementDatasource.close();

        if (currentWeight < 0) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
            String weightString = pref.getString("personWeight", null);
            if (weightString == null) {
                currentWeight = PersonUtil.WEIGHT_DEFAULT_VALUE;
            } else {
                try {
                    currentWeight = Float.parseFloat(weightString);
                } catch (NumberFormatException e) {
                    currentWeight = PersonUtil.WEIGHT_DEFAULT_VALUE;
                }
            }
        }
        // The floor of 20 applies to every source, including the default, so a stored "15" is
        // turned into 15 and then posted as 20.
        currentWeight = Math.max(currentWeight, 20);
        return new LastWeightAvailableEvent(currentWeight);
    }

    @Produce
    public LastMorningMeasurementMetaDataEvent produceLastMorningMeasurementMetaData() {
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        measurementDatasource.open();
        // The metadata is wrapped unchanged, so whatever the datasource returns for "no morning
        // measurement" reaches subscribers as is.
        MeasurementMetaDataCommand lastMorningMeasurement = measurementDatasource.getMetaDataFromLastMorningMeasurement();
        measurementDatasource.close();
        return new LastMorningMeasurementMetaDataEvent(lastMorningMeasurement);
    }

    /**
     * The producer and the subscriber below share calculateCalibration, so the initial value and
     * any recomputed value follow the same formula.
     */
    @Produce
    public MeasurementCalibrationEvent produceCalibrationProgress() {
        return calculateCalibration();
    }

    @Subscribe
    public void requestCalculateCalibration(CalculateMeasurementCalibrationEvent calculateMeasurementCalibrationEvent) {
        eventBus.post(calculateCalibration());
    }

    /**
     * Calibration progress is a percentage. With up to 7 morning measurements it grows by 10 per
     * measurement, reaching 70 at 7. After that it is 70 plus 3 for each morning measurement in
     * the last 30 days, minus 1 for each of the 30 days without one, clamped to 0..100. For
     * example, 12 measurements in total with 5 recent ones gives 70 + 15 - 25 = 60. With 20 recent
     * ones it gives 70 + 60 - 10 = 120, which is clamped to 100.
     */
    private MeasurementCalibrationEvent calculateCalibration() {
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        measurementDatasource.open();

        int numOfMorningMeasurements = measurementDatasource.getMorningMeasurementsCount();
        int measurementsSince30Days = measurementDatasource.getMorningMeasurementsSinceDays(30);
        measurementDatasource.close();

        int progress;
        // The bound is inclusive, so the seventh measurement still uses the linear rule and gives
        // exactly 70.
        if (numOfMorningMeasurements <= 7) {
            progress = Math.round(((float) numOfMorningMeasurements) * 10.0F);
        } else {
            progress = measurementsSince30Days * 3 + 70;
            int restMeasurements = 30 - measurementsSince30Days;
            progress = progress + restMeasurements * -1;
            // The clamp keeps the value in 0..100 even when few recent measurements pull it below
            // zero.
            progress = Math.max(0, progress);
            progress = Math.min(100, progress);
        }
        return new MeasurementCalibrationEvent(progress, numOfMorningMeasurements);
    }

    @Subscribe
    public void requestShowRating(CalculateShowRatingEvent calculateShowRatingEvent) {
        eventBus.post(calculateShowRating());
    }

    /**
     * The rating prompt is requested only when the count of morning measurements in the last 30
     * days equals exactly 30; 29 or any other count yields false.
     */
    private ShowRatingCalculatedEvent calculateShowRating() {
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        measurementDatasource.open();
        int measurementsSince30Days = measurementDatasource.getMorningMeasurementsSinceDays(30);
        measurementDatasource.close();

        return new ShowRatingCalculatedEvent(measurementsSince30Days == 30);
    }

    /**
     * Builds two independent snapshots, one for regular measurement types and one for biofeedback
     * types. Each snapshot opens and closes its own datasource.
     */
    @Produce
    public StatisticsDataLoadedEvent produceStatisticsData() {
        StatisticsData measurementStatisticsData = getStatisticsData(AppConstants.MEASUREMENT_TYPES);
        StatisticsData biofeedbackStatisticsData = getStatisticsData(AppConstants.BIOFEEDBACK_TYPES);
        return new StatisticsDataLoadedEvent(measurementStatisticsData, biofeedbackStatisticsData);
    }

    /**
     * Collects the last measurement, the first timestamp and the chart configuration for one group
     * of types within a single open/close. This private overload is told apart from the public
     * subscriber of the same name only by its parameter type.
     */
    private StatisticsData getStatisticsData(MeasurementType[] measurementTypes) {
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        measurementDatasource.open();
        MeasurementFullData lastMeasurement = measurementDatasource.getLastMeasurement(measurementTypes);
        Date firstMeasurementTimestamp = measurementDatasource.getTimestampOfFirstMeasurement(measurementTypes);
        ChartsConfig chartsConfig = measurementDatasource.getChartsConfig(measurementTypes);
        measurementDatasource.close();
        return new StatisticsData(lastMeasurement, firstMeasurementTimestamp, chartsConfig);
    }

    /**
     * Reuses the producer, so an explicit load request posts exactly what a new subscriber would
     * receive.
     */
    @Subscribe
    public void getStatisticsData(LoadStatisticsData loadStatisticsData) {
        eventBus.post(produceStatisticsData());
    }

    /**
     * Heart rate limits come only from default shared preferences; no database access is needed.
     */
    @Produce
    public HeartRateLimitsAvailableEvent produceHeartRateLimits() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        HeartRateLimitsDto heartRateLimits = HeartRateUtils.getFromPrefs(pref);
        return new HeartRateLimitsAvailableEvent(heartRateLimits);
    }


    // ACHIEVEMENT stuff

    @Subscribe
    public void requestAchievementStates(CalculateAchievementStatesEvent calculateAchievementStatesEvent) {

        // The datasource is created up front but opened only inside the CHILLMEISTER and
        // JUNGBRUNNEN branches. Each branch opens and closes it around its own queries, once per
        // matching achievement.
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);

        // calculate achievements
        List<Achievement> achievements = getAchievementsWithStates();

        // fire notification?
        if (calculateAchievementStatesEvent.getFireNotifications()) {

            // When notifications are requested, onlyShares splits the work. If it is false, every
            // type except SHARE_ONIMO is checked; if it is true, only SHARE_ONIMO is checked.
            for (Achievement achievement : achievements) {

                // intent for achievement detail view
                Intent newAchievementIntent = new Intent(application, AchievmentDetailActivity.class);
                // The achievement travels to the detail activity as a serializable extra under the
                // key "achievement", so the notification opens a view of that achievement.
                Bundle shareBundle = new Bundle();
                shareBundle.putSerializable("achievement", achievement);
                newAchievementIntent.putExtras(shareBundle);

                // all others
                if (!calculateAchievementStatesEvent.getOnlyShares()) {
                    if (achievement.getType() == AchievementType.HELD_DER_ARBEIT || achievement.getType() == AchievementType.MESSMEISTER) {
                        // The notification fires only when progress equals a tier limit exactly,
                        // so it appears on the calculation where the count reaches the threshold
                        // and not on later ones. If a bronze limit were 10, progress 10 notifies
                        // and progress 11 does not.
                        if (achievement.getProgress() == achievement.getLimitBronze() || achievement.getProgress() == achievement.getLimitSilver() || achievement.getProgress() == achievement.getLimitGold()) {
                            NotificationUtil.notify(application,
                                    application.getResources().getString(R.string.achievement_unlocked),
                                    application.getResources().getString(achievement.getNameId()),
                                    achievement.getDrawableIdNotification(),
                                    newAchievementIntent,
                                    "achievementUnlocked");
                        }
                    } else if (achievement.getType() == AchievementType.CHILLMEISTER) {
                        // check stress level for last measurement
                        measurementDatasource.open();
                        // Only the newest morning measurement is checked, so the unlock is
                        // announced right after the measurement that qualifies.
                        MeasurementFullData lastMeasurement = measurementDatasource.getLastMeasurement(new MeasurementType[]{MeasurementType.Morning});
                        measurementDatasource.close();
                        // Besides hitting a tier limit, CHILLMEISTER needs the latest morning
                        // stress value below 20, the same threshold given to the stress count used
                        // for its progress.
                        if (lastMeasurement != null && lastMeasurement.getStress() < 20.0F) {
                            if (achievement.getProgress() == achievement.getLimitBronze() || achievement.getProgress() == achievement.getLimitSilver() || achievement.getProgress() == achievement.getLimitGold()) {
                                NotificationUtil.notify(application,
                                        application.getResources().getString(R.string.achievement_unlocked),
                                        application.getResources().getString(achievement.getNameId()),
                                        achievement.getDrawableIdNotification(),
                                        newAchievementIntent,
                                        "achievementUnlocked");
                            }
                        }

                    } else if (achievement.getType() == AchievementType.JUNGBRUNNEN) {
                        // Age is computed from the stored birth date as of now. The last
                        // measurement's bio age is then compared with 70%, 80% and 90% of it,
                        // tightest first.
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
                        Person person = PersonUtil.getPersonFromPreferences(pref);
                        int age = PersonUtil.getAge(new Date(), person.getBirthDate());
                        measurementDatasource.open();
                        // check bio age
                        MeasurementFullData lastMeasurement = measurementDatasource.getLastMeasurement(new MeasurementType[]{MeasurementType.Morning, MeasurementType.Status, MeasurementType.BioFeedback});
                        if (lastMeasurement == null) {
                            // no calculated measurement yet, so no tier to announce
                        } else if (lastMeasurement.getBioAge() <= (0.7F * ((float) age))) {
                            if (measurementDatasource.getMeasurementBioAgeCount(0.7F * ((float) age)) == 1) {
                                NotificationUtil.notify(application,
                                        application.getResources().getString(R.string.achievement_unlocked),
                                        application.getResources().getString(achievement.getNameId()),
                                        achievement.getDrawableIdNotification(),
                                        newAchievementIntent,
                                        "achievementUnlocked");
                            }
                        } else {
                            if (lastMeasurement.getBioAge() <= (0.8F * ((float) age))) {
                                if (measurementDatasource.getMeasurementBioAgeCount(0.8F * ((float) age)) == 1) {
                                    NotificationUtil.notify(application,
                                            application.getResources().getString(R.string.achievement_unlocked),
                                            application.getResources().getString(achievement.getNameId()),
                                            achievement.getDrawableIdNotification(),
                                            newAchievementIntent,
                                            "achievementUnlocked");
                                }
                            } else {
                                if (lastMeasurement.getBioAge() <= (0.9F * ((float) age))) {
                                    if (measurementDatasource.getMeasurementBioAgeCount(0.9F * ((float) age)) == 1) {
                                        NotificationUtil.notify(application,
                                                application.getResources().getString(R.string.achievement_unlocked),
                                                application.getResources().getString(achievement.getNameId()),
                                                achievement.getDrawableIdNotification(),
                                                newAchievementIntent,
                                                "achievementUnlocked");
                                    }
                                }
                            }
                        }
                        // Closes the connection opened for the bio-age branch after all of its
                        // queries have run, including the count lookups.
                        measurementDatasource.close();
                    }

                }

                // only shares
                else if (achievement.getType() == AchievementType.SHARE_ONIMO) {
                    if (achievement.getProgress() == achievement.getLimitBronze() || achievement.getProgress() == achievement.getLimitSilver() || achievement.getProgress() == achievement.getLimitGold()) {
                        NotificationUtil.notify(application,
                                application.getResources().getString(R.string.achievement_unlocked),
                                application.getResources().getString(achievement.getNameId()),
                                achievement.getDrawableIdNotification(),
                                newAchievementIntent,
                                "achievementUnlocked");
                    }
                }
            }
        }

        // The state list is posted whether or not notifications were requested or raised, so
        // subscribers always receive the same list that was checked.
        eventBus.post(new AchievementStatesCalculatedEvent(achievements));
    }

    /**
     * Recomputes the full list on every call, so each new subscriber gets states that match the
     * current database and preferences.
     */
    @Produce
    public AchievementStatesCalculatedEvent produceAchievementStatesCalculatedEvent() {
        return new AchievementStatesCalculatedEvent(getAchievementsWithStates());
    }

    /**
     * Returns the five achievements in a fixed order. Four get a raw progress count, while
     * JUNGBRUNNEN gets an explicit state because its tiers depend on bio age relative to the
     * user's age rather than on a count.
     */
    private List<Achievement> getAchievementsWithStates() {

        List<Achievement> returnAchievements = new ArrayList<>();
        MeasurementDatasource measurementDatasource = new MeasurementDatasource(application);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);

        // get achievements
        Achievement heldDerArbeit = AchievementFactory.getAchievement(AchievementType.HELD_DER_ARBEIT);
        Achievement messMeister = AchievementFactory.getAchievement(AchievementType.MESSMEISTER);
        Achievement computerfreak = AchievementFactory.getAchievement(AchievementType.SHARE_ONIMO);
        Achievement chillmeister = AchievementFactory.getAchievement(AchievementType.CHILLMEISTER);
        Achievement jungbrunnen = AchievementFactory.getAchievement(AchievementType.JUNGBRUNNEN);

        // calculate progress and states
        measurementDatasource.open();

        // jungbrunnen
        AchievementState achievementStateJungbrunnen = AchievementState.NONE;
        Person person = PersonUtil.getPersonFromPreferences(pref);
        // getAge returns a whole number of years, which is widened to float here so the percentage
        // bounds keep their fractions.
        float age = PersonUtil.getAge(new Date(), person.getBirthDate());
        // Tiers are tested from the strictest bound down, so the first hit wins. For age 50 the
        // bounds are 35, 40 and 45: any measurement at 35 gives GOLD and skips the other queries,
        // and with none the state stays NONE.
        if (measurementDatasource.getMeasurementBioAgeCount(0.7F * age) > 0) {
            achievementStateJungbrunnen = AchievementState.GOLD;
        } else if (measurementDatasource.getMeasurementBioAgeCount(0.8F * age) > 0) {
            achievementStateJungbrunnen = AchievementState.SILVER;
        } else if (measurementDatasource.getMeasurementBioAgeCount(0.9F * age) > 0) {
            achievementStateJungbrunnen = AchievementState.BRONZE;
        }

        // held der arbeit
        heldDerArbeit.setProgress(measurementDatasource.getMorningMeasurementsCount());

        // messmeister
        messMeister.setProgress(measurementDatasource.getMeasurementsCount(MeasurementType.values()));

        // computerfreak
        computerfreak.setProgress(pref.getInt("achievementNumberOfShares", 0));

        // chillmeister
        chillmeister.setProgress(measurementDatasource.getMeasurementStressLevelCount(20));

        // jungbrunnen
        jungbrunnen.setAchievementState(achievementStateJungbrunnen);

        // All database reads are done by this point, so the connection is closed before the list
        // is assembled.
        measurementDatasource.close();

        // add to achievement list
        returnAchievements.add(heldDerArbeit);
        returnAchievements.add(messMeister);
        returnAchievements.add(computerfreak);
        returnAchievements.add(chillmeister);
        returnAchievements.add(jungbrunnen);
        return returnAchievements;
    }
}
