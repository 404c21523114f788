package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

/**
 * Declares no methods; adapters cast it to its concrete implementation to deliver clicks.
 */
public interface SelectCoverRecycleInterface {
}
