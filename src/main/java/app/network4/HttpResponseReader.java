/*
 * Wraps an open HttpURLConnection so the caller can close it as a Closeable and, after a request,
 * get a readable description of a failed response. readErrorBody returns null for any 2xx status.
 * For any other status it joins the URL, the status code and every line of the error stream into
 * one string. If reading fails with an IOException, it returns only that exception's message.
 */
package app.network4;

import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpResponseReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponseReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }

    public final String readErrorBody() {
        HttpURLConnection connection = this.connection;
        try {
            // Integer division maps every code from 200 to 299 to 2. If getResponseCode throws
            // here, the check is skipped and the error path below is tried anyway.
            if (connection.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException e) {
            // Ignored
        }
        try {
            StringBuilder error = new StringBuilder(AppHelper.removeMarkers("Una(ble) to* fe+tch, "))
                    .append(connection.getURL())
                    .append(AppHelper.removeMarkers(". F(ail)ed *wit+h "))
                    .append(connection.getResponseCode())
                    .append(AppHelper.removeMarkers("\n"));
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getErrorStream()));
            try {
                StringBuilder stream = new StringBuilder();
                String s;
                // readLine strips line terminators, so a newline is added back after each line; a
                // non-empty body therefore always ends with a newline.
                while ((s = reader.readLine()) != null) {
                    stream.append(s).append('\n');
                }
                return error.append(stream.toString()).toString();
            } catch (Throwable e) {
                throw e;
            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                    // Ignored.
                }
            }
        } catch (IOException e1) {
            Logger.warning(AppHelper.removeMarkers("get( er)ror* fa+ile,d "), e1);
            // On this path the result is just the exception message, without the URL and status
            // prefix.
            return e1.getMessage();
        }
    }
}
