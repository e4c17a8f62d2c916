package common;

/**
 * Whether the permission dialogs keep their layout's default title, content and button texts
 * instead of the texts each dialog sets (PermissionDialogs.showAllPermissionsDialog). Nothing in
 * the app asks for the defaults, so each dialog's own texts apply.
 */
public final class DialogTexts {
    private DialogTexts() {
    }

    public static boolean useDefaults() {
        return false;
    }
}
