/*
 * Contract the card-entry presenter adds to BaseView: reading the intent, validating input,
 * submitting or deleting a card and reporting payment flows.
 */
package cardui;

import android.content.Intent;

import base.BaseView;

public interface CardView2 extends BaseView {


    void submitCard(String cardHolderName, String cardNumber, String monthStr, String yearStr, String cvvStr);
    void updateSubmitState(String cardHolderName, String cardNumber, String monthStr, String yearStr,  String cvvStr);
    void deleteCard();
    void loadIntent(Intent intent);
    void startSmsFlow();
    void startVerifyFlow();
}
