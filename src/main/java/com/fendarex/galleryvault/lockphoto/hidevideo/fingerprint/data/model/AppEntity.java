/*
 * Mutable record for one app in a list: label, package name, description, icon, lock flag,
 * visibility and search flags, group, priority and type. Its natural order puts higher priority
 * first and breaks ties by name, ignoring case.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model;

import android.graphics.drawable.Drawable;

public class AppEntity implements Comparable<AppEntity> {
    public String name, packageName, description;
    public boolean isNeedLock;
    public Drawable icon;
    public GroupAppInfo groupAppInfo;
    /**
     * The default of -1 sorts an entry after any entry with priority 0 or more.
     */
    public int priority = -1;
    public boolean isIgnoreBySearch;
    public boolean isHideInAllList;
    public boolean isHideInLockList;
    public int appType;

    public boolean isHideInAllList() {
        return isHideInAllList;
    }

    public void setIsHideInAllList(boolean isHideInAllList) {
        this.isHideInAllList = isHideInAllList;
    }

    public boolean isHideInLockList() {
        return isHideInLockList;
    }

    public void setIsHideInLockList(boolean isHideInLockList) {
        this.isHideInLockList = isHideInLockList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNeedLock() {
        return isNeedLock;
    }

    public void setNeedLock(boolean needLock) {
        isNeedLock = needLock;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public GroupAppInfo getGroupAppInfo() {
        return groupAppInfo;
    }

    public void setGroupAppInfo(GroupAppInfo groupAppInfo) {
        this.groupAppInfo = groupAppInfo;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isIgnoreBySearch() {
        return isIgnoreBySearch;
    }

    public void setIgnoreBySearch(boolean isIgnoreBySearch) {
        this.isIgnoreBySearch = isIgnoreBySearch;
    }

    @Override
    public int compareTo(AppEntity other) {
        // For example, priorities 5 and 2 put the 5 first; with equal priorities "alpha" comes
        // before "Beta". On a tie both names must be non-null, or a NullPointerException is
        // thrown.
        if (this.priority > other.getPriority()) {
            return -1;
        } else if (this.priority < other.getPriority()) {
            return 1;
        } else {
            return this.name.compareToIgnoreCase(other.name);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
