/*
 * Generic over T, so each reply's data keeps its own type. All three fields are read-only through
 * getters.
 */
package com.dratevel.entity;

/**
 * Envelope of every API reply: {"code":200,"message":"OK","data":...}.
 */
public class ResponseResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
