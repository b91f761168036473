package com.algolia.search.offline.core;

import android.support.annotation.NonNull;

/**
 * The LocalIndex bridges the Java API to the C++ search index.
 */
 public class LocalIndex {
     // This is used to pass the C++ object to native methods.
     private long nativeSelf;

     // Loads the SDK library on first access
    static{
        // The static block runs when the class is initialized, before any native method can be
        // called; loading the same library again from Sdk is ignored by the JVM.
        System.loadLibrary("algoliasearchofflinecore");
    }

    // Triggers the C++ object initialization.
    public LocalIndex(@NonNull String dataDir, @NonNull String appID, @NonNull String indexName) {
        // Native initialization runs in the constructor, so each instance is set up before any
        // other method can be called on it.
        this.init(dataDir, appID, indexName);
    }

    @Override
    public void finalize() throws Throwable {
        // Native cleanup runs only when the collector finalizes this object, at most once, and
        // before the superclass finalizer.
        this.term();
         super.finalize();
    }

   /**
    * Initializes and terminates the native LocalIndex.
    */
     private native void init(@NonNull String dataDir, @NonNull String appID,  @NonNull String indexName);
     private native void term();

    /**
     * Save objects in the index.
     * @param settings JSON formatted index settings.
     * @param objects Objects to save.
     * @param append Append save objects instead of replacing the existing index.
     * @param compressionTypes compression-types of objects to compress.
     */
     public native int build(String settings,  @NonNull String[] objects, boolean append, String[] compressionTypes);

     /**
     * Obtains the index settings.
     * @return Settings object in JSON.
     */
     public native Response getSettings();

    /**
     * Search the on-device index.
     * @param query JSON formatted search query.
     * @return JSON formatted search response.
     */
     public native Response search(@NonNull String query);

    /**
     * Browse the on-device index.
     * @param query JSON formatted browse query.
     * @return JSON formatted browse response.
     */
     public native Response browse(@NonNull String query);

    /**
     * Get objects from the on-device index.
     * @param objectIDs IDs of the objects to retrieve.
     * @param attributesToRetrieve Attributes to retrieve.
     * @return Response containing the objects.
     */
     public native Response getObjects(@NonNull String[] objectIDs, String attributesToRetrieve);

    /**
     * Checks if the on-device index exists.
     * @return true if the index exists,
     */
     public native boolean exists();

 }
