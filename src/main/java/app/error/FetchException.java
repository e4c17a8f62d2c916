/*
 * Checked IOException subtype that carries only a message, with no cause.
 */
package app.error;

import java.io.IOException;

public final class FetchException extends IOException {

    public FetchException(String message) {
        super(message);
    }

}
