package constants;

/**
 * Holds the shared text that ModeClickListener reads on a click in a non-zero mode (it keeps the
 * value in a local and uses it no further). Nothing in the tree sets it, so it stays null.
 */
public final class ConstantHolder {
    public static String text;

    private ConstantHolder() {
    }
}
