/*
 * An unchecked exception that carries a server-reported failure message, which the observers show
 * as a toast.
 */
package com.eldabex.xiangcheng.data.exception;

public class HttpLoaderException  extends  RuntimeException{
    public HttpLoaderException(String message) {
        super(message);
    }
}
