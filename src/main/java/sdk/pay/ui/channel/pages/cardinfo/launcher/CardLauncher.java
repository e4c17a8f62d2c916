package sdk.pay.ui.channel.pages.cardinfo.launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.card.ui.list.CardSelectActivity;
import app.text.AppHelper;

/**
 * Opens the card channel of an order: the card list (saved cards and the new-card entry) for the
 * order, for a result under request code 10003, as the other pay page opens it
 * (app.listing.NativeItemClickListener, type 9). Nothing opens without an activity or an order id.
 */
public final class CardLauncher {

    private CardLauncher() {
    }

    public static void start(Activity activity, String orderId) {
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(activity, CardSelectActivity.class);
        intent.putExtra(AppHelper.removeMarkers("odr(Id"), orderId);
        activity.startActivityForResult(intent, 10003);
    }
}
