// Stand-in for xUtils' HttpException: the error HttpUtils hands to onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * No status code is kept, unlike xUtils' getExceptionCode.
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
