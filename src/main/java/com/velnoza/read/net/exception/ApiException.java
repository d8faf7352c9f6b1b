package com.velnoza.read.net.exception;

/**
 * Thrown when the server answers with isSuccess false; getMessage() is the server's message, so
 * the subscribers pass it on to the user as it is. The flag is always false here and is not kept.
 */
public class ApiException extends RuntimeException {

    public ApiException(boolean isSuccess, String message) {
        super(message);
    }
}
