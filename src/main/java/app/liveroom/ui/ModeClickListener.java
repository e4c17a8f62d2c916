package app.liveroom.ui;

import android.view.View;

import constants.ConstantHolder;

/**
 * Stores an int mode given at construction and switches on it in onClick. Mode 0 takes no action,
 * and any other mode reads ConstantHolder.text.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final int mode;

    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                break;
            default: {
                String text = ConstantHolder.text;
                break;
            }
        }
    }
}
