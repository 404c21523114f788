/*
 * Static helpers for the main screen's share and rate actions. shareApp sends a plain-text chooser
 * intent from the given activity. rateApp shows a confirmation dialog and opens the store page
 * only after the user confirms.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;

import org.litepal.R;

public class MainHelper {

    /**
     * Builds a text/plain ACTION_SEND intent whose subject is the app name and whose body is the
     * share message plus the store page address, then lets the user pick a target app.
     */
    public static void shareApp(Activity activity) {
        // Ignores a tap that comes right after another one, so a double tap cannot open two
        // choosers.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        // Any failure, such as no app able to take the intent, is swallowed, so the tap just does
        // nothing.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,  activity.getString(R.string.app_name));
            String textToShare =
                   "\n"+ activity.getString(com.fendarex.galleryvault.lockphoto.hidevideo.applock.R.string.msg_share_app)
                            +"\n\nhttps://play.google.com/store/apps/details?id=com.fendarex.galleryvault.lockphoto.hidevideo.applock\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
            activity.startActivity(Intent.createChooser(sendIntent,
                    activity.getString(com.fendarex.galleryvault.lockphoto.hidevideo.applock.R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    /**
     * The activity must be an AppCompatActivity, because the dialog is shown through its support
     * fragment manager.
     */
    public static void rateApp(AppCompatActivity appCompatActivity) {
        ConfirmRatingDialogFragment confirmRatingDialogFragment = new ConfirmRatingDialogFragment();
        // Only a confirmation leads anywhere; a dislike tap just closes the dialog with no further
        // action.
        confirmRatingDialogFragment.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserClickDislike() {

            }

            @Override
            public void onUserConfirm() {
                AppLogger.d("rateApp: com.fendarex.galleryvault.lockphoto.hidevideo.applock");
                MyViewUtils.openAppInStore(appCompatActivity, "com.fendarex.galleryvault.lockphoto.hidevideo.applock");
            }
        });
        // Shown with an empty tag, so the fragment cannot be found later by tag.
        confirmRatingDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "");
    }
}
