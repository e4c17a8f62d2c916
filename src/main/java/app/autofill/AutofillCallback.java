package app.autofill;

import androidx.compose.ui.ExperimentalComposeUiApi;

/**
 * Declares no methods; AutofillTarget implements it.
 */
@ExperimentalComposeUiApi
public interface AutofillCallback {
}
