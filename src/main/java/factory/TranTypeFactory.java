package factory;

import android.text.TextUtils;

import payment.PaymentHandler;

/**
 * Builds the net-banking side of a tran type (the channel an order pays through), as
 * NetBankingActivity asks for it: the key its bank lists are cached under and the group they are
 * requested for. Both are the tran type itself, so the lists of two channels never mix.
 */
public final class TranTypeFactory {

    private TranTypeFactory() {
    }

    /** The lists of this tran type; null for an empty type, which the screen treats as unknown. */
    public static PaymentHandler create(String tranType) {
        if (TextUtils.isEmpty(tranType)) {
            return null;
        }
        return new TranTypeLists(tranType);
    }

    /** One tran type's bank lists. */
    static final class TranTypeLists implements PaymentHandler {
        private final String tranType;

        TranTypeLists(String tranType) {
            this.tranType = tranType;
        }

        @Override
        public String getRegionId() {
            return tranType;
        }

        @Override
        public String getListPath() {
            return tranType;
        }
    }
}
