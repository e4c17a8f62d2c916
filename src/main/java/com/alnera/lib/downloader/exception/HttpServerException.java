/*
 * An IOException subtype with no added state or constructors.
 */
package com.alnera.lib.downloader.exception;

import java.io.IOException;

public class HttpServerException extends IOException {
}
