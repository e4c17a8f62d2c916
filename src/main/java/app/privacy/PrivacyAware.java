/*
 * Empty marker interface with no methods; PrivacyManager implements it.
 */
package app.privacy;

public interface PrivacyAware
{

}
