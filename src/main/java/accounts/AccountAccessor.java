/*
 * An empty marker interface for account access; it declares no methods.
 */
package accounts;

public interface AccountAccessor {
}
