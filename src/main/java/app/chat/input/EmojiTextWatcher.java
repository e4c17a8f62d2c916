/*
 * Text watcher for the chat input. After each edit it refreshes the send button, converts emoticon
 * text in the edited range and trims the text to the UI kit's maximum input length. onTextChanged
 * stores that range in start and count for afterTextChanged to read.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.base.common.util.StringUtil;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class EmojiTextWatcher implements TextWatcher {
    public final ChatInputPanel2 panel;
    public int start;
    public int count;

    public EmojiTextWatcher(ChatInputPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ChatInputPanel2 panel = this.panel;
        panel.updateSendButton();

        MoonUtil.replaceEmoticons(panel.getContainer().activity, editable, this.start, this.count);
        int newCursorPosition = panel.getEditText().getSelectionEnd();

        // The watcher is detached while trimming so its own deletions do not re-enter
        // afterTextChanged, and it is reattached at the end.
        panel.getEditText().removeTextChangedListener(this);
        int maxTextLength = NimUIKitImpl.getOptions().maxInputTextLength;

        // Drop characters before the cursor until the text fits the length limit
        while (StringUtil.counterChars(editable.toString()) > maxTextLength && newCursorPosition > 0) {
            int deleteIndex = newCursorPosition - 1;
            editable.delete(deleteIndex, newCursorPosition);
            newCursorPosition--;
        }

        // Example: with a limit of 5 and seven counted characters with the cursor at 7, two
        // deletions leave five and the cursor at 5. With the cursor at 0 the loop stops even if
        // the text is still too long.
        panel.getEditText().setSelection(newCursorPosition);
        panel.getEditText().addTextChangedListener(this);
    }
}
