package com.dortador.https;

/**
 * Callback pair for a request: onSuccess gets the Gson-parsed result and onExceptionError gets the
 * exception thrown by the call.
 */
public interface ResponseListener<T> {

    void onSuccess(T data);

    void onExceptionError(Exception e);
}
