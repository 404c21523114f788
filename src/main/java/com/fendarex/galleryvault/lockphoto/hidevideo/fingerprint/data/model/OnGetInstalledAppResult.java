/*
 * Callback that receives a list of apps and whether it came from a cache.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model;

import java.util.List;

public interface OnGetInstalledAppResult {
    void onGetInstalledAppsSuccess(List<AppEntity> apps, boolean fromCache);
}
