// Stand-in for the NetEase IM UIKit (NIM UIKit) view of this name, which no registry serves: the
// emoticon picker of the chat input panel (layout id ocp). Written from its caller ChatInputPanel2,
// which shows it with show(listener) and inserts the chosen key into its edit text, deleting on
// "/DEL". This stand-in offers a row of Unicode emoji and the delete key; the UIKit's own emoji
// images and sticker albums are not part of it.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {

    /** The key the picker sends for its delete button. */
    public static final String DELETE_KEY = "/DEL";

    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83C\uDF39",
    };

    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Fills the picker (once) and sends each chosen key to listener from now on. */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (getChildCount() > 0) {
            return;
        }
        for (String emoji : EMOJI) {
            addKey(emoji, emoji);
        }
        addKey("\u232B", DELETE_KEY);
    }

    private void addKey(String label, String key) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiSelected(key);
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
