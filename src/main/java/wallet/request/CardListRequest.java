/*
 * Parses card-list responses whose top-level int value decides whether the body is mapped directly
 * or its data field is decrypted first. parseResponse delegates to parseCardList, then lets the
 * request's own status field override the result's status. Any parse or decrypt failure yields
 * null instead of an exception.
 */
package wallet.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvero.yapsdk.yap.network.response.CardListResponse;

import app.request2.ApiRequest;
import app.request2.CardUtils;
import app.request2.RequestData;

import org.json.JSONObject;

public final class CardListRequest extends ApiRequest {
    public static final int defaultStatus = 0;

    public CardListRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        CardListResponse parsedResponse = null;
        try {
            CardListResponse cardListResponse = parseCardList(response);
            parsedResponse = cardListResponse;
            // When this.status is 1, status 1 is forced onto the result even if the body's int
            // differed.
            if (this.status == 1 && cardListResponse != null) {
                parsedResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }

    /**
     * Returns null if the body is not JSON, lacks the int, decrypts to empty text, or Gson throws.
     * Otherwise the mapped object gets that int through setStatus. For example, an int of 0 maps
     * the raw body, and an int of 1 maps only the decrypted payload.
     */
    public final CardListResponse parseCardList(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt(removeMarkers("sta(tus"));
            Gson gson = this.gson;
            CardListResponse cardListResponse = null;
            if (i != 1) {
                cardListResponse = gson.fromJson(str, getResponseClass());
            } else {
                String decryptSafely = CardUtils.decryptSafely(jSONObject.getString(removeMarkers("dat(a")));
                if (!TextUtils.isEmpty(decryptSafely)) {
                    // The decrypted text is wrapped between a fixed prefix and suffix, so Gson
                    // parses a one-field object that holds the payload.
                    CardListResponse cardListResponse2 = gson.fromJson(removeMarkers("{\"d(ata)\":") + decryptSafely + removeMarkers("}"), getResponseClass());
                    cardListResponse = cardListResponse2;
                }
            }
            if (cardListResponse != null) {
                cardListResponse.setStatus(i);
            }
            return cardListResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
