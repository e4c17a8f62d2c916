package com.alnera.video.vibe.internal.dialog;

public final class OffsetCalculator extends PackedAlignment {
    public final androidx.compose.ui.unit.Density source;

    public OffsetCalculator(androidx.compose.ui.unit.Density converter) {
        source = converter;
    }

    // Centers horizontally (high 32 bits) and uses a fixed vertical offset (low 32 bits).
    @Override
    public final long align(long j, long j2, androidx.compose.ui.unit.LayoutDirection direction) {
        // X is half of j2's high half minus half of j's high half. For example, 1080 and 600 give
        // 540 - 300 = 240, and odd sizes round each half down. The mask stops a negative y from
        // sign-extending into x.
        return (long) ((int) (j2 >> 32) / 2 - (int) (j >> 32) / 2) << 32 | (int) (source.getDensity() * 198) & 0xffffffffL;
    }
}
