/*
 * Edits an album's name and cover and saves both to the database. onCreate finds the views, and
 * getFolder loads the folder named by the "folder" extra and fills the name field and cover
 * preview. albumSet opens AlbumCoverSettingsActivity, and onActivityResult keeps the returned
 * cover in newAlbumCover. comfireAlbumName checks the typed name on Enter and again in
 * onFinishClick. When the name or cover changed, onFinishClick renames the folder's stored items,
 * updates the folder record, returns result 99 with "modify" = 1 and notifies QuantityObserver.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;

public class AlbumSettingsActivity extends BaseActivity {

    public EditText albumTitle;
    public ImageView albumCover;
    public Folder folder;
    /**
     * Set once a returned cover differs from the last one. It lets the unchanged name pass
     * validation, so a cover-only edit is not rejected as a duplicate name.
     */
    public boolean isChangeIMG = false;
    public boolean isPin = false;

    /**
     * Empty means nothing pending; onFinishClick writes only non-empty values.
     */
    public String newAlbumCover = "";
    public String newAlbumName = "";

    /**
     * album renamed
     *
     * @param view
     */
    public void albumEditName(View view) {
    }

    /**
     * validate the entered album name
     *
     * @param albumTitle: new name
     * @return
     */
    public boolean comfireAlbumName(String albumTitle) {
        // The empty check and the same-name check both use the trimmed text.
        // On success, the trimmed name is put back into the field.
        String trimmedTitle = albumTitle.trim();
        // -1 means valid; any other value is the string resource to toast. Example: " Trips " for
        // a folder named "Trips" with no cover change trims to "Trips", matches, and returns false
        // with the alumExist toast.
        int toastId = -1;
        if (TextUtils.isEmpty(trimmedTitle))
            toastId = R.string.empty_tip;
        else if (folder.getName().equals(trimmedTitle) && !isChangeIMG)
            toastId = R.string.alumExist;
        if (toastId != -1) {
            makeToast(getString(toastId));
            return false;
        } else {
            newAlbumName = trimmedTitle;
            this.albumTitle.setText(newAlbumName);
            return true;
        }
    }

    /**
     * select the album cover
     *
     * @param view
     */
    public void albumSet(View view) {
        TrackUtil.track("album_cover_setting");
        Intent intent = new Intent(this, AlbumCoverSettingsActivity.class);
        // Sends the stored cover, not newAlbumCover, so reopening the picker starts from the saved
        // cover.
        intent.putExtra("coverStr", folder.getFolderPic());
        intent.putExtra("folderId", folder.getId());
        // The cover screen replies with result code 99, which onActivityResult checks together
        // with this request code.
        startActivityForResult(intent, 99);
    }

    public final void getFolder() {
        Intent intent = this.getIntent();
        String folderId = intent.getStringExtra("folder");
        // This screen reads the id from "folder", while the cover screen reads "folderId". When no
        // folder matches, the rest of the setup is skipped.
        folder = DaoManager.getInstance().queryFolderWithId(folderId);
        isPin = intent.getBooleanExtra("isPin", false);
        if (folder != null) {
            // The "main" and "pin_main" names are fixed. onFinishClick uses this disabled state to
            // skip renaming, and the field shows a localized label instead of the stored name.
            if (folder.getName().equals("main") || folder.getName().equals("pin_main")) {
                albumTitle.setEnabled(false);
            }

            // name;
            if (folder.getName().equals("main") || folder.getName().equals("pin_main")) {
                albumTitle.setText(getString(R.string.nameMainAlbum));
            } else {
                albumTitle.setText(folder.getName());
            }
            // cover;
            String path = folder.getFolderPic();
            // With no stored cover, the drawable depends on the name: "video" gives
            // default_cover_2, "important" gives default_cover_3, and every other name gives
            // default_cover_1.
            if (path.length() == 0) {
                if (folder.getName().equals("main"))
                    albumCover.setImageResource(R.drawable.default_cover_1);
                else if (folder.getName().equals("video"))
                    albumCover.setImageResource(R.drawable.default_cover_2);
                else if (folder.getName().equals("important"))
                    albumCover.setImageResource(R.drawable.default_cover_3);
                else if (folder.getName().equals("pin_main"))
                    albumCover.setImageResource(R.drawable.default_cover_1);
                else
                    albumCover.setImageResource(R.drawable.default_cover_1);
            } else {
                if (path.startsWith("default")) {
                    // Built-in names are resolved as mipmap resources of the same name, for
                    // example "default_cover_4". Any other value is loaded as a file path.
                    int src = getResources().getIdentifier(path, "mipmap", getBaseContext().getPackageName());
                    albumCover.setImageResource(src);
                } else {
                    ImageLoader.loadImageNormal(path, albumCover);
                }
            }
        }
    }

    @Override
    public void makeToast(String text) {
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void initViews() {
        albumTitle = (EditText) findViewById(R.id.album_settings_album_name);
        albumCover = (ImageView) findViewById(R.id.album_settings_album_cover);
        albumTitle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so one press validates once and not again
                // on key-up.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Pressing Enter switches the field to TYPE_NULL and hides the keyboard before
                    // validating, then restores the input type. Returning false lets the key event go on.
                    int inputType = albumTitle.getInputType();
                    albumTitle.setInputType(InputType.TYPE_NULL);
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    comfireAlbumName(albumTitle.getText().toString());
                    albumTitle.setInputType(inputType);
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 99) {
            // When the cover screen's switch was off, the result is an empty string. newAlbumCover
            // then stays empty and onFinishClick writes no cover.
            String imgPath = data.getStringExtra("coverStr");
            // newAlbumCover starts as "", so the first non-empty result always sets isChangeIMG,
            // even when it equals the stored cover.
            if (!newAlbumCover.equals(imgPath)) {
                isChangeIMG = true;
            }

            newAlbumCover = imgPath;

            if (newAlbumCover.startsWith("default")) {
                int picId = getResources().getIdentifier(newAlbumCover, "mipmap", getPackageName());
                albumCover.setImageResource(picId);
            } else {
                ImageLoader.loadCoverImageNormal(newAlbumCover, albumCover);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_settings);
        initViews();
        // initViews must run first because getFolder writes into albumTitle and albumCover.
        getFolder();
        FBAdRequest.requestBackAd(true);
    }

    /**
     * save the new name and cover
     *
     * @param view
     */
    public void onFinishClick(View view) {

        // A rejected name shows a toast and keeps the screen open with nothing saved.
        if (comfireAlbumName(albumTitle.getText().toString())) {
            boolean isDropEvent = false;
            // newAlbumName was just set by the successful validation above. The "main" and
            // "pin_main" albums (name field disabled) keep their stored name.
            if (newAlbumName.length() > 0 && albumTitle.isEnabled()) {
                isDropEvent = true;
                // Each stored item carries its album name, so every item with this folder id is
                // rewritten before the folder is renamed. For example, "Trips" to "Travel" updates
                // each of them to "Travel".
                ArrayList<ValutDao> arrayList = DaoManager.getInstance().queryDataByFolderID(
                        folder.getId()
                );
                for (ValutDao vault : arrayList) {
                    vault.setFolder(newAlbumName);
                    DaoManager.getInstance().updateData(vault);
                }
                folder.setName(newAlbumName);
            }
            if (newAlbumCover.length() > 0) {
                folder.setFolderPic(newAlbumCover);
                isDropEvent = true;
                TrackUtil.track("album_cover_done");
            }
            // Set by a rename or a new cover; without either, the folder row is not written and no
            // result is set, so the caller receives RESULT_CANCELED.
            if (isDropEvent) {
                DaoManager.getInstance().updateFolder(folder);
                // Re-reads the folder's items off the main thread and builds "name/fileName"
                // strings from the new name, for example "Travel/img1.jpg".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ValutDao> arrayList = DaoManager.getInstance().queryDataByFolderID(
                                folder.getId()
                        );
                        ArrayList<String> paths = new ArrayList<>();
                        if (arrayList != null) {
                            for (ValutDao vault : arrayList) {
                                if (vault != null) {
                                    vault.folder = folder.getName();
                                    paths.add(
                                            vault.folder + "/" + vault.getFileName()
                                    );
                                }
                            }
                        }
                    }
                }).start();
                Intent i = new Intent();
                i.putExtra("modify", 1);
                setResult(99, i);
                // Runs after the database updates so observers read the new name and cover.
                QuantityObserver.getInstance().notifyDataChange();
                finish();
            }
            TrackUtil.track("album_setting_done");
            finish();
        }
    }

    /**
     * exit
     *
     * @param view
     */
    public void settingBack(View view) {
        // Nothing pending is saved on this path; the tracking calls still run because finish()
        // does not end the method.
        finish();//finish the activity
        TrackUtil.track("album_setting_back");
        if (newAlbumCover.length() > 0) {
            TrackUtil.track("album_cover_back");
        }
    }
}
