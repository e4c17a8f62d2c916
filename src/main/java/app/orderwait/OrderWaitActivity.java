/*
 * Shows a waiting screen built on EmptyListActivity, with its work delegated to a BankingPresenter
 * that gets this activity as both of its arguments. start() opens the screen for result with
 * request code 10001 and an order id extra, but only when the id is non-empty and the caller is
 * non-null. onCreate creates the presenter, asks it to load, then calls showContent and then
 * showLoading. Back press hides loading after the screen starts closing, and onDestroy passes
 * destruction on to the presenter.
 */
package app.orderwait;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.text.AppHelper;
import app.ui2.BaseTaskPresenter;
import app.ui2.EmptyListActivity;
import banking.ui.BankingPresenter;
import banking.ui.BankingPresenterBase;
import banking.ui.BankingPresenterView;
import com.alnera.video.vibe.R;

public class OrderWaitActivity extends EmptyListActivity implements BankingPresenterView<BankingPresenterBase> {
    public BankingPresenterBase presenter;

    public static void start(Activity activity, String str) {
        if (!TextUtils.isEmpty(str) && activity != null) {
            Intent intent = new Intent(activity, OrderWaitActivity.class);
            intent.putExtra(AppHelper.removeMarkers("ord(erI)d"), str);
            activity.startActivityForResult(intent, 10001);
        }
    }

    public final void stopPresenter() {
        BankingPresenterBase bankingPresenterBase = this.presenter;
        if (bankingPresenterBase != null) {
            bankingPresenterBase.showContent();
        }
    }

    /**
     * Answers with the presenter's getTitle(), or null before initPresenter has run.
     */
    @Override
    public final String getOrderId() {
        BankingPresenterBase bankingPresenterBase = this.presenter;
        if (bankingPresenterBase != null) {
            return bankingPresenterBase.getTitle();
        }
        return null;
    }

    /**
     * Creates the presenter only once, so a second call reuses it and just loads again.
     */
    public final void initPresenter() {
        if (this.presenter == null) {
            this.presenter = new BankingPresenter(this, this);
        }
        BankingPresenterBase bankingPresenterBase = this.presenter;
        getIntent();
        bankingPresenterBase.loadData();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        BankingPresenterBase bankingPresenterBase = this.presenter;
        if (bankingPresenterBase != null) {
            bankingPresenterBase.hideLoading();
        }
    }

    @Override
    public final int getEmptyText() {
        return R.string.fe4;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initPresenter();
        stopPresenter();
        BankingPresenterBase bankingPresenterBase = this.presenter;
        if (bankingPresenterBase != null) {
            bankingPresenterBase.showLoading();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseTaskPresenter bankingPresenterBase = this.presenter;
        if (bankingPresenterBase != null) {
            bankingPresenterBase.onDestroy();
        }
    }
}
