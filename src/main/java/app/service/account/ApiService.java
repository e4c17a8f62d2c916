/*
 * Adds nothing beyond SubmitterProvider's getSubmitter method.
 */
package app.service.account;

public interface ApiService extends SubmitterProvider {
}
