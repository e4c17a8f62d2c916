/*
 * Maps Wire integers to SpayUnit currency constants. 0 is NONE, and 10 through 31 each name one of
 * 22 currency units, from USD at 10 to NGN at 31.
 */
package app.join;

import com.alnera.lib.pbspay.SpayUnit;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpayUnitAdapter extends EnumAdapter {
    public SpayUnitAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SpayUnit before any constant is returned.
        SpayUnit.Companion.getClass();
        // Zero is handled apart from the switch, which covers only the unbroken run from 10 to 31.
        if (i == 0) {
            return SpayUnit.SPAY_UNIT_NONE;
        }
        // The run has no gaps, and each number n picks case n, so 19 gives INR and 25 gives MXN.
        switch (i) {
            case 10:
                return SpayUnit.SPAY_UNIT_USD;
            case 11:
                return SpayUnit.SPAY_UNIT_AED;
            case 12:
                return SpayUnit.SPAY_UNIT_EGP;
            case 13:
                return SpayUnit.SPAY_UNIT_SAR;
            case 14:
                return SpayUnit.SPAY_UNIT_KWD;
            case 15:
                return SpayUnit.SPAY_UNIT_JOD;
            case 16:
                return SpayUnit.SPAY_UNIT_QAR;
            case 17:
                return SpayUnit.SPAY_UNIT_BHD;
            case 18:
                return SpayUnit.SPAY_UNIT_OMR;
            case 19:
                return SpayUnit.SPAY_UNIT_INR;
            case 20:
                return SpayUnit.SPAY_UNIT_IDR;
            case 21:
                return SpayUnit.SPAY_UNIT_IQD;
            case 22:
                return SpayUnit.SPAY_UNIT_TRY;
            case 23:
                return SpayUnit.SPAY_UNIT_PKR;
            case 24:
                return SpayUnit.SPAY_UNIT_BDT;
            case 25:
                return SpayUnit.SPAY_UNIT_MXN;
            case 26:
                return SpayUnit.SPAY_UNIT_CLP;
            case 27:
                return SpayUnit.SPAY_UNIT_AUD;
            case 28:
                return SpayUnit.SPAY_UNIT_CAD;
            case 29:
                return SpayUnit.SPAY_UNIT_PEN;
            case 30:
                return SpayUnit.SPAY_UNIT_MYR;
            case 31:
                return SpayUnit.SPAY_UNIT_NGN;
            default:
                // 1 through 9, anything above 31 and all negatives return null, the adapter's sign
                // for an unknown number.
                return null;
        }
    }
}
