/*
 * Runs a single transaction for a TranOdr passed in its intent and sends the outcome back as the
 * activity result. start() puts the order and request code into the intent. onCreate registers a
 * TranService for the order id with TransactionManager and then starts TranTask.SimpleTask. The
 * TranCallback methods set a success, cancel or error result and finish, except for error code 8,
 * which shows a dialog. mIsStartingTran is saved with the instance state, so a recreated activity
 * finishes instead of starting a second transaction. onDestroy releases the registered service.
 */
package app.tran.simple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.aUu;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import app.base.BaseActivity;
import logging.Logger;
import app.session4.TranService;
import app.transaction.task.TranTask;
import app.text.AppHelper;
import app.transaction.TranCallback;
import app.transaction.TransactionManager;
import debug.DebugLog;

public class SimpleTranActivity extends BaseActivity implements TranCallback {

    public final Logger.LogTag logTag = new Logger.LogTag(AppHelper.decode("Sim(ple)Act*ivi+ty"));

    public String mOdrId;
    public int mRequestCode;
    public TranOdr mOdr;
    /**
     * Set true right after the task starts. It is written in onSaveInstanceState and read back in
     * both onCreate and onRestoreInstanceState.
     */
    public boolean mIsStartingTran;// 防止重复启动跳转

    public static void start(Activity context, TranOdr tranOdr, int requestCode) {
        Intent intent = new Intent(context, SimpleTranActivity.class);
        intent.putExtra(AppHelper.decode("tra(nOd)r"), tranOdr);
        intent.putExtra(AppHelper.decode("req(ues)tCo*de"), requestCode);
        // The same requestCode is stored in the intent and used for the launch; onCreate reads it
        // back with -1 as its fallback.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onSuccess(String odrId) {
        String msg = AppHelper.decode("Tra(nSt)atu*s o+nSu,cce-ss:. ") + odrId + AppHelper.decode(", ") + SimpleTranActivity.this;
        Logger.info(logTag, msg);
        // The result is set before finish so that the caller receives it.
        setSuccessResult(odrId);
        finish();
    }

    @Override
    public final void onFailure(String odrId) {
        String msg = AppHelper.decode("Tra(nSt)atu*s o+nBa,ckP-res.sed/Can0cel1: ") + odrId + AppHelper.decode(", ") + SimpleTranActivity.this;
        Logger.info(logTag, msg);
        setCancelResult(odrId);
        finish();
    }

    @Override
    public final void onError(TranError error, String odrId) {
        String msg = AppHelper.decode("Tra(nSt)atu*s o+nEr,ror-: ") + odrId + AppHelper.decode(", ") + error.getMsg()
                + AppHelper.decode(", ") + SimpleTranActivity.this;
        Logger.error(logTag, msg);
        setErrorResult(error, odrId);
        // The stack trace of this call is logged only once TransactionManager is initialized.
        if(TransactionManager.INSTANCE.initialized) {
            Logger.error(logTag, Log.getStackTraceString(new Throwable()));
        }
        // Code 8 keeps the activity open behind a dialog showing the error message; every other
        // code finishes right away.
        if(error.getCode() == 8) {
            showDialog(error.getMsg());
        } else {
            finish();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.s51;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10005 is the request code WebTranActivity.start uses. Only that code is forwarded, to
        // the TranService registered under mOdrId; a missing service becomes an error with code 7.
        if(requestCode == 10005) {
            TranService tranService = TransactionManager.getCallback(mOdrId);
            if(tranService != null) {
                tranService.onActivityResult(requestCode, resultCode, data);
            } else {
                onError(new TranError(7, AppHelper.decode("onA(cti)vit*yRe+sul,t t-ran.Ser/vic0e e1rro2r")), mOdrId);
            }
        } else {
            String odrType = mOdr != null ? mOdr.getTranType(TranOption.SimpleTran, null) : null;
            // Any other request code is also reported as code 7, and the message includes the
            // order's transaction type when mOdr is set.
            onError(new TranError(7,
                    DebugLog.buildMessage("onA(cti)vit*yRe+sul,t t-ran. fa/il,0 da1ta 2err3or:", new StringBuilder(), odrType)), mOdrId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Transparent status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Together with the transparent colour below, these flags let the layout extend under the
        // status bar. They are applied before super.onCreate.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
        resultSet = true;
        // restore
        Intent intent = getIntent();
        if (intent != null) {
            mOdr = intent.getParcelableExtra(AppHelper.decode("tra(nOd)r"));
            if (mOdr != null && !TextUtils.isEmpty(mOdr.getmOdrId())) {
                mOdrId = mOdr.getmOdrId();
                mRequestCode = intent.getIntExtra(AppHelper.decode("req(ues)tCo*de"), -1);
                // onRestoreInstanceState runs only after onCreate, so the flag has to be read here
                // for the check below to see it on recreation.
                if (savedInstanceState != null) {
                    mIsStartingTran = savedInstanceState.getBoolean(AppHelper.decode("isS(tar)tTr*ani+ng"));// 防止重复启动跳转
                }
            } else {
                // A missing order or empty id finishes before any service is registered, so
                // nothing needs releasing for it.
                Logger.error(logTag, AppHelper.decode("Tra(nOd)r a*nd +odr,Id -can. no/t n0ull1!"));
                finish();
                return;
            }
        }
        showLoading();

        Logger.info(logTag, AppHelper.decode("isS(tar)tTr*ani+ng:") + mIsStartingTran);
        // On first launch the flag is false, so the service is registered and the task started. On
        // recreation after a start the flag is true and the activity just finishes.
        if (!mIsStartingTran) {
            aUu callbackHolder = new aUu(5);
            callbackHolder.iZ = this;
            TranService tranService = new TranService(this, callbackHolder);
            tranService.setOrder(mOdr);
            // Registered under mOdrId, the key that getCallback uses in onActivityResult and
            // onDestroy.
            TransactionManager.INSTANCE.putTran(mOdrId, tranService, mOdr, mRequestCode);

            TranTask task = new TranTask.SimpleTask();
            // This task gets only the order id; its other two arguments are null here.
            task.start(mOdrId, null, null);

            mIsStartingTran = true;
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The empty check covers a create that finished early without an order id.
        if (!TextUtils.isEmpty(mOdrId)) {
            TranService tranService = TransactionManager.getCallback(mOdrId);
            if (tranService != null) {
                tranService.release();
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String msg = AppHelper.decode("onR(est)ore*Ins+tan,ceS-tat.e");
        Logger.info(logTag, msg);
        mOdrId = savedInstanceState.getString(AppHelper.decode("odr(Id"));
        // Only the id and the flag are restored; mOdr is always taken from the intent in onCreate.
        mIsStartingTran = savedInstanceState.getBoolean(AppHelper.decode("isS(tar)tTr*ani+ng"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loading view is shown again on each resume if it is not currently visible.
        if (!loadingVisible) {
            showLoading();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String msg = AppHelper.decode("onS(ave)Ins*tan+ceS,tat-e");
        Logger.info(logTag, msg);
        String odrId = mOdrId;
        // These keys match the ones read in onCreate and onRestoreInstanceState.
        outState.putString(AppHelper.decode("odr(Id"), odrId);
        boolean isStartingTransaction = mIsStartingTran;
        outState.putBoolean(AppHelper.decode("isS(tar)tTr*ani+ng"), isStartingTransaction);
    }
}
