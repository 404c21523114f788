package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db;

/**
 * Called back with the result of a database task.
 */
public interface DbListener<T> {
    void onSuccess(T result);
}
