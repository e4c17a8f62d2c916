/*
 * Edit text that shows a clear icon at its right edge while it holds text, and empties itself when
 * a tap ends over that icon. The constructor loads the icon, registers the view as its own touch
 * listener and text watcher, and sets the icon's bounds. After that, every text change calls
 * updateDrawables, which keeps the top and bottom compound drawables and swaps only the left and
 * right slots.
 */
package com.alnera.video.vibe.internal.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnera.lib.images.DrawableLoader;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

/**
 * @desc 带删除按钮功能的输入框
 */
public class ClearableEditTextWithIcon extends EditTextWrapper implements View.OnTouchListener, TextWatcher {

    public final Drawable clearIcon;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        clearIcon = DrawableLoader.load(getContext(), R.mipmap.snu);

        setOnTouchListener(this);
        addTextChangedListener(this);
        // setCompoundDrawables draws each drawable at its current bounds, so without this the icon
        // would have empty bounds and not appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Sets the icon for any text the superclass constructor applied from XML, before the
        // watcher was registered.
        updateDrawables();
    }

    public final void updateDrawables() {
        // The current text is compared with the string from AppHelper.removeMarkers; when they
        // match, the left and right slots are cleared, otherwise the right slot gets the clear
        // icon.
        if (getText().toString().equals(AppHelper.removeMarkers(""))) {
            setCompoundDrawables(null, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            Drawable topIcon = getCompoundDrawables()[1];
            Drawable bottomIcon = getCompoundDrawables()[3];
            setCompoundDrawables(null, topIcon, clearIcon, bottomIcon);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDrawables();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With no right drawable the clear icon is not shown, so no tap can clear the text.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Hit test on the icon's horizontal band only; for example, width 300, right padding 10
        // and icon width 24 mean x must exceed 266.
        if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText(AppHelper.removeMarkers(""));
            Drawable topIcon = getCompoundDrawables()[1];
            Drawable bottomIcon = getCompoundDrawables()[3];
            setCompoundDrawables(null, topIcon, null, bottomIcon);
        }
        // Always returns false, so the edit text still handles the touch itself (focus, cursor).
        return false;
    }

}
