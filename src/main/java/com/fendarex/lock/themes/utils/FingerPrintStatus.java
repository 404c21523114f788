/*
 * Three fingerprint readiness states: unsupported, supported without enrolled fingers, or usable.
 */
package com.fendarex.lock.themes.utils;

public enum FingerPrintStatus {
    NOT_SUPPORT,
    NOT_YET_READY,
    READY_FOR_USE
    ;

    FingerPrintStatus() {
    }
}
