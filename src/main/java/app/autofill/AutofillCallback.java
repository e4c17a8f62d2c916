/*
 * Marker interface with no members, implemented by AutofillTarget.
 */
package app.autofill;

import annotations.HiddenAnnotation;

@HiddenAnnotation
public interface AutofillCallback {
}
