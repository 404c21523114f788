/*
 * Header data for a group of apps: a display name, a size that can be changed after construction,
 * and a showApps flag that starts true.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model;

public class GroupAppInfo {
    public int size;
    public String name;

    public boolean showApps = true;

    /**
     * The name comes first, then the size.
     */
    public GroupAppInfo(String appName, int appSize) {
        this.size = appSize;
        this.name = appName;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShowApps() {
        return showApps;
    }

    public void setShowApps(boolean showApps) {
        this.showApps = showApps;
    }
}
