package at.pulse7.android.beans.measurement;

/**
 * Possible phases during a measurement.
 */
public enum MeasurementPhase {

    /**
     * Device is searched in the chestbelt list.
     */
    SEARCHING_DEVICE,

    /**
     * The device is initalised.
     */
    INITIALISATION,

    /**
     * The countdown is shown.
     */
    START,

    /**
     * The body is physically resting.
     */
    RESTING,

    /**
     * A pause between the phases around it.
     */
    BREAK,

    /**
     * The body is breathing regularly to flush out blood gases.
     */
    BREATHING,

    /**
     * The measurement is finished and the results would be shown.
     */
    FINISHED;

}
