/*
 * Swallows long presses: returning true marks the long click as handled.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
