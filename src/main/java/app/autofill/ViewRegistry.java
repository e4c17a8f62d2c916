package app.autofill;

import androidx.compose.ui.ExperimentalComposeUiApi;

import java.util.LinkedHashMap;

@ExperimentalComposeUiApi
public final class ViewRegistry {

    /**
     * A raw LinkedHashMap, so iteration follows insertion order.
     */
    public final LinkedHashMap entries = new LinkedHashMap();

}
