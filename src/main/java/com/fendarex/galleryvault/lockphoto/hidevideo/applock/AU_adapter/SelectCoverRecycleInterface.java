package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

/**
 * Receives the adapter position of a tapped cover from SelectCoverAdapter.
 */
public interface SelectCoverRecycleInterface {
    void onItemClick(int position);
}
