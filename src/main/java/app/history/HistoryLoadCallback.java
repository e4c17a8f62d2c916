/*
 * Receives the restored last-used payment option and places it in the history screen's list.
 * onSuccess inserts the entry plus a header at the slot given by the presenter's history priority.
 * It then records an analytics event describing the order and the chosen option. onHistoryLoadFail
 * only logs, and the presenter calls it whenever the stored option cannot be restored.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.model.TranOdr;

import java.util.ArrayList;

import app.listing.NativeAdapter;
import app.payment.report.ConfigKeys;
import app.payment.report.NativeListHelper;
import app.payment.report.PayReporter;
import app.text.AppHelper;
import analytics2.EventLogger;
import androidx.activity.ComponentActivity;
import app.util6.Logger;

public final class HistoryLoadCallback implements NativeListHelper.Listener {
    public final HistoryPresenter presenter;

    public HistoryLoadCallback(HistoryPresenter historyPresenter) {
        this.presenter = historyPresenter;
    }

    /**
     * Static, so the presenter can log a failed restore without an instance.
     */
    public static void onHistoryLoadFail() {
        Logger.info(HistoryPresenter.LOG_TAG, AppHelper.removeMarkers("sta(rtL)oad*His+tor,y o-nFa.il"));
    }

    public final void onSuccess(NativeListData nativeListData) {
        Logger.info(HistoryPresenter.LOG_TAG, AppHelper.removeMarkers("sta(rtL)oad*His+tor,y o-nSu.cce/ss 0:") + nativeListData.data);
        HistoryPresenter historyPresenter = this.presenter;
        // A destroyed presenter has no view, so nothing is inserted or logged.
        HistoryView historyView = historyPresenter.view;
        if (historyView != null) {
            // historyPriority was recorded by rebuildList from the enabled view type 0 config
            // entry, or is -1 when none was seen.
            int i = historyPresenter.historyPriority;
            HistoryFragment historyFragment = (HistoryFragment) historyView;
            NativeAdapter nativeAdapter = historyFragment.adapter;
            int position = 0;
            if (nativeAdapter != null) {
                RecyclerView recyclerView = historyFragment.recyclerView;
                ArrayList list = nativeAdapter.items;
                int size = list.size();
                // Insert the history entry and its header where the history priority places it
                while (true) {
                    // Stops at the first item with a strictly higher priority, so the entry lands
                    // after items of equal priority; for example, priorities 1, 3 and 5 with i = 3
                    // give position 2.
                    if (position >= size) {
                        break;
                    } else if (i < ((NativeListData) list.get(position)).priority) {
                        break;
                    } else {
                        position++;
                    }
                }
                if (position > list.size()) {
                    position = list.size();
                }
                // Both adds use the same index, so the header added second pushes the entry down
                // by one and ends up directly above it.
                list.add(position, nativeListData);
                // The header is an enabled view type 0 row carrying the same priority as the
                // entry.
                list.add(position, new NativeListData.Builder(0, nativeAdapter.resources.getString(R.string.ffo)).priority(i).enable(1).build());
                nativeAdapter.notifyItemRangeInserted(position, 2);
                // Scrolling to the top keeps a header inserted at the very start in view.
                if (position == 0 && list.size() > 0 && recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
            ComponentActivity hostActivity = historyPresenter.listener;
            TranOdr tranOdr = historyPresenter.tranOdr;
            Logger.LogTag logTag = PayReporter.logger;
            // The analytics event needs both the order and a live activity.
            if (tranOdr != null && hostActivity != null) {
                String str = "";
                // When PayReporter.isOffMainThread is true, the event is dropped after an error
                // log.
                if (PayReporter.isOffMainThread()) {
                    Logger.error(PayReporter.logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
                    return;
                }
                String removeMarkers = AppHelper.removeMarkers(str);
                str = AppHelper.removeMarkers(str);
                // The view type picks the event's option label and name: type 3 uses the item code
                // as the name, types 5 and 7 use its data, and other types keep the defaults
                // computed above.
                int viewType = nativeListData.viewType;
                if (viewType != 3) {
                    if (viewType != 5) {
                        if (viewType == 7) {
                            removeMarkers = AppHelper.removeMarkers("net(_ba)nki*ng");
                            str = nativeListData.data;
                        }
                    } else {
                        removeMarkers = AppHelper.removeMarkers("wal(let)s");
                        str = nativeListData.data;
                    }
                } else {
                    removeMarkers = AppHelper.removeMarkers("upi");
                    str = nativeListData.code;
                }
                EventLogger instance = EventLogger.getInstance();
                String uid = tranOdr.getUid();
                // Thirteen key and value pairs: order fields from the TranOdr getters, the
                // ConfigKeys extra pair, then the option label and name chosen above.
                Object[] objArr = new Object[26];
                objArr[0] = ConfigKeys.midKey;
                objArr[1] = tranOdr.getMid();
                objArr[2] = ConfigKeys.orderIdKey;
                objArr[3] = tranOdr.getmOdrId();
                objArr[4] = AppHelper.removeMarkers("uid");
                objArr[5] = tranOdr.getUid();
                objArr[6] = AppHelper.removeMarkers("amo(unt");
                objArr[7] = tranOdr.getTranAmt();
                objArr[8] = AppHelper.removeMarkers("uni(t");
                objArr[9] = tranOdr.getUnit();
                objArr[10] = AppHelper.removeMarkers("pho(ne");
                objArr[11] = tranOdr.getPhoneNumber();
                objArr[12] = AppHelper.removeMarkers("cal(lba)ck_*url");
                objArr[13] = tranOdr.getCallbackUrl();
                objArr[14] = AppHelper.removeMarkers("cha(nne)l_i*d");
                objArr[15] = tranOdr.getChannelId();
                objArr[16] = ConfigKeys.orderNameKey;
                objArr[17] = tranOdr.getOdrName();
                objArr[18] = AppHelper.removeMarkers("che(cks)um");
                objArr[19] = tranOdr.getChecksum();
                objArr[20] = ConfigKeys.extraKey;
                objArr[21] = ConfigKeys.extraValue;
                objArr[22] = AppHelper.removeMarkers("pay(_ty)pe_*nam+e");
                objArr[23] = removeMarkers;
                objArr[24] = AppHelper.removeMarkers("pay(_or)der*_na+me");
                objArr[25] = str;
                // The user id is passed both as its own argument and inside the pairs.
                instance.log2(hostActivity, AppHelper.removeMarkers("rec(ent)ly_*op_+con,ten-t"), uid, objArr);
            }
        }
    }
}
