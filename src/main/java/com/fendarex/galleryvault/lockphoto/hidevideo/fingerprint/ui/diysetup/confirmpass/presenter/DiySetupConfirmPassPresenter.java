/*
 * Drives the two-entry passcode check: the first detected passcode is stored, and each later one
 * is compared with it, with the outcome reported to the view. savePassword then saves the
 * passcode, the photo URIs as JSON and the theme data. The intent given through setIntent selects
 * the primary or secondary set of saves, so it must be set before savePassword runs.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.obj.MediaObj;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.fendarex.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class DiySetupConfirmPassPresenter extends BasePresenter<DiySetupConfirmPassMvpView> {
    public final int STATE_CONFIRMING = 2;
    public final int STATE_INITIALIZING = 1;
    /**
     * Starts in STATE_INITIALIZING and moves to STATE_CONFIRMING after the first entry; no code
     * here moves it back.
     */
    public int mState = STATE_INITIALIZING;
    public String mSavedPassword;
    public Intent mIntent;

    public void onPasswordDetected(String password) {
        if (mState == STATE_INITIALIZING) {
            mSavedPassword = password;
            getMvpView().switchToConfirmingState();
            mState = STATE_CONFIRMING;
        } else if (mState == STATE_CONFIRMING) {
            // mSavedPassword is set in the first branch before this state can be reached, so it is
            // not null here.
            if (isPasscodeMatched(password)) {
                getMvpView().onPasscodeConfirmed(password);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    public final boolean isPasscodeMatched(String input) {
        // Exact string equality: "1234" against "1243" does not match.
        return mSavedPassword.equals(input);
    }

    public void savePassword(ArrayList<MediaObj> arrPhototSelected,int nIndexTheme) {
        ArrayList<String> arrPath = new ArrayList<>();
        for (MediaObj mediaObj : arrPhototSelected) {
            arrPath.add(mediaObj.getUri());
        }
        SetupPasswordModel setupPasswordModel;
        // Stores the style of the currently selected DIY theme next to the given index.
        BaseTheme baseTheme = getThemeModules().getDiyThemeSelect(getMvpView().getContext());
        setupPasswordModel= new SetupPasswordModel(getMvpView().getContext());
        // Stores the URIs as a JSON array of strings; for example, two URIs u1 and u2 become
        // ["u1","u2"].
        String uri = new Gson().toJson(arrPath);
        // Only the presence of this extra matters; when present, the second set of saves is
        // written instead of the primary ones.
        if (!mIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            setupPasswordModel.saveThemeData(nIndexTheme, baseTheme.getStyle());
            setupPasswordModel.savePassword(mSavedPassword);
            setupPasswordModel.savePhoto(uri);
        } else {
            setupPasswordModel.saveThemeData2nd(nIndexTheme, baseTheme.getStyle());
            setupPasswordModel.savePassword2nd(mSavedPassword);
            setupPasswordModel.savePhoto2nd(uri);
        }
    }

    public void setIntent(Intent intent) {
        mIntent=intent;
    }
}
