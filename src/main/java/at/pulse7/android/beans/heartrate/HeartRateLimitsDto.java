/*
 * Mutable holder for five int heart-rate limit values plus an automatic flag, with a toString
 * listing all six for logging. UpdateHeartRateLimitsCommand.fromDtoWithoutPersonId copies the five
 * limits out of it but not the flag.
 */
package at.pulse7.android.beans.heartrate;

public class HeartRateLimitsDto {

    /**
     * Defaults to false and is not carried over by fromDtoWithoutPersonId.
     */
    private boolean automatic;
    private int reg;
    private int ga1;
    private int ga2;
    private int eb;
    private int intMax;
    
    public boolean isAutomatic() {
        return this.automatic;
    }
    
    public void setAutomatic(final boolean automatic) {
        this.automatic = automatic;
    }
    
    public int getReg() {
        return this.reg;
    }
    
    public void setReg(final int reg) {
        this.reg = reg;
    }
    
    public int getGa1() {
        return this.ga1;
    }
    
    public void setGa1(final int ga1) {
        this.ga1 = ga1;
    }
    
    public int getGa2() {
        return this.ga2;
    }
    
    public void setGa2(final int ga2) {
        this.ga2 = ga2;
    }
    
    public int getEb() {
        return this.eb;
    }
    
    public void setEb(final int eb) {
        this.eb = eb;
    }
    
    public int getIntMax() {
        return this.intMax;
    }
    
    public void setIntMax(final int intMax) {
        this.intMax = intMax;
    }

    @Override
    public String toString() {
        // The prefix is HeartRateLimits, not the class name, so log searches must use that text.
        return "HeartRateLimits{" +
                "automatic=" + this.automatic +
                ", reg=" + this.reg +
                ", ga1=" + this.ga1 +
                ", ga2=" + this.ga2 +
                ", eb=" + this.eb +
                ", intMax=" + this.intMax +
                '}';
    }
    
}
