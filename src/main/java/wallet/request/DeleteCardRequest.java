/*
 * Handles the delete-card response. parseResponse casts the inherited parse result to
 * DeleteCardResponse, forces status 1 when the request's status field is 1, and returns null on
 * any exception.
 */
package wallet.request;

import android.content.Context;

import com.renvero.yapsdk.yap.network.response.DeleteCardResponse;

import app.request2.ApiRequest;
import app.request2.RequestData;

public final class DeleteCardRequest extends ApiRequest {
    public static final int defaultStatus = 0;

    public DeleteCardRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        DeleteCardResponse parsedResponse = null;
        try {
            // A result of the wrong type throws ClassCastException, which the catch turns into
            // null.
            DeleteCardResponse deleteCardResponse = (DeleteCardResponse) super.parseResponse(response);
            parsedResponse = deleteCardResponse;
            if (this.status == 1 && deleteCardResponse != null) {
                parsedResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }
}
