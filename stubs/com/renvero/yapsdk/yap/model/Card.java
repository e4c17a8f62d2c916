// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): Card, a saved bank card in the card list. Written from
// the callers in this tree. Parcelable: CardPresenter reads the picked card with getParcelableExtra.
package com.renvero.yapsdk.yap.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Card extends HeaderListData implements Parcelable {
    private String cardId;
    private String maskedCard;
    private boolean addCard;

    public Card() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected Card(Parcel in) {
        name = in.readString();
        cardId = in.readString();
        maskedCard = in.readString();
        addCard = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cardId);
        dest.writeString(maskedCard);
        dest.writeInt(addCard ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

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
