/*
 * Reads the files in the "invaders" directory under the SD card path and turns them into Invader
 * items, each carrying its absolute path and its last-modified day as a yyyy-MM-dd string.
 * sortInvaders takes such a list and inserts a header item of type 1 before each run of items that
 * share a date.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader;

import android.annotation.SuppressLint;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Invader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class InvaderTool {

    public static ArrayList<Invader> getInvaderData() {
        ArrayList<Invader> invaders = new ArrayList<>();

        String sdCardPath = Util.getSDCardPath();

        // The name is appended with no separator, so the SD card path string must already end in
        // one.
        File file = new File(sdCardPath + "invaders");

        if (file.exists()) {
            File[] files = file.listFiles();

            if (files != null && files.length != 0) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                for (File file1 : files) {
                    // Subdirectories are skipped; a missing or empty directory yields an empty
                    // list.
                    if (file1.isFile()) {
                        // Get invader files
                        invaders.add(new Invader(file1.getAbsolutePath(),
                                simpleDateFormat.format(file1.lastModified())));
                    }
                }

                Collections.sort(invaders);
            }
        }

        return invaders;
    }

    /**
     * Walks the list once. It adds a header carrying the item's date before the first item, and
     * before any item whose date string sorts lower than the previous item's; yyyy-MM-dd strings
     * sort in the same order as the days they name. With dates X, X, Y, where Y sorts lower, the
     * output is header X, item, item, header Y, item. A date that sorts higher than the previous
     * one gets no header.
     */
    public static ArrayList<Invader> sortInvaders(ArrayList<Invader> invaders) {
        ArrayList<Invader> invaders2 = new ArrayList<>();

        for (int i = 0; i < invaders.size(); i++) {

            Invader invader1;

            if (i == 0) {
                invader1 = invaders.get(0);
                Invader invader2 = new Invader("", "");
                invader2.type = 1;
                invader2.date = invader1.date;

                invaders2.add(invader2);
            } else {
                invader1 = invaders.get(i);

                if (invader1.date.compareTo(invaders.get(i - 1).date) < 0) {
                    Invader invader2 = new Invader("", "");
                    invader2.type = 1;
                    invader2.date = invader1.date;

                    invaders2.add(invader2);
                }
            }

            invaders2.add(invader1);

        }
        return invaders2;
    }
}
