/*
 * Static slot for a shared InstallReferrerClient; it stays null until assigned.
 */
package app.upload3;

import com.android.installreferrer.api.InstallReferrerClient;

public final class ReferrerClientHolder {
    public static InstallReferrerClient client;
}
