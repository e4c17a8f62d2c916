/*
 * One object serves as three different callbacks (a billing acknowledgement listener, an adapter
 * item-click listener and a transform), and each method casts target and payload to the types it
 * needs. A given instance therefore only works for the callback whose types match what was passed
 * to the constructor. kind is stored, but no method here reads it. On acknowledgement the purchase
 * is reported, then either sent to the server, retried, or given up on after repeated failures. On
 * an item click the feed is turned into a preview list, an analytics event is dispatched and the
 * preview screen is started.
 */
package app.format;

import app.adapter.BaseAdapter;
import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.coroutine.intrinsics.CommonUtils;
import app.format.LogFormatter;
import app.live.ui3.BottomInsetListener;
import app.log3.FlagDefaults;
import app.pay.report.PayReport;
import app.pay.store.OrderGooglePlayResponse;
import app.support.Logger;
import app.text.AppHelper;

import billing.BillingManager;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import com.android.billingclient.api.Purchase;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import com.netease.nimlib.util.f;
import com.netease.nimlib.session.reliable.ReliableSessionManager;
import com.netease.nimlib.session.reliable.SessionReliableInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.android.billingclient.api.BillingResult;

// Shared callback: holds two captured objects and implements several listener
// interfaces. Its ExoPlayer analytics event (ListenerSet.Event, where `kind` selected the event),
// a library lambda that the app does not build, stands in the kept-out FormatLibraryInternals.java.
public final class MultiplexCallback implements BaseAdapter.OnItemClickListener, com.android.billingclient.api.AcknowledgePurchaseResponseListener, f.a {
    /**
     * Stored for callers; none of the methods here branch on it.
     */
    public final int kind;
    /**
     * Cast differently by each callback, so a mismatched type fails with ClassCastException at the
     * first line of that method.
     */
    public final Object target;
    public final Object payload;

    public MultiplexCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        BillingManager target = (BillingManager) this.target;
        Purchase payload = (Purchase) this.payload;
        Logger.LogTag logTag;
        Logger.LogTag logTag2;
        logTag = BillingManager.Companion.getLogger();
        BillingResult billingResult = result;
        // Response code 0 is the billing library's OK code; any other code counts as a failure.
        if (billingResult.getResponseCode() == 0) {
            int FLAG_DISABLED;
            PayReport payReport;
            FLAG_DISABLED = PayReport.FLAG_DISABLED;
            payReport = PayReport.INSTANCE;
            String str;
            str = target.getUserId();
            String str2;
            str2 = target.getAppKey();
            OrderGooglePlayResponse orderGooglePlayResponse;
            orderGooglePlayResponse = target.getOrderInfo();
            String event;
            event = AppHelper.removeMarkers("bil(lin)g_a*ckn+owl,edg-e_s.uc");
            String str3;
            // Only the first product is reported, and an empty products list throws
            // IndexOutOfBoundsException here.
            str3 = (String) payload.getProducts().get(0);
            String productId;
            // Despite its name, this holds the purchase token, which is passed in the sixth
            // position of reportPurchase.
            productId = payload.getPurchaseToken();
            String skuType;
            skuType = target.getSkuType((String) payload.getProducts().get(0));
            String skuType2;
            // On success, the code and message slots are filled with empty values; the failure
            // branch fills them with the response code and debug message.
            skuType2 = AppHelper.removeMarkers("");
            String str4;
            str4 = AppHelper.removeMarkers("");
            payReport.reportPurchase(str, str2, event, orderGooglePlayResponse, str3, productId, skuType, skuType2, str4);
            // The counter is reset before sending, so a later acknowledgement starts again from
            // zero failures.
            target.setAttemptCount(0);
            target.sendPurchaseToServer(payload);
        } else {
            // attemptCount lives on the BillingManager, not on this callback, so it counts
            // failures across repeated acknowledge calls.
            target.setAttemptCount(target.getAttemptCount() + 1);
            logTag2 = BillingManager.Companion.getLogger();
            // Worked trace from 0: the first failure makes the count 1 and retries, the second
            // makes it 2 and retries, and the third makes it 3 and gives up. That is three
            // acknowledge calls in all.
            if (target.getAttemptCount() < 3) {
                Logger.logError(logTag2, "acknowledging fail and retry, code: " + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage());
                target.acknowledgePurchase(payload);
            } else {
                // Reset before reporting, so the next purchase gets a fresh set of retries.
                target.setAttemptCount(0);
                Logger.logError(logTag2, "acknowledging fail, code: " + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage());
                int FLAG_DISABLED;
                PayReport payReport;
                FLAG_DISABLED = PayReport.FLAG_DISABLED;
                payReport = PayReport.INSTANCE;
                String str;
                str = target.getUserId();
                String str2;
                str2 = target.getAppKey();
                OrderGooglePlayResponse orderGooglePlayResponse;
                orderGooglePlayResponse = target.getOrderInfo();
                String event;
                event = AppHelper.removeMarkers("bil(lin)g_a*ckn+owl,edg-e_f.ail");
                String str3;
                str3 = (String) payload.getProducts().get(0);
                String productId;
                productId = payload.getPurchaseToken();
                String skuType;
                skuType = target.getSkuType((String) payload.getProducts().get(0));
                String valueOf;
                valueOf = String.valueOf(billingResult.getResponseCode());
                String str4;
                str4 = billingResult.getDebugMessage();
                payReport.reportPurchase(str, str2, event, orderGooglePlayResponse, str3, productId, skuType, valueOf, str4);
                // Passes code 6 and the same code and message text that was just logged.
                target.notifyCallback(6, StringUtils.concatWithInt("acknowledging fail, code: ", billingResult.getResponseCode(), " msg: ", billingResult.getDebugMessage()));
            }
        }
    }

    @Override
    public final void onItemClick(BaseAdapter adapter, View view, int position) {
        UserProfileActivity fragment = (UserProfileActivity) this.target;
        UserProfileActivity context = (UserProfileActivity) this.payload;
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        List<PreviewMediaData> mediaList = new ArrayList<PreviewMediaData>();
        // The list stops at the first item that fails to convert, so mediaList can be shorter than
        // the feed, and later feed positions have no preview entry.
        Iterator<ContentData> it = fragment.feedAdapter().items.iterator();
        while (it.hasNext()) {
            try {
                mediaList.add(it.next().toPreviewMediaData());
            } catch (Exception error) {
                LogFormatter.log("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), error, app.audio2.Logger.INSTANCE, AppHelper.removeMarkers("xhs(-lo)g"));
                break;
            }
        }
        int size = mediaList.size();
        // If the position lies past the converted items, the media type is empty. Example: with 5
        // feed items and a failure at index 2, mediaList has size 2, so position 3 gets an empty
        // type.
        String mediaType = (position >= size || mediaList.size() <= 0) ? AppHelper.removeMarkers("") : mediaList.get(position).getMediaType();
        // This indexes the feed, not mediaList, so the event still describes the clicked item when
        // conversion stopped early.
        ContentData content = fragment.feedAdapter().items.get(position);
        // A null item skips only the analytics event; the preview is still launched below.
        if (content != null) {
            EventRecord event = new EventRecord(AppHelper.removeMarkers("use(r_p)ro_*alb+um_,pre-vie.w"));
            BottomInsetListener.putTwoEntries(event, AppHelper.removeMarkers("tar(get)_ui*d"), fragment.targetUid, "alb(um_)typ*e", mediaType);
            String key = CallTextHelper.storeAndReturn("pro(fil)e", event, AppHelper.removeMarkers("fro(m"), "ite(m_i)d");
            ArrayList<ContentAttach> attachs = content.getAttachment();
            ContentAttach attach;
            String id;
            // Only the first attachment is read; a null or empty list, a null first attachment or
            // a null resource id all fall back to an empty id.
            if (attachs == null || attachs.isEmpty() || (attach = attachs.get(0)) == null || (id = attach.getResourceId()) == null) {
                id = AppHelper.removeMarkers("");
            }
            event.putParam(key, id);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
        }
        // Without userInfo, the call-capability flag is passed as null and the relation flag as
        // false. The relation flag is true only for an interviewee whose userInfo reports a
        // relation.
        PreviewMediaActivity.Launcher.start(context, Integer.valueOf(position), mediaList, false, fragment.targetUid, fragment.userInfo != null ? Boolean.valueOf(fragment.userInfo.getCanExperienceCall()) : null, CommonUtils.isInterviewee() && fragment.userInfo != null && fragment.userInfo.hasRelation(), AppHelper.removeMarkers("fro(m_p)rof*ile"), 24);
    }

    /**
     * Delegates entirely and returns whatever collectParentIds produces.
     */
    @Override
    public final Object transform(Object result) {
        // The target and the incoming result must both be SessionReliableInfo, and the payload must be a
        // List.
        return ReliableSessionManager.collectParentIds((SessionReliableInfo) this.target, (List) this.payload, (SessionReliableInfo) result);
    }
}
