/*
 * Package-private source of the Submitter used to send chat messages.
 */
package app.service.account;

interface SubmitterProvider {
    Submitter getSubmitter();
}
