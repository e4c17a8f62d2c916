/*
 * Runnable that SupportRecordClickListener posts with a 600 ms delay to make the record icon
 * clickable again.
 */
package app.audience;

import android.view.View;

/**
 * 延迟恢复可点击状态，防止重复点击
 */
public final class SupportRecordClickReenabler implements Runnable {
    public final View view;

    public SupportRecordClickReenabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
