/*
 * Holds one insertion-ordered, raw-typed map, which starts empty.
 */
package app.autofill;

import annotations.HiddenAnnotation;

import java.util.LinkedHashMap;

@HiddenAnnotation
public final class ViewRegistry {

    public final LinkedHashMap entries = new LinkedHashMap();

}
