/*
 * A serializable name and value pair held in a ParamList; the value may be null.
 */
package analytics2;

import java.io.Serializable;

public final class NameValue implements Serializable {
    private static final long serialVersionUID = 9190718854844122495L;
    public String name;
    public String value;
}
