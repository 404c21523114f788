package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.GAcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache of serialized objects, one file per key in the app's cache folder "ACache".
 */
public class ACache {

    public static ACache instance;

    public File cacheDir;

    public ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public File newFile(String key) {
        // keys are album names, so the file is named by the key's hash
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Writes value under key. A value that can't be serialized is not stored (the error is
     * printed) and any older entry under key is gone.
     */
    public synchronized void put(String key, Serializable value) {
        File file = newFile(key);
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The stored object, or null when the key is absent or can't be read back.
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return newFile(key).delete();
    }
}
