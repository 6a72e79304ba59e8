/*
 * Success half of the trainer sync result; failures arrive as the separate, payload-free
 * TrainerSyncFailedEvent, so subscribers need to listen for both types.
 */
package at.pulse7.android.event.trainer;

import at.pulse7.android.beans.trainer.TrainerInfo;

import java.util.List;

/**
 * Carries the trainer list as the server returned it; the list is kept by reference.
 */
public class SyncTrainerSuccessEvent {

    private final List<TrainerInfo> trainers;

    public SyncTrainerSuccessEvent(List<TrainerInfo> trainers) {
        this.trainers = trainers;
    }

    public List<TrainerInfo> getTrainers() {
        return trainers;
    }
}
