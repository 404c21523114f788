/*
 * Lets the user choose an album cover, either one of six built-in cover names or an image copied
 * from the system gallery, and returns the choice to the caller. onCreate reads the current cover
 * string and folder id from the launching intent and loads the folder. initViews then wires the
 * grid and the switch and calls setVIP to set the starting state. The cover switch gates every
 * choice: grid taps and gallery picks act only while it is selected, and its state is saved per
 * folder in shared preferences. onFinishClick returns coverStr with result code 99.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FileUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.FileOperation;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.SelectCoverAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.SelectCoverRecycleInterface;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class AlbumCoverSettingsActivity extends BaseActivity {

    /**
     * Names starting with "default" are built-in covers, any other non-empty value is a file path,
     * and an empty string means no cover.
     */
    public String coverStr;
    public ImageView coverSwitch, customCover;
    public View montmorillonite;//opacity mask
    public Folder folder;
    public RecyclerView recyclerView;
    public SelectCoverAdapter adapter;
    /**
     * Path of a custom cover dropped by turning the switch off; the file is only removed in
     * onFinishClick, so leaving through albumCoverBack keeps it on disk.
     */
    private String pendingDeleteCover;
    /**
     * Fixed-size list; grid positions index straight into it, so position 0 maps to
     * "default_cover_1".
     */
    public List<String> covers = Arrays.asList("default_cover_1", "default_cover_2", "default_cover_3", "default_cover_4", "default_cover_5", "default_cover_6");

    /**
     * Empty here; it is called with true whenever the mask is shown and with false whenever it is
     * hidden.
     */
    public void updater(boolean is){}

    /**
     * exit
     *
     * @param view
     */
    public void albumCoverBack(View view) {
        finish();
    }

    /**
     * get cover from system gallery
     *
     * @param view
     */
    public void albumCover_system_select(View view) {
        // While the switch is off, the tap does nothing.
        if (coverSwitch.isSelected()) {
            TrackUtil.track("album_cover_gallery");
            Intent intent = new Intent(Intent.ACTION_PICK); // get cover from system gallery
            intent.setType("image/*");
            // Request code 9999 is matched in onActivityResult.
            startActivityForResult(intent, 9999);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //media gallery
        if (resultCode == RESULT_OK && requestCode == 9999 && data != null) {
            Uri uri = data.getData();
            String mediaPath = FileUtil.getFilePathByUri(this, uri);

            // The copy is named by the folder id under the .cover directory, so every gallery pick
            // for the same folder targets the same path.
            String newMediaPath = Util.getSDCardPath() + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.cover/" + folder.getId();
            // coverStr and the preview change only when the copy reports success, and they point
            // at the copy, not the gallery original.
            if (FileOperation.getInstance().copyFile(mediaPath, newMediaPath.trim())) {
                coverStr = newMediaPath;
                ImageLoader.loadCoverImageNormal(newMediaPath, customCover);
                adapter.updateAdapter(coverStr);
            }
        }
    }

    /**
     * init component
     */
    public void initViews() {
        coverSwitch = findViewById(R.id.albumCover_switch);
        customCover = findViewById(R.id.album_cover_settings_cover);
        recyclerView = findViewById(R.id.album_cover_settings_recycle);
        montmorillonite = findViewById(R.id.albumCover_montmorillonite);

        adapter = new SelectCoverAdapter(this, covers);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        adapter.setmGridLayoutManager(gridLayoutManager);
        // Three columns with 4 dp spacing, matching the GridLayoutManager span above.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, Util.dip2px(this, 4.0F), true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // Runs after the adapter and views are set because it calls updateAdapter and changes the
        // mask and grid; it needs coverStr to be non-null.
        setVIP();
        adapter.setSelectCoverRecycleInterface(new SelectCoverRecycleInterface() {
            @Override
            public void onItemClick(int position) {
                if (coverSwitch.isSelected()) {
                    // For example, position 2 sets coverStr to "default_cover_3".
                    coverStr = covers.get(position);
                    adapter.updateAdapter(coverStr);
                    TrackUtil.track("album_cover_default");
                }
            }
        });
        coverSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The switch toggles only when a nonzero "pay_bill" is stored or "_USER_ADS_MODE_"
                // is true, which is the default when unset. Otherwise the tap changes nothing.
                boolean is_user_bill = SharedpreferencesUtil.getInt("pay_bill", 0) != 0;
                boolean is_user_ads = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);

                if (is_user_bill || is_user_ads) {
                    v.setSelected(!v.isSelected());
                    // Per-folder preference key; folder id "7" gives "7cover_funcation". setVIP
                    // reads the same key.
                    String functionMark = folder.getId() + "cover_funcation";
                    if (v.isSelected()) {
                        TrackUtil.track("ablum_cover_setting_on");
                        montmorillonite.setVisibility(View.GONE);
                        updater(false);
                        SharedpreferencesUtil.putValue(functionMark, true);
                    } else {
                        montmorillonite.setVisibility(View.VISIBLE);
                        updater(true);
                        SharedpreferencesUtil.putValue(functionMark, false);
                        // Turning the switch off clears coverStr, so the caller gets an empty
                        // string back. A custom cover file is deleted once the choice is confirmed.
                        if (coverStr.length() > 0) {
                            if (coverStr.startsWith("default")) {
                                coverStr = "";
                                adapter.updateAdapter(coverStr);
                            } else {
                                pendingDeleteCover = coverStr;
                                coverStr = "";
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_cover_settings);
        Intent intent = getIntent();
        // An empty string here is handled by setVIP as no cover.
        coverStr = intent.getStringExtra("coverStr");
        String folderId = intent.getStringExtra("folderId");
        folder = DaoManager.getInstance().queryFolderWithId(folderId);
        initViews();
    }

    /**
     * @param view
     */
    public void onFinishClick(View view) {
        // The file is kept if its path is current again. For example, switching off and then
        // picking a gallery image for the same folder puts the same per-folder path back into
        // coverStr.
        if (pendingDeleteCover != null && !pendingDeleteCover.equals(coverStr)) {
            FileOperation.getInstance().deleteImageFileFromMedia(this, pendingDeleteCover);
        }
        Intent intent = new Intent();
        intent.putExtra("coverStr", coverStr);
        // AlbumSettingsActivity accepts only result code 99 for request 99.
        setResult(99, intent);
        finish();
    }

    public final void setVIP() {
        // An empty cover falls back to "default_cover_1", so finishing without any change returns
        // that name rather than an empty string.
        if (coverStr.length() == 0) {
            coverStr = "default_cover_1";
            montmorillonite.setVisibility(View.VISIBLE);
            updater(true);
            recyclerView.setEnabled(false);
        } else {
            montmorillonite.setVisibility(View.GONE);
            updater(false);
            recyclerView.setEnabled(true);

            if (coverStr.startsWith("default")) {
                adapter.updateAdapter(coverStr);
            } else {
                ImageLoader.loadImageNormal(coverStr, customCover);
            }
        }
        // The saved switch state is applied last and overrides the mask and updater calls above,
        // so the mask always matches the switch, not the cover string.
        String functionMark = folder.getId() + "cover_funcation";
        boolean is_in_function = SharedpreferencesUtil.getBoolean(functionMark, false);
        if (is_in_function) {
            coverSwitch.setSelected(true);
            montmorillonite.setVisibility(View.GONE);
            updater(false);
        } else {
            coverSwitch.setSelected(false);
            montmorillonite.setVisibility(View.VISIBLE);
            updater(true);
        }
    }
}
