package com.velnoza.read.net.api;

/**
 * The server's common reply: a success flag, a message for the user and the data. data is null
 * when the call carries none, and may be a plain Boolean (like and collect answer the new state).
 */
public class ApiResponse<T> {

    private boolean isSuccess;
    private String message;
    private T data;

    public boolean getSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
