/*
 * Builds and shows the anchor info dialog from a CurrencyRateChange, then writes a rate taken from
 * the anchor config into the key-value store. It has no suspension point, so it finishes in one
 * invokeSuspend call and needs no label field. When the waiting caller continues depends on the
 * dialog's lifetime, not on this method's return. AnchorDialogTask runs it on the main dispatcher
 * through withContext and checks its return value only against COROUTINE_SUSPENDED.
 */
package com.alnera.video.vibe.internal.dialog;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui4.AnchorConfigHelper;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.MoneyJar;
import app.storage.KvStore;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.format.ErrorLogHelper2;
import kotlin.jvm.functions.Function2;
import game.lobby.CurrencyRateChange;
import app.live.dialog.HtmlUtils;
import app.live.dialog.RechargeDialogFactory;
import app.live.dialog.ScaledImageGetter;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui6.LtrDialog;
import app.text.StringDecoder;
import app.audio2.DialogFactory;

import java.util.Map;

/**
 * Main-thread step that shows a dialog with the rate change's title and HTML content. The caller's
 * continuation resumes with true on dismiss. Without an activity it returns null, shows nothing
 * and resumes the continuation with false.
 */
public final class AnchorInfoDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DialogSession this$0;
    /**
     * The rate change whose popTitle and popContent fill the dialog; AnchorDialogTask passes only
     * one with non-empty content.
     */
    public final CurrencyRateChange $data;
    /**
     * Handed to DismissResumeListener once the dialog is shown, or resumed with false directly
     * when there is no activity.
     */
    public final Continuation<Boolean> $continuation;

    public AnchorInfoDialogTask(DialogSession dialogSession, CurrencyRateChange currencyRateChange, Continuation<? super Boolean> continuation, Continuation<? super AnchorInfoDialogTask> continuation2) {
        // The second continuation is the completion: AnchorDialogTask passes null here, and create
        // supplies the real one.
        super(2, (Continuation) continuation2);
        this.this$0 = dialogSession;
        this.$data = currencyRateChange;
        this.$continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CurrencyRateChange data = this.$data;
        Continuation<Boolean> resultContinuation = this.$continuation;
        return (Continuation<Unit>) (Continuation) new AnchorInfoDialogTask(this.this$0, data, resultContinuation, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchorInfoDialogTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The activity is read from the session at run time and may be null, which selects the
        // else branch below.
        FragmentActivity activity = this.this$0.getActivity();
        Unit unit = null;
        if (activity != null) {
            Map<String, Integer> iconMap = RechargeDialogFactory.coinIcons;
            View inflate = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d9s, null);
            LtrDialog createCustomDialog$default = DialogFactory.createCustomDialog(
                activity,
                inflate,
                false,
                false,
                false,
                false,
                false,
                false,
                0.0f,
                508);
            // The title view is looked up through ErrorLogHelper2.findView with the dialog and the
            // inflated view; the content and confirm views come straight from the inflated layout.
            TextView textView = (TextView) ErrorLogHelper2.findView(
                createCustomDialog$default,
                true,
                true,
                inflate,
                R.id.go8);
            TextView textView2 = (TextView) inflate.findViewById(R.id.g4l);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tvConfirm);
            CurrencyRateChange currencyRateChange = this.$data;
            textView.setText(currencyRateChange.getPopTitle());
            String popContent = currencyRateChange.getPopContent();
            ScaledImageGetter imageGetter = new ScaledImageGetter(1.0f);
            // API 24 and later parse through HtmlUtils.parseHtml, and older releases use the
            // three-argument Html.fromHtml with no tag handler. Both use a ScaledImageGetter at
            // scale 1.0 for inline images.
            textView2.setText(Build.VERSION.SDK_INT >= 24 ? HtmlUtils.parseHtml(popContent, imageGetter) : Html.fromHtml(popContent, imageGetter, null));
            textView3.setOnClickListener(new DialogCloseClickListener(textView3, createCustomDialog$default));
            createCustomDialog$default.show();
            // Attached right after show() in the same main-thread call. Each dismissal resumes the
            // caller with true.
            createCustomDialog$default.setOnDismissListener(new DismissResumeListener(this.$continuation));
            String format = StringDecoder.decode("anc(hor)_sp*eci+e_r,ate");
            AnchorConfigData anchorConfigData = AnchorConfigHelper.anchorConfig;
            MoneyJar moneyJar;
            float specieRate;
            // The stored rate comes from the shared anchor config's money jar, not from $data. For
            // example, if no config is loaded or its money jar is null, 0.0f is stored under the
            // key.
            if (anchorConfigData != null && (moneyJar = anchorConfigData.getMoneyJar()) != null) {
                specieRate = moneyJar.getSpecieRate();
            } else {
                specieRate = 0.0f;
            }
            Float rate = specieRate;
            // Remembers the rate that was shown to the user
            KvStore.putValue(rate, format);
            // Unit marks the shown case; the no-activity branch leaves the result null.
            unit = Unit.INSTANCE;
        } else {
            // Without an activity, no dialog is shown and nothing is written to the store.
            this.$continuation.resumeWith(Boolean.FALSE);
        }
        return unit;
    }
}
