package com.algolia.search.offline.core;

/**
 * The fields have no setters; instances come back from the native LocalIndex methods.
 */
public class Response {
    /**
     * The response status code.
     */
    protected int statusCode;

    /**
     * The response body.
     */
    protected byte[] data;

    /**
     * The error message in case of an error.
     */
    protected String errorMessage;

    /**
     * @return statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return data
     */
    public byte[] getData() {
        // Returns the array itself, not a copy.
        return data;
    }

    /**
     * @return errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
