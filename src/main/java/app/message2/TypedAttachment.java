/*
 * Sets the type code at construction and requires a summary.
 */
package app.message2;

public abstract class TypedAttachment extends BaseAttachment {
    public TypedAttachment(int type) {
        this.type = type;
    }

    public abstract String getSummary();
}
