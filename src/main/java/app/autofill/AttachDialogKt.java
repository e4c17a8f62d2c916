package app.autofill;

/**
 * The content type of an autofill node: what kind of data a field takes. StringSetHolder is the
 * Android form of it, carrying the field's Android autofill hints. Callers read no members.
 */
public interface AttachDialogKt {
}
