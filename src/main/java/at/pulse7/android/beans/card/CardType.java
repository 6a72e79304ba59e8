package at.pulse7.android.beans.card;

/**
 * All possible card types.
 */
public enum CardType {

    /**
     * Constant names are matched by name(), so renaming one changes how it is parsed or printed.
     */
    Trainer, Lifetime, Standard, Rental, Other, Vitaltest, FlowHRV;
    
}
