/*
 * Hosts a UpiPresenter on an EmptyListActivity screen and forwards lifecycle events to it.
 * onCreate builds the presenter if none exists and calls its loadData, then calls showContent
 * followed by showLoading. Back handling calls hideLoading after the default behaviour, and
 * onDestroy calls the presenter's onDestroy. getOrderId reports the presenter's title, or null
 * while no presenter exists.
 */
package app.pay.host;

import android.os.Bundle;

import com.alnera.video.vibe.R;

import app.ui2.EmptyListActivity;
import upi.ui.UpiPresenter;
import upi.ui.UpiPresenterBase;
import upi.ui.UpiPresenterView;

public class PresenterActivity extends EmptyListActivity implements UpiPresenterView<UpiPresenterBase> {
    public  UpiPresenterBase presenter;
    public static final int DEFAULT_FLAG=0;

    @Override
    public final String getOrderId() {
        return presenter != null ? presenter.getTitle() : null;
    }

    public final void releasePresenter() {
        if (presenter != null) {
            presenter.showContent();
        }
    }

    /**
     * 初始化 Presenter
     */
    public final void initPresenter() {
        // A presenter set beforehand is reused, so loadData runs on it instead of on a new one.
        if (presenter == null) {
            presenter = new UpiPresenter(this,this);
        }

        getIntent();
        presenter.loadData();
    }

    @Override
    public final void initViews() {
        super.initViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        releasePresenter();
        if (presenter != null) {
            presenter.showLoading();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public final int getEmptyText() {
        return R.string.fe7;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

}
