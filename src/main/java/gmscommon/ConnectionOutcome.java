package gmscommon;

/**
 * The outcome of a connection attempt.
 */
public final class ConnectionOutcome {
}
