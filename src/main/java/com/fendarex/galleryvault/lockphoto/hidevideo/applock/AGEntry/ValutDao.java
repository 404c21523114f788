/*
 * Holds one stored file record: path and parent, width and height, type, encrypted path, date,
 * star, folder links, space index, deletetimer, url, state and encryption values and fileType. It
 * does no database work itself; it is a mutable bean with getters and setters. Equality and
 * hashing use only encryptPath, so two records with the same encrypted path count as one in sets
 * and maps.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import java.io.File;

public class ValutDao {

    public String path;
    public String parent;
    public int width;
    public int height;
    public String type;
    public String encryptPath;
    /**
     * Defaults are date and deletetimer 0, star "0" and oldFolderId empty; the no-argument
     * constructor keeps them, the other two overwrite them from their arguments.
     */
    public long date=0;
    public String star="0";
    public String folder;
    public String oldFolderId ="";
    public int spaceIndex;

    public long deletetimer=0;
    public String folderId;
    public String url;
    /**
     * Both state fields start at 0 unless the full constructor sets them.
     */
    public int downState = 0;
    public int uploadState = 0;
    public int encryption;
    public String fileType;
    public ValutDao() {

    }

    /**
     * Sets the first thirteen fields; url and fileType stay null and encryption, downState and
     * uploadState stay 0.
     */
    public ValutDao(String path, String parent, int width, int height, String type, String encryptPath, long date, String star, String folder, String oldFolderId, int spaceIndex, long deletetimer,String folderId) {
        this.path = path;
        this.parent = parent;
        this.width = width;
        this.height = height;
        this.type = type;
        this.encryptPath = encryptPath;
        this.date = date;
        this.star = star;
        this.folder = folder;
        this.oldFolderId = oldFolderId;
        this.spaceIndex = spaceIndex;
        this.deletetimer = deletetimer;
        this.folderId=folderId;
    }

    /**
     * Sets all eighteen fields from its arguments, so no default survives.
     */
    public ValutDao(String path, String parent, int width, int height, String type, String encryptPath, long date, String star, String folder, String oldFolderId, int spaceIndex, long deletetimer,String folderId, String url, int downState, int uploadState, int encryption, String fileType)
    {
        this.path = path;
        this.parent = parent;
        this.width = width;
        this.height = height;
        this.type = type;
        this.encryptPath = encryptPath;
        this.date = date;
        this.star = star;
        this.folder = folder;
        this.oldFolderId = oldFolderId;
        this.spaceIndex = spaceIndex;
        this.deletetimer = deletetimer;
        this.folderId=folderId;
        this.url = url;
        this.downState = downState;
        this.uploadState = uploadState;
        this.encryption = encryption;
        this.fileType = fileType;
    }

    public long getDeletetimer() {
        return deletetimer;
    }

    public void setDeletetimer(long deletetimer) {
        this.deletetimer = deletetimer;
    }

    public String getFileName(){

        // Takes the last path segment of encryptPath and removes every occurrence of the fixed
        // marker text, so a name of marker plus a.jpg becomes a.jpg; a name without the marker
        // comes back unchanged.
        File file = new File(encryptPath);
        return file.getName().replace("!!!Calculator_file!!!_","");
    }

    public String getPath() {
        return path;
    }

    public String getParent() {
        return parent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public String getEncryptPath() {
        return encryptPath;
    }

    public long getDate() {
        return date;
    }

    public String getStar() {
        return star;
    }

    public String getFolder() {
        return folder;
    }

    public String getOldFolderId() {
        return oldFolderId;
    }

    public int getSpaceIndex() {
        return spaceIndex;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Compares encryptPath only; a null obj or a null encryptPath on this side raises
            // NullPointerException, which is caught and reported as not equal.
            return  this.encryptPath.equals(((ValutDao)obj).encryptPath);
        }catch (NullPointerException e){
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes encryptPath alone, matching equals, so records with equal encrypted paths get
        // equal hashes; a null path hashes to 0.
        return encryptPath == null ? 0 : encryptPath.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public int getDownState() {
        return downState;
    }

    public int getUploadState() {
        return uploadState;
    }

    public int getEncryption() {
        return encryption;
    }

    public String getFileType() {
        return fileType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setOldFolderId(String oldFolderId) {
        this.oldFolderId = oldFolderId;
    }

    public void setSpaceIndex(int spaceIndex) {
        this.spaceIndex = spaceIndex;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
