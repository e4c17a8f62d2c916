package app.autofill;

import annotations.HiddenAnnotation;

/**
 * Declares no methods; AutofillTarget implements it.
 */
@ExperimentalComposeUiApi
public interface AutofillCallback {
}
