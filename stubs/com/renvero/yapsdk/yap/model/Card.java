// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): Card, a saved bank card in the card list. Written from
// the callers in this tree.
package com.renvero.yapsdk.yap.model;

public class Card extends HeaderListData {
    private String cardId;
    private String maskedCard;
    private boolean addCard;

    public Card() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }

    /** Whether this row is the "add a card" entry rather than a saved card. */
    public boolean isAddCard() {
        return addCard;
    }

    public void setAddCard(boolean addCard) {
        this.addCard = addCard;
    }
}
