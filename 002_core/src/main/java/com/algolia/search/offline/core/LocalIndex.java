package com.algolia.search.offline.core;

import android.support.annotation.NonNull;

/**
 * A Local Index.
 *
 * <p>Represents an Index stored on the filesystem
 * and on which offline operations can be performed.
 */
public class LocalIndex {

    static {
        // Loads the native library when the class is initialized, before any constructor or native
        // method runs; if it cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("algoliasearchofflinecore");
    }

    /**
     * Constructor.
     *
     * @param path local directory where the index is stored.
     * @param appID Algolia application ID.
     * @param indexName the name of the targeted index.
     */
    public LocalIndex(@NonNull String path, @NonNull String appID, @NonNull String indexName) {
        // Native setup runs on every construction and is released only by term in finalize.
        init(path, appID, indexName);
    }

    /**
     * Destructor.
     *
     * @throws Throwable in case of failure.
     */
    @Override
    public void finalize() throws Throwable {
        // Native resources are freed only when the garbage collector finalizes this object, then
        // the superclass finalizer runs.
        term();
        super.finalize();
    }

    private native void init(@NonNull String path, @NonNull String appID, @NonNull String indexName);
    private native void term();

    /** Check if the local index exists. */
    public native boolean exists();

    /**
     * Perform Remote operations and store the result on the local host.
     *
     * @param settings Index settings.
     * @param jsonQueries Array of Json queries (as strings) of operations to be performed.
     * @param noErrors Silent errors.
     * @return 0 if operation succeeded, error code otherwise.
     */
    public native int build(@NonNull String settings, @NonNull String[] jsonQueries, boolean noErrors);

    /**
     * Search withing the local index.
     *
     * @param requestOptions Search parameters.
     * @return Search results.
     */
    public native SearchResults search(@NonNull String requestOptions);

    /**
     * Browse withing the local index.
     *
     * @param requestOptions Browse parameters.
     * @return Browse results.
     */
    public native SearchResults browse(@NonNull String requestOptions);

    /** Handle to the native object, managed by native code. */
    private long nativeSelf;
}
