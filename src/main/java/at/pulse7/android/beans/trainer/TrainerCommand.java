/*
 * Write-only holder for one trainer card code, stored as given without checks.
 */
package at.pulse7.android.beans.trainer;

/**
 * Names a trainer by card code, for adding or removing the trainer.
 */
public class TrainerCommand {
    private String cardCode;

    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }
}
