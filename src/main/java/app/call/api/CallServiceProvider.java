/*
 * Hands out the CallService instance to use, through a single accessor.
 */
package app.call.api;

interface CallServiceProvider {
    CallService getCallService();
}
