/*
 * Main-thread coroutine step that may show a text-input dialog for a tag and reports whether it
 * did. When a tag value is present, its label is copied into Defaults.defaultText every time. The
 * dialog is shown only when the tag is selected, $bInterviewee is true and a usable activity
 * exists; otherwise the step returns false. Once shown, it suspends on a cancellable continuation
 * that a dismiss listener resumes, and it returns true after the dialog closes.
 * ShowInputDialogTask runs it through withContext and returns its Boolean.
 */
package com.alnera.video.vibe.internal.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui10.ClickDispatcher;
import app.ui11.SettingsClickHandler;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import app.storage.ActivityUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui6.LtrDialog;
import app.result.Result2;
import app.text.StringDecoder;
import app.defaults.Defaults;
import app.defaults.Tag;
import kotlin.text.StringsKt;
import app.audio2.DialogFactory;

import java.util.Arrays;

public final class InputDialogShowTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry and 1 after the dialog was shown, so the re-entry after dismissal only
     * checks for failure and returns true.
     */
    public int label;
    /**
     * RPC result from ShowInputDialogTask; a null value ends the step with false before anything
     * changes.
     */
    public final Result2<Tag> $tagItem;
    /**
     * ShowInputDialogTask fills this from the per-user flag read from KvStore, which defaults to
     * true.
     */
    public final boolean $bInterviewee;
    public final DialogSession this$0;

    public InputDialogShowTask(Result2<Tag> result, boolean z10, DialogSession dialogSession, Continuation<? super InputDialogShowTask> continuation) {
        super(2, (Continuation) continuation);
        this.$tagItem = result;
        this.$bInterviewee = z10;
        this.this$0 = dialogSession;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InputDialogShowTask(this.$tagItem, this.$bInterviewee, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InputDialogShowTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons e10 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i10 = this.label;
        // z10 is the answer to return: it starts true, and each path that shows nothing sets it to
        // false.
        boolean z10 = true;
        if (i10 != 0) {
            if (i10 != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after dismissal: the resume value is only checked for failure and never
            // read. A cancelled wait therefore throws here, and a normal dismissal returns true.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            Tag value = this.$tagItem.getValue();
            if (value != null) {
                String previousText = Defaults.defaultText;
                String tagLabel = value.label;
                // Written before the selected and $bInterviewee checks, so the default text
                // changes even when no dialog appears.
                Defaults.defaultText = tagLabel;
                if (value.selected && this.$bInterviewee) {
                    FragmentActivity activity = this.this$0.getActivity();
                    if (activity != null) {
                        // The label is set before the suspension point. On the
                        // unavailable-activity path the method returns false directly, so this
                        // label is never used there.
                        this.label = 1;
                        Object dialogResult;
                        if (ActivityUtils.isUnavailable(activity)) {
                            dialogResult = Boolean.FALSE;
                            z10 = false;
                        } else {
                            View view = LayoutInflaterHolder.getInflater(activity)
                                    .inflate(R.layout.dct, null, false);
                            TextView titleView = (TextView) view.findViewById(R.id.gjd);
                            View clearButton = (ConstraintLayout) view.findViewById(R.id.n3x);
                            EditText inputText = (EditText) view.findViewById(R.id.no7);
                            TextView counterView = (TextView) view.findViewById(R.id.g30);
                            TextView confirmView = (TextView) view.findViewById(R.id.tvConfirm);
                            LtrDialog dialog = DialogFactory.createCustomDialog(
                                activity,
                                view,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                0.0f,
                                508);
                            // Neither back nor a touch outside can close the dialog, so the wait
                            // below ends only on a dismissal made by code or on coroutine
                            // cancellation.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            String highlight = activity.getString(R.string.vk1);
                            String message = String.format(activity.getString(R.string.ink),
                                    Arrays.copyOf(new Object[]{highlight}, 1));
                            // indexOf finds the first occurrence of the inserted string. For
                            // example, a highlight of length 4 at index 6 colours characters 6 to
                            // 9; index -1 means the template lacks it, and plain text is used.
                            int index = StringsKt.indexOf(message, highlight, 0, false);
                            // Highlights the inserted word inside the title
                            if (index >= 0) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(message);
                                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at
                                // either edge of the span would also take the colour.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("#FF(B60)0"))),
                                        index, index + highlight.length(), 18);
                                titleView.setText(builder);
                            } else {
                                titleView.setText(message);
                            }
                            clearButton.setOnClickListener(new SettingsClickHandler(inputText, 4));
                            // The tag label becomes the hint only when it is non-empty; otherwise
                            // the layout's own hint stays.
                            if (tagLabel.length() > 0) {
                                inputText.setHint(tagLabel);
                            }
                            counterView.setText(StringDecoder.decode("0/2(00"));
                            // The watcher receives both the counter and the confirm view, so both
                            // can react to typing.
                            inputText.addTextChangedListener(new CharCounterWatcher(counterView, confirmView));
                            // SubmitClickListener gets the input, the activity and the dialog;
                            // ClickDispatcher kind 0 forwards confirm clicks to it.
                            SubmitClickListener confirmAction = new SubmitClickListener(inputText, activity, dialog);
                            if (confirmView != null) {
                                confirmView.setOnClickListener(new ClickDispatcher(0, confirmAction, confirmView));
                            }
                            confirmView.setEnabled(false);
                            // Suspends until the dialog is dismissed
                            CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(this), 1);
                            // The continuation wraps the intercepted coroutine, so resuming it
                            // dispatches through this coroutine's dispatcher. initCancellability
                            // links it to the parent job, so cancelling the job ends the wait.
                            continuation.initCancellability();
                            // The listener is attached before show(), so no dismissal can happen
                            // without reaching the continuation.
                            dialog.setOnDismissListener(new ResumeOnDismissListener2(continuation));
                            dialog.show();
                            // getResult returns COROUTINE_SUSPENDED while the dialog is open. If
                            // the continuation was already resumed, it returns that value instead,
                            // and the method falls through to return true.
                            dialogResult = continuation.getResult();
                        }
                        if (dialogResult == e10) {
                            return e10;
                        }
                    } else {
                        z10 = false;
                    }
                } else {
                    z10 = false;
                }
            } else {
                z10 = false;
            }
        }
        return z10;
    }
}
