package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db;

/**
 * Declares no methods, so callers cast it to a concrete listener type before calling back.
 */
public interface DbListener<T> {

}
