// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.AdjustAttribution), which no registry serves.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String fbInstallReferrer;
}
