/*
 * Callbacks for an unlock screen: a confirmed or wrong password, a forgotten password, and
 * successful authentication.
 */
package com.fendarex.lock.themes.custom;

public interface CheckAuthenUnlockListener {
    void onPasswordConfirmed(String password);

    void forgotPassword();

    void onPasswordNotCorrect(String password);

    void onAuthenSuccess();
}
