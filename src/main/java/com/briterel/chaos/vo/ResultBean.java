/*
 * Generic response envelope: a status code, a message and an untyped result that callers must cast
 * or convert.
 */
package com.briterel.chaos.vo;

/**
 * 通用返回：result 可为字符串或对象
 */
public class ResultBean {
    private int status;
    private String msg;
    private Object result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
