package app.gmsclient;

import apiexceptions.StatusException;

import com.google.android.gms.common.api.Status;

/**
 * Adds nothing beyond passing the Status to StatusException.
 */
public final class StatusResultException extends StatusException {
    /**
     * Create a new exception wrapping a {@link Status}.
     *
     * @param status the status
     */
    public StatusResultException(Status status) {
        super(status);
    }
}
