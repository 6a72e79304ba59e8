/*
 * No setters exist, so success reads false and message null unless the private fields are filled
 * reflectively.
 */
package at.pulse7.android.beans;

/**
 * Generic server answer: whether the call succeeded, plus an optional message.
 */
public class ApiResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }
}
