/*
 * An activity that hosts the payment dialog. On setup it reads a PaymentParamModel from the
 * launching intent's extras. It then replaces any dialog fragment already held under the payment
 * tag with a new PaymentDialog that carries the same model. Results delivered to the activity are
 * logged and forwarded to that dialog, which it finds again by the same tag.
 */
package com.alnera.video.vibe.internal.activity.pay;

import app.pay3.PaymentDialog;

import logging.Logger;

import app.text.AppHelper;

import app.buttons.ButtonHelpers;

import app.ui6.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;

public final class HalfPaymentActivity extends BaseActivity {

    @Override
    public final void releaseResources() {
        super.releaseResources();
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("hal(f p)aym*ent+ de,str-oy"));
    }

    @Override
    public final void initViews() {
        PaymentParamModel paymentParamModel;
        Bundle extras = getIntent().getExtras();
        // With no extras the model stays null, and the null is still put into the dialog's
        // arguments.
        if (extras != null) {
            paymentParamModel = (PaymentParamModel) extras.getSerializable(AppHelper.removeMarkers("key(_pa)ram"));
        } else {
            paymentParamModel = null;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentManager fragmentManager = supportFragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String str = "hal(f_p)aym*ent";
        String removeMarkers = AppHelper.removeMarkers(str);
        // Removing the fragment already held under this tag, for example one restored after the
        // activity was recreated, keeps a single dialog under the tag once the new one is added.
        Fragment existing = fragmentManager.findFragmentByTag(removeMarkers);
        if (existing != null) {
            fragmentTransaction.remove(existing);
        }
        Fragment paymentDialog = new PaymentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppHelper.removeMarkers("key(_pa)ram"), paymentParamModel);
        paymentDialog.setArguments(bundle);
        // Added without a container id, so the fragment is attached by tag alone.
        fragmentTransaction.add(paymentDialog, AppHelper.removeMarkers(str));
        // Commits even after the activity's state has been saved, so this change may not survive a
        // later state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.d20;
    }

    @Override
    public final void applyBackground() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger logger = Logger.INSTANCE;
        String str = "xhs(-lo)g";
        String removeMarkers = AppHelper.removeMarkers(str);
        Logger.info(removeMarkers, ButtonHelpers.appendPair("act( re)sul*t r+equ,est-Cod.e=", new StringBuilder(), requestCode, ",re(sul)tCo*de=", resultCode));
        String str2 = "hal(f_p)aym*ent";
        // Looks up the dialog by the same marked tag used in initViews. When no fragment is found,
        // the instanceof check fails and nothing is forwarded.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(AppHelper.removeMarkers(str2));
        if (existing instanceof PaymentDialog) {
            ((PaymentDialog) existing).onActivityResult(requestCode, resultCode, data);
        }
    }
}
