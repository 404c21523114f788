/*
 * Process-wide singleton holding the OnGalleryChange listeners that screens add and remove; code
 * that changes vault data calls one of the three notify methods. Registration and copying are
 * synchronized, but callbacks run outside the lock on a snapshot, so a listener added during a
 * notify is first called on the next one.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver;

import java.util.ArrayList;

/**
 * Tells the registered screens that vault content changed. Callbacks run on the caller's thread.
 */
public class QuantityObserver {

    public static QuantityObserver instance;

    public final ArrayList<OnGalleryChange> observers = new ArrayList<>();

    public static synchronized QuantityObserver getInstance() {
        if (instance == null) {
            instance = new QuantityObserver();
        }
        return instance;
    }

    public synchronized void addObserver(OnGalleryChange observer) {
        // Null and a listener already present are ignored, so each one is called once per notify.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(OnGalleryChange observer) {
        observers.remove(observer);
    }

    /**
     * A copy is walked, so an observer may unregister from inside its callback.
     */
    public synchronized ArrayList<OnGalleryChange> copy() {
        return new ArrayList<>(observers);
    }

    public void notifyDataChange() {
        // The snapshot is walked without holding the lock, so a callback may add or remove
        // listeners.
        for (OnGalleryChange observer : copy()) {
            observer.onDataChange();
        }
    }

    public void notifyGalleryChange(String folderName) {
        for (OnGalleryChange observer : copy()) {
            observer.onGalleryChange(folderName);
        }
    }

    public void notifyRecycleBinChange() {
        for (OnGalleryChange observer : copy()) {
            observer.onRecycleBinChange();
        }
    }

    public interface OnGalleryChange {
        void onGalleryChange(String folderName);

        void onDataChange();

        void onRecycleBinChange();
    }
}
