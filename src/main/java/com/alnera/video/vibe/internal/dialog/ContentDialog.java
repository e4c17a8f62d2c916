/*
 * Builds and shows a dialog for a TextHighlightCmd. It inflates a layout and wraps it in a custom
 * LtrDialog, then wires the close icon to DismissClickListener. Finally it sets the command's
 * content on the text view with one coloured range.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import app.live.command.TextHighlightCmd;
import app.audio2.DialogFactory;
import app.audio2.ResourceUtils;
import app.ui6.LtrDialog;
import app.format.ErrorLogHelper2;

public final class ContentDialog {
    /** Shows the command's content with its highlighted range coloured. */
    public static final void showContentDialog(Activity activity, TextHighlightCmd cmd) {
        View contentView = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d9a, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(activity, contentView, false, false, false, false, false, false, 0.0f, 508);
        ImageView it = (ImageView) ErrorLogHelper2.findView(dialog, false, false, contentView, R.id.nxd);
        it.setOnClickListener(new DismissClickListener(it, dialog));
        TextView textView = (TextView) contentView.findViewById(R.id.g05);
        SpannableString spannable = new SpannableString(cmd.getContent());
        // The start is shifted down by one while the end is passed unchanged, so start 3 and end 5
        // colour indices 2 to 4, which are the third to fifth characters. A start below 1 or an
        // end past the content length makes setSpan throw. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ci7)), cmd.getHighlightStart() - 1, cmd.getHighlightEnd(), 18);
        textView.setText(spannable);
        dialog.show();
    }
}
