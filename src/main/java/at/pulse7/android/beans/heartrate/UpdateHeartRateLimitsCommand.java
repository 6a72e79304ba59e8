/*
 * Command carrying a person id and five int heart-rate limit values. The static factory builds it
 * from a HeartRateLimitsDto by copying the five limits, after which the person id must be set
 * separately through setPersonId before the command is complete.
 */
package at.pulse7.android.beans.heartrate;

public class UpdateHeartRateLimitsCommand {
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long personId;
    private int reg;
    private int ga1;
    private int ga2;
    private int eb;
    private int intMax;
    
    public long getPersonId() {
        return this.personId;
    }
    
    public void setPersonId(final long personId) {
        this.personId = personId;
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
        return "UpdateHeartRateLimitsCommand{" +
                "personId=" + this.personId +
                ", reg=" + this.reg +
                ", ga1=" + this.ga1 +
                ", ga2=" + this.ga2 +
                ", eb=" + this.eb +
                ", intMax=" + this.intMax +
                '}';
    }
    
    /**
     * Copies reg, ga1, ga2, eb and intMax one by one from the dto; the dto's automatic flag is
     * dropped and personId stays at 0, so callers must call setPersonId afterwards. A null dto
     * throws NullPointerException at the first getter.
     */
    public static UpdateHeartRateLimitsCommand fromDtoWithoutPersonId(final HeartRateLimitsDto dto) {
        final UpdateHeartRateLimitsCommand command = new UpdateHeartRateLimitsCommand();
        
        command.setReg(dto.getReg());
        command.setGa1(dto.getGa1());
        command.setGa2(dto.getGa2());
        command.setEb(dto.getEb());
        command.setIntMax(dto.getIntMax());
        
        return command;
    }
    
}
