/*
 * Gives access to a UserRemote instance for remote user calls.
 */
package app.di.session;

interface ProfileProvider {
    UserRemote getRemote();
}
