/*
 * Error payload that carries the Method of the call it answers and a text; Method.valueOf returns
 * that stored method instead of matching by class.
 */
package com.belrevan.ball.socket;

public class ErrorResponse extends BaseData {
    private Method mMethod;
    private String mMessage;

    public Method getMethod() {
        return mMethod;
    }

    public void setMethod(Method method) {
        mMethod = method;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
