/*
 * Receives the result of the saved recent-method check that NativePayController.loadHistory
 * starts, and adds a found method to the payment page's list. On success it inserts two rows into
 * the adapter's items, a header row and the method, at the place the controller's recentIndex
 * picks. It then logs an analytics event built from the controller's order. Each step reads the
 * controller's fields when the callback runs, so once the controller's onDestroy has cleared
 * pageView the success path does nothing. Failure only writes a log line.
 */
package app.pay.history;

import androidx.recyclerview.widget.RecyclerView;

import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.util.HistoryUtils;
import com.base.paysdk.pay.util.PayUtils;
import com.alnera.video.vibe.R;

import analytics2.EventLogger;

import app.support.Logger;

import app.text.AppHelper;

import androidx.activity.ComponentActivity;

import pay.ui2.PayItemAdapter;

import java.util.ArrayList;

public final class HistoryLoadListener implements HistoryUtils.Callback2 {
    public final NativePayController payController;

    /**
     * Keeps the controller itself rather than its field values, so later changes, such as
     * onDestroy nulling the page and activity, are seen when the callback runs.
     */
    public HistoryLoadListener(NativePayController nativePayController) {
        this.payController = nativePayController;
    }

    public final void onHistoryLoaded(PayMethod2 payMethod2) {
        Logger.logInfo(NativePayController.TAG, AppHelper.removeMarkers("sta(rtL)oad*His+tor,y o-nSu.cce/ss 0:") + payMethod2.name);
        NativePayController nativePayController = this.payController;
        PaymentView paymentView = nativePayController.pageView;
        if (paymentView != null) {
            // recentIndex is the priority of the enabled type-0 history record, or -1 when
            // loadHistory saw none.
            int recentIndex = nativePayController.recentIndex;
            PayItemAdapter payItemAdapter = ((PaymentFragment) paymentView).adapter;
            if (payItemAdapter != null) {
                RecyclerView recyclerView = ((PaymentFragment) paymentView).recyclerView;
                ArrayList<PayMethod2> list = payItemAdapter.items;
                int i = 0;
                int i2 = 0;
                // Finds the first item whose priority is greater than recentIndex, so items with
                // equal priority stay before the insert point. With priorities [1, 2, 5] and
                // recentIndex 3, the loop stops at i2 = 2. If no item is larger, it ends at
                // list.size() and the rows go at the end.
                while (true) {
                    if (i2 < list.size()) {
                        if (recentIndex < list.get(i2).priority) {
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
                i = i2;
                if (i > list.size()) {
                    i = list.size();
                }
                // Both inserts use index i, so the header added next lands in front of payMethod2.
                // [1, 2, 5] becomes [1, 2, header, payMethod2, 5].
                list.add(i, payMethod2);
                // The header row is type 0, the same type loadHistory treats as the recent slot,
                // with a fixed string resource as its name and recentIndex as its priority.
                PayMethod2.PayMethodBuilder builder = new PayMethod2.PayMethodBuilder(0, payItemAdapter.resources.getString(R.string.fju));
                builder.priority = recentIndex;
                builder.enable = 1;
                list.add(i, builder.build());
                // One range notification covers both new rows instead of a full data-set refresh.
                payItemAdapter.notifyItemRangeInserted(i, 2);
                // When the rows went to the top, scrolling to position 0 brings them into view.
                if (i == 0 && list.size() > 0 && recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
            // The event needs both the order and the host activity, and onDestroy nulls the
            // activity, which skips it.
            ComponentActivity hostActivity = nativePayController.activity;
            PayOrder payOrder = nativePayController.payOrder;
            Logger.LogTag logTag = PayUtils.logTag;
            if (payOrder != null && hostActivity != null) {
                // Off the main thread this logs an error and returns, but the rows above have
                // already been inserted.
                if (!PayUtils.isMainThread()) {
                    Logger.logError(PayUtils.logTag, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
                    return;
                }
                String removeMarkers = AppHelper.removeMarkers("");
                String payOrderName = AppHelper.removeMarkers("");
                // Types 3, 5 and 7 each set a pay-type label and a reported name: type 3 reports
                // the method's code, types 5 and 7 its name. Any other type leaves both at their
                // initial values.
                int i3 = payMethod2.type;
                if (i3 != 3) {
                    if (i3 != 5) {
                        if (i3 == 7) {
                            removeMarkers = AppHelper.removeMarkers("net(_ba)nki*ng");
                            payOrderName = payMethod2.name;
                        }
                    } else {
                        removeMarkers = AppHelper.removeMarkers("wal(let)s");
                        payOrderName = payMethod2.name;
                    }
                } else {
                    removeMarkers = AppHelper.removeMarkers("upi");
                    payOrderName = payMethod2.code;
                }
                // Arguments after the uid alternate key and value: order fields first, then a
                // fixed SDK tag and the two values chosen above.
                EventLogger.getInstance().log2(hostActivity, AppHelper.removeMarkers("rec(ent)ly_*op_+con,ten-t"), payOrder.getUid(), AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(), AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(), AppHelper.removeMarkers("uid"), payOrder.getUid(), AppHelper.removeMarkers("amo(unt"), payOrder.getPayAmount(), AppHelper.removeMarkers("uni(t"), payOrder.getUnit(), AppHelper.removeMarkers("pho(ne"), payOrder.getPhoneNumber(), AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder.getCallbackUrl(), AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder.getChannelId(), AppHelper.removeMarkers("ord(er_)nam*e"), payOrder.getOrderName(), AppHelper.removeMarkers("che(cks)um"), payOrder.getChecksum(), AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"), AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), removeMarkers, AppHelper.removeMarkers("pay(_or)der*_na+me"), payOrderName);
            }
        }
    }

    /**
     * Only logs. No row is added and the list stays as loadHistory left it.
     */
    public final void onHistoryFailed() {
        Logger.logInfo(NativePayController.TAG, AppHelper.removeMarkers("sta(rtL)oad*His+tor,y o-nFa.il"));
    }
}
