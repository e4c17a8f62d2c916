package com.alnera.lib.gartatia.pelletra.model;

import android.os.Debug;

/**
 * A process's proportional set size, in kB as Debug.MemoryInfo reports it. Worked out from the
 * memory canary (PelleTra.onSample), which builds one from the activity manager's memory info and
 * one from Debug's own, falls back to new PssInfo(0) when the activity manager gives nothing, and
 * reports getTotalPss() of each.
 */
public final class PssInfo {
    private final int totalPss;

    public PssInfo(int totalPss) {
        this.totalPss = totalPss;
    }

    /** Total PSS in kB; 0 when nothing was measured. */
    public int getTotalPss() {
        return totalPss;
    }

    /** Builds PssInfo values from Android's memory reports. */
    public static final class Factory {
        private Factory() {
        }

        public static PssInfo from(Debug.MemoryInfo info) {
            return new PssInfo(info.getTotalPss());
        }
    }
}
