// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.OnAttributionChangedListener), which no registry serves.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
