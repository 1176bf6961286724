/*
 * Plain holder for the server's reply: a code, a message and a data field that stays as raw JSON
 * text. toString prints all three.
 */
package com.lg.starboom.networke;

/**
 * The SDK server's answer wrapper; Data keeps the JSON text of whatever the server put there.
 */
public class ApiResult {
    private int Code;
    private String Message;
    /**
     * Nothing here parses this text; it stays a String whatever the call returned.
     */
    private String Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ApiResult{Code=" + Code + ", Message='" + Message + "', Data='" + Data + "'}";
    }
}
