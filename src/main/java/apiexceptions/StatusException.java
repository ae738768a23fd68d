/*
 * Wraps a failed call's Status in a checked exception and keeps the Status in a public field for
 * callers to inspect.
 */
package apiexceptions;

import com.google.android.gms.common.api.Status;

/**
 * An exception that carries the Status of a failed call; its message tells the status.
 */
public class StatusException extends Exception {

  public final Status status;

  public StatusException(Status status) {
    // A null status throws NullPointerException here, and a null status message reads as the word
    // null.
    super(status.getStatusCode() + ": " + status.getStatusMessage());
    this.status = status;
  }
}
