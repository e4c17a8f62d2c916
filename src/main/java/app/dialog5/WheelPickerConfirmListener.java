/*
 * Confirm handler for a wheel picker. It reads the wheel's current position, looks that index up
 * in the item list, reports the string to the listener, then always dismisses the dialog.
 */
package app.dialog5;

import android.app.Dialog;
import android.view.View;

import app.collections.ListJoiner;
import app.ui6.LtrDialog;

import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

import java.util.List;

public final class WheelPickerConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final List items;
    public final OnStringPickedListener listener;
    public final WheelView wheelView;

    public WheelPickerConfirmListener(List list, WheelView wheelView2, LtrDialog ltrDialog, OnStringPickedListener pickedCallback) {
        this.items = list;
        this.wheelView = wheelView2;
        this.dialog = ltrDialog;
        this.listener = pickedCallback;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes the list holds strings. A null result skips the listener, but the
        // dialog is still dismissed below.
        String str = (String) ListJoiner.getOrNull(this.wheelView.getCurrentItem(), this.items);
        if (str != null) {
            OnStringPickedListener onStringPickedListener = this.listener;
            if (onStringPickedListener != null) {
                onStringPickedListener.onSelected(str);
            }
        }
        this.dialog.dismiss();
    }
}
