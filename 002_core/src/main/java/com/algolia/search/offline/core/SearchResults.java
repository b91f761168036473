package com.algolia.search.offline.core;

/**
 * Search results.
 */
public class SearchResults {

    /** HTTP status code. */
    protected int statusCode;

    /**
     * Returns the HTTP status code.
     *
     * @return HTTP status code (e.g. 200)
     */
    public int getStatusCode() {
        return statusCode;
    }

    /** Data is UTF-8 encoded. In case of success, it is a Json object. */
    protected byte[] data;

    /**
     * Returns the body of the HTTP response.
     *
     * @return body of the HTTP response (e.g. { "hits": [...] , ...})
     */
    public byte[] getData() {
        // Returns the array itself, not a copy; the bytes are UTF-8, so decode them as UTF-8
        // before parsing the JSON.
        return data;
    }

    /** Description of the error (if any) */
    protected String errorMessage;

    /**
     * Returns the description of the error that occurred, if any.
     *
     * @return The description of the error that occurred, if any.
     */
    public String getErrorMessage() {
        // Null unless a message was set.
        return errorMessage;
    }
}
