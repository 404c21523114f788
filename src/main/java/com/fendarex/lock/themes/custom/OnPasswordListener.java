/*
 * Progress callbacks for code entry: start, each new input length, and the full code.
 */
package com.fendarex.lock.themes.custom;

public interface OnPasswordListener {
    void onPasswordStart();
    void onPasswordDetected(String password);
    void onPasswordInput(int length);
}
