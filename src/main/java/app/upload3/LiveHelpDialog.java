/*
 * Coroutine body that builds and shows a live-streaming help dialog. It inflates a layout, wraps
 * it in a custom LtrDialog, colours part of the message text, and wires up a start text, a close
 * image and a dismiss handler. StartListener and CloseListener handle the two buttons, and each
 * one dismisses this dialog. The dialog is shown, and a show event logged, only when ActivityUtils
 * does not report the activity as invalid.
 */
package app.upload3;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics3.Analytics;
import app.audio2.DialogFactory;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.ui9.DismissHandler;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveHelpDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity handed to StartListener for the permission check and start; the other activity
     * field is used for inflation and for building the dialog.
     */
    public final Activity parentActivity;
    public final Activity activity;

    public LiveHelpDialog(Activity activity, Activity activity2, Continuation<? super LiveHelpDialog> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.parentActivity = activity2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a new instance that shares both activities, and invoke runs that instance
        // at once with Unit as its first result.
        return (Continuation<Unit>) (Continuation) new LiveHelpDialog(this.activity, this.parentActivity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LiveHelpDialog) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point, so it runs to the end in one call and keeps no label
        // state.
        ResultKt.throwOnFailure(obj);
        View inflate = LayoutInflaterHolder.getInflater(this.activity).inflate(R.layout.d4s, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(this.activity, inflate, false, false, false, false, false, false, 0.0f, 508);
        TextView textView = (TextView) inflate.findViewById(R.id.ga3);
        TextView textView2 = (TextView) inflate.findViewById(R.id.gay);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.o_x);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppHelper.removeMarkers("Ope(n l)ive* st+rea,min-g h.elp/\n y0ou 1ear2n 130$ 4Dai5ly!"));
        // Colours the characters from length minus 10 up to length minus 1, leaving the last
        // character uncoloured. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. For a 40-character text the
        // span covers indexes 30 to 38. The text must be at least 10 characters long, or the start
        // index goes negative.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#ff(515)c"))), spannableStringBuilder.length() - 10, spannableStringBuilder.length() - 1, 18);
        textView2.setText(spannableStringBuilder);
        // The same TextView is passed both as the clicked button and as the view that
        // StartListener tags with Boolean.TRUE.
        textView.setOnClickListener(new StartListener(textView, textView, this.parentActivity, dialog));
        imageView.setOnClickListener(new CloseListener(imageView, dialog));
        // DismissHandler gets the start TextView, whose tag StartListener sets just before it
        // dismisses the dialog.
        dialog.setOnDismissListener(new DismissHandler(textView, 3));
        // For an invalid activity the dialog is still built and wired but never shown, and no show
        // event is logged.
        if (!ActivityUtils.isActivityInvalid(this.activity)) {
            Analytics.EventTracker.logAdvocateLivePopup(AppHelper.removeMarkers("sho(w"));
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
