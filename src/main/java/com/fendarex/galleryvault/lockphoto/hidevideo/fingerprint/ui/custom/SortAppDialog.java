package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

/**
 * Holder of the sort keys that SortObj uses.
 */
public class SortAppDialog {

    public enum EnumSortApps {
        BY_NAME,
        ASCENDING
    }
}
