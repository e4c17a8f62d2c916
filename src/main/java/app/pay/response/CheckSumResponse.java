package app.pay.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the cancel-checksum request (BillingManager's cancel flow, read by
 * CancelChecksumCallback): a status response like the other pay responses that carries the
 * checksum the follow-up cancel notification sends back under the same "checksum" key.
 * CancelChecksumCallback treats an empty checksum as the end of the flow, so a reply without one
 * reads as empty, never null.
 */
public class CheckSumResponse extends ResultStatusResponse {
    @SerializedName("checksum")
    private String checkSum = "";

    public final String getCheckSum() {
        return checkSum == null ? "" : checkSum;
    }
}
