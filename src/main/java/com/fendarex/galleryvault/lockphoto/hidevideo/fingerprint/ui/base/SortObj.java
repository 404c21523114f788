package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.SortAppDialog;

/**
 * Holds one sort choice as two values of SortAppDialog.EnumSortApps: type is the sort key and
 * condition is the direction, with defaults BY_NAME and ASCENDING.
 */
public class SortObj {

    public SortAppDialog.EnumSortApps type = SortAppDialog.EnumSortApps.BY_NAME;

    public SortAppDialog.EnumSortApps getCondition() {
        return condition;
    }

    public SortAppDialog.EnumSortApps condition = SortAppDialog.EnumSortApps.ASCENDING;

    public SortObj() {
    }

    public SortAppDialog.EnumSortApps getType() {
        return type;
    }

    public SortObj(SortAppDialog.EnumSortApps type, SortAppDialog.EnumSortApps condition) {
        // Both values are stored as given, with no check of which kind each one is.
        this.type = type;
        this.condition = condition;
    }
}
