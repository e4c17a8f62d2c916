/*
 * Public type that adds nothing to ProfileProvider's access to a UserRemote.
 */
package app.di.session;

public interface ProfileSource extends ProfileProvider {
}
