/*
 * A click listener where the int type picks the action and the class of target. Type 0 goes back
 * from interest selection, and type 1 opens the privacy URL through LiveRoomController. Type 2
 * finishes KYC input: it logs the entered name and email, hands them to the pending transaction
 * held in AppHolder.sink, caches them per order and starts payment. Any other type dismisses a
 * Dialog target.
 */
package app.ui9;

import app.feedback2.AppUtils;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import app.interests.ui.InterestSelectActivity;
import app.kyc2.KycCancelActivity;
import app.cache.CacheManager;
import app.payment.report.ConfigKeys;
import app.transaction.PaySdk;
import app.locator.ResourceHelper;
import app.session4.TranConfigArgs;
import analytics2.EventLogger;
import app.live3.LiveRoomController;
import app.strings.StringUtils2;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import app.util6.AppHolder;
import logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.renvero.yapsdk.yap.model.TranOdr;

public final class FormClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FormClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InterestSelectActivity interestSelectActivity = (InterestSelectActivity) this.target;
                int i = InterestSelectActivity.NONE;
                interestSelectActivity.onBackPressed();
                return;
            case 1:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.target;
                String str = AccountSettingsFragment.TAG;
                // The value held in token is the privacy URL from the feedback service, and it is
                // passed as the page to open.
                String token = AppUtils.getService().getPrivacyUrl();
                LiveRoomController liveRoomController = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
                liveRoomController.openPrivateChat(accountSettingsFragment, token, true);
                return;
            case 2:
                KycCancelActivity kycCancelActivity = (KycCancelActivity) this.target;
                // The debug line appends the Editable objects directly. A missing layout or
                // EditText appends the text "null".
                StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("nam(e i)s "));
                TextInputLayout nameLayout = kycCancelActivity.nameLayout;
                Editable emailValue = null;
                Editable nameText;
                EditText nameEdit;
                if (nameLayout != null && (nameEdit = nameLayout.getEditText()) != null) {
                    nameText = nameEdit.getText();
                } else {
                    nameText = null;
                }
                StringBuilder builder1 = builder.append((Object) nameText).append(AppHelper.removeMarkers(" an(d e)mai*l i+s "));
                TextInputLayout emailLayout = kycCancelActivity.emailLayout;
                Editable emailText;
                EditText emailEdit;
                if (emailLayout != null && (emailEdit = emailLayout.getEditText()) != null) {
                    emailText = emailEdit.getText();
                } else {
                    emailText = null;
                }
                String message = builder1.append((Object) emailText).toString();
                Logger.debug(KycCancelActivity.logger, message);
                // The fields are read a second time for the values actually used. String.valueOf
                // on a null Editable gives the four-letter string "null", so a missing name field
                // stores "null", not an empty name.
                TextInputLayout nameLayout2 = kycCancelActivity.nameLayout;
                Editable nameValue;
                EditText nameEdit2;
                if (nameLayout2 != null && (nameEdit2 = nameLayout2.getEditText()) != null) {
                    nameValue = nameEdit2.getText();
                } else {
                    nameValue = null;
                }
                String name = StringUtils2.trim(String.valueOf(nameValue)).toString();
                TextInputLayout emailLayout2 = kycCancelActivity.emailLayout;
                if (emailLayout2 != null) {
                    EditText emailEdit2 = emailLayout2.getEditText();
                    if (emailEdit2 != null) {
                        emailValue = emailEdit2.getText();
                    }
                }
                String email = StringUtils2.trim(String.valueOf(emailValue)).toString();
                // Hand the entered KYC data back to the pending transaction.
                TranConfigArgs manager = AppHolder.INSTANCE.sink;
                // With no pending transaction, nothing is handed back, but the activity is still
                // finished below.
                if (manager != null) {
                    Logger.debug(TransactionManager.TAG, AppHelper.removeMarkers("fin(ish) KY*C i+npu,t"));
                    Activity activity = (Activity) manager.activityRef.get();
                    // If the activity behind activityRef is no longer available, an error is shown
                    // and payment is not started.
                    if (activity == null) {
                        String error = AppHelper.removeMarkers("act( is) nu*ll");
                        TransactionManager.showError(error);
                    } else {
                        Context applicationContext = PaySdk.application.getApplicationContext();
                        TranOdr order = manager.order;
                        // The analytics call runs only when both the order and the application
                        // context exist. An empty phone number is replaced by removeMarkers
                        // applied to an empty string.
                        if (order != null && applicationContext != null) {
                            String phoneNumber = order.getPhoneNumber();
                            String phone = TextUtils.isEmpty(phoneNumber) ? AppHelper.removeMarkers("") : phoneNumber;
                            EventLogger.getInstance()
                                    .log2(applicationContext, AppHelper.removeMarkers("kyc(_fi)nis*h"), order.getUid(), ConfigKeys.KEY_MID,
                                    order.getMid(), ConfigKeys.orderIdKey, order.getmOdrId(), AppHelper.removeMarkers("uid"), order.getUid(),
                                    AppHelper.removeMarkers("amo(unt"), order.getTranAmt(), AppHelper.removeMarkers("uni(t"), order.getUnit(),
                                    AppHelper.removeMarkers("pho(ne"), phone, AppHelper.removeMarkers("cal(lba)ck_*url"),
                                    order.getCallbackUrl(), AppHelper.removeMarkers("pay(_ch)ann*el"), manager.channel,
                                    AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(), ConfigKeys.orderNameKey, order.getOdrName(),
                                    ConfigKeys.platformKey, ConfigKeys.appKey, AppHelper.removeMarkers("use(r_n)ame"), name, AppHelper.removeMarkers("ema(il"),
                                    email);
                        }
                        // Each cache key is built from the order and a fixed key through
                        // TransactionManager.buildTranKey, so every order keeps its own name and
                        // email.
                        CacheManager cache = CacheManager.of(PaySdk.application);
                        String nameKey = AppHelper.removeMarkers("kyc(_na)me_*key");
                        cache.putString(TransactionManager.buildTranKey(order, nameKey), name);
                        CacheManager.of(PaySdk.application).putString(TransactionManager.buildTranKey(order, AppHelper.removeMarkers("kyc(_em)ail*_ke+y")), email);
                        // The trimmed values are written onto the order before startPay, so the
                        // payment uses the data entered here.
                        order.setUserName(name);
                        order.setEmail(email);
                        TransactionManager.startPay(manager.config, activity, order, manager.mode);
                    }
                }
                // Reached on every path of this branch, whether or not a transaction was pending.
                kycCancelActivity.finish();
                return;
            default:
                ((Dialog) this.target).dismiss();
                return;
        }
    }
}
