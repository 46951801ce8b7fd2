/*
 * Reports an HTTP failure as an IOException whose message carries the status, e.g. message
 * "timeout" with 504 gives "timeout, status code: 504".
 */
package app.glideoptions;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(String message, int statusCode, @Nullable Throwable cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
