/*
 * Declares checks that take a string and return a boolean, a View attachment, and a send over a
 * list of BatchGiftDetails that reports success as a boolean.
 */
package app.live3;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails;

import java.util.List;

public interface BatchGiftHandler {

    boolean canSend(String giftWarnToastStr);

    void attachView(View view);

    boolean isGiftAllowed(String text);

    boolean sendBatchGifts(String text, List<BatchGiftDetails> details);
}
