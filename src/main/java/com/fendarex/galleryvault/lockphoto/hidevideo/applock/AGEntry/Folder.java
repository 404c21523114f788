/*
 * Holds one folder record: id, name, index, count, space index and two picture paths, the fields
 * FolderDao maps to the FOLDER table. createId builds ids for new folders, getCount swaps the
 * stored count for a fresh lookup, and indexOf finds a folder in a list by name or id.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;

import java.util.ArrayList;

public class Folder {

    public String id;
    public String name;
    public int index;
    /**
     * Last loaded or computed value; getCount overwrites it on each call.
     */
    public int count;
    public int spaceIndex;
    public String firstPicPath;
    public String folderPic;


    public Folder(String id, String name, int index, int count, int spaceIndex,
                  String firstPicPath, String folderPic) {
        this.id = id;
        this.name = name;
        this.index = index;
        this.count = count;
        this.spaceIndex = spaceIndex;
        this.firstPicPath = firstPicPath;
        this.folderPic = folderPic;
    }


    public Folder() {
    }

    // Current time followed by a random five-digit number
    public static String createId() {
        String currentTime = Util.getCurrentTime();
        // Math.random() lies in [0, 1), so the suffix runs from 10000 to 99999 and always has five
        // digits; 0.5 gives 45000 + 10000 = 55000.
        return currentTime + String.valueOf((int) (Math.random() * 90000.0 + 10000.0));
    }

    public String getFirstPicPath() {
        return firstPicPath;
    }

    public String getFolderPic() {
        return folderPic;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        // A null name reads as an empty string, so FolderDao writes an empty string rather than
        // NULL to NAME.
        return this.name == null ? "" : this.name;
    }

    public int getSpaceIndex() {
        return spaceIndex;
    }

    public void setFolderPic(String folderPic) {
        this.folderPic = folderPic;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        // Asks DaoManager by id on every call, and FolderDao.bindValues calls this too.
        this.count = DaoManager.getInstance().countOfFolder(getId());
        return count;
    }

    // Position in folders of the folder with this name or id, -1 when none has it
    public static int indexOf(ArrayList<Folder> folders, String nameOrId) {
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getName().equals(nameOrId) || folders.get(i).getId().equals(nameOrId)) {
                return i;
            }
        }
        return -1;
    }
}
