package androidx.appcompat.app;

/**
 * An R8-merged lambda class of the app (no library class), as EW beside it and K3 (MAPPING.md).
 * Its four callers use kind 5 only, and only as a holder: SimpleTranActivity and NativePayActivity
 * put themselves (a TranCallback) in iZ and hand it to TranService, whose TranProcessor reads iZ
 * back as its listener. Nothing runs it, so it carries no other case.
 */
public final class aUu {
    /** Which merged lambda this is (5: the transaction-callback holder). */
    public final int kind;
    /** The captured value: the activity that hears the transaction's callbacks. */
    public Object iZ;

    public aUu(int kind) {
        this.kind = kind;
    }
}
