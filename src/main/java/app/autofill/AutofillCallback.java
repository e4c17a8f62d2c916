package app.autofill;

import app.annotation.HiddenAnnotation;

/**
 * Declares no methods; AutofillTarget implements it.
 */
@HiddenAnnotation
public interface AutofillCallback {
}
