/*
 * Shows a dialog for saving the current page. The title field can be edited, the address field is
 * locked, and the add button writes title, address and icon bytes through NavigationSQLite before
 * closing. If the trimmed title or address is empty, only a toast appears and the dialog stays
 * open; close dismisses without saving. show must run before any click, because onClick reads the
 * dialog and fields that show sets up.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NavigationSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.Utils;

public class AddBookMarkDialog implements View.OnClickListener {

    public Dialog dialog;
    public EditText et_name;
    public EditText et_url;
    public Bitmap icon;

    public void show(Context context,final String title, String url, Bitmap icon, DialogInterface.OnDismissListener listener){
        this.icon = icon;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_bookmark);
        dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
        dialog.show();
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, giving a full-width window
        // as tall as its content.
        dialog.getWindow().setLayout(-1,-2);
        dialog.findViewById(R.id.img_close).setOnClickListener(this);
        dialog.findViewById(R.id.tv_add).setOnClickListener(this);
        et_name = (EditText) dialog.findViewById(R.id.et_title);
        et_url = (EditText) dialog.findViewById(R.id.et_url);
        et_url.setEnabled(false);
        // An empty title falls back to showing the address as the name.
        if (title.isEmpty()){
            et_name.setText(url);
        }else {
            et_name.setText(title);
        }
        et_url.setText(url);
        if (listener != null){
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        String bookMarkTitle = et_name.getText().toString().trim();
        String bookMarkURL = et_url.getText().toString().trim();
        switch (v.getId()){
            // Close skips the save and falls through to the shared dismiss below.
            case R.id.img_close:break;
            case R.id.tv_add:{
                if (bookMarkTitle.isEmpty() || bookMarkURL.isEmpty()){
                    Toast.makeText(dialog.getContext().getApplicationContext(),R.string.empty_tip,Toast.LENGTH_SHORT).show();
                    return;
                }
                NavigationSQLite navigationSQLite = new NavigationSQLite(dialog.getContext().getApplicationContext());
                // Icon bytes are produced only when an icon was passed in; otherwise the row
                // stores null.
                navigationSQLite.add(bookMarkTitle,bookMarkURL,icon != null ? Utils.bitmapToByteArray(icon):null);
            }
            break;
            default:return;
        }
        dialog.dismiss();
    }
}
