/*
 * Mutable packet pairing an int ackInfo value with the Date it was received; both start unset (0
 * and null) until their setters run.
 */
package at.pulse7.android.beans.bluetooth;

import java.util.Date;

public class FWUpdatePacket implements Packet {
    
    private int ackInfo;

    private Date receivedDate;
    
    public int getAckInfo() {
    
        return ackInfo;
    }

    public void setAckInfo(final int ackInfo) {
    
        this.ackInfo = ackInfo;
    }

    public Date getReceivedDate() {
    
        return receivedDate;
    }

    public void setReceivedDate(final Date receivedDate) {
    
        this.receivedDate = receivedDate;
    }
    
}
