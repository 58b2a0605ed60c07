package com.example.myapplication.model;

/**
 * The server's answer envelope: a status code, a message and the payload.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
