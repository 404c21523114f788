package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

/**
 * Declares no members, so it is used only as a type.
 */
public interface NetworkConnectResult {
}
