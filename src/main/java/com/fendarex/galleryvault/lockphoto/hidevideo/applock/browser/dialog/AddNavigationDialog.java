/*
 * Full-screen form for adding a navigation shortcut from a typed title and address. The back
 * button logs the typed values as shortcut_add and closes without saving. Finish saves with no
 * icon and logs shortcut_add_done, but only when both trimmed fields are non-empty; otherwise it
 * shows a toast and stays open. setDissMissListener reads dialog, so it must be called after show,
 * which returns this for chaining.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NavigationSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

/**
 * navigation add button dialog
 */

public class AddNavigationDialog {

    public Dialog dialog;

    public void setDissMissListener(DialogInterface.OnDismissListener listener){
        dialog.setOnDismissListener(listener);
    }

    public AddNavigationDialog show(Context context){
        dialog = new Dialog(context, R.style.AppTheme);
        dialog.setContentView(R.layout.dialog_navigation_add_layout);
        // Not cancelable, so the back key and outside taps don't close it; only the two buttons
        // do.
        dialog.setCancelable(false);
        dialog.show();
        final EditText editText = (EditText) dialog.findViewById(R.id.et_title);
        final EditText editText2 = (EditText) dialog.findViewById(R.id.et_url);
        //get the database for the navigation shortcuts
        final NavigationSQLite navigationSQLite = new NavigationSQLite(BaseApplication.getInstance());

        dialog.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editText.getText().toString().trim();
                String url = editText2.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putString("name",title);
                // Logged even when both fields are empty, just before the dialog closes.
                TrackUtil.track("shortcut_add",bundle);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editText.getText().toString().trim();
                String url = editText2.getText().toString().trim();
                if (title.isEmpty() || url.isEmpty()){
                    Toast.makeText(v.getContext().getApplicationContext(),R.string.empty_tip,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passing null for the icon means shortcuts added here are stored without a
                // favicon.
                navigationSQLite.add(title,url,null);
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putString("name",title);
                TrackUtil.track("shortcut_add_done",bundle);
                dialog.dismiss();
            }
        });

        return this;
    }
}
