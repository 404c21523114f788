/*
 * Closes itself as soon as it is created, so launching it shows no screen.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ManageSpaceActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
