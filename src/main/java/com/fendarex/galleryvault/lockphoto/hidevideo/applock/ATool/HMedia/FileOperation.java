/*
 * Copies, moves and deletes files through a lazily created shared instance, and keeps Android's
 * MediaStore in step with those moves. A move into the vault copies the file, deletes the source,
 * then removes the source's MediaStore rows. A move out copies the file, redirecting it to a
 * Restore folder when the target lies outside the SD card path, then deletes the source and scans
 * the new path. In both cases the source is deleted only after the copy reports success.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileOperation {
	public static FileOperation _instance;

	/**
	 * The second null check, inside the lock, stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static FileOperation getInstance()
	{
		if (_instance == null)
		{
			synchronized (FileOperation.class)
			{
				if (_instance == null)
					_instance = new FileOperation();
			}
		}
		
		return _instance;
	}

	/**
	 * 複製檔案 
	 * @param inPath  from
	 * @param outPath to
	 * @return true on success
	 */
	public boolean copyFile(String inPath, String outPath)
	{
		try {			
			File outFile = new File(outPath);
			// An existing target is deleted and recreated empty before copying. Any exception,
			// such as a missing source, returns false and may leave an empty or partial target
			// behind.
			if (outFile.exists())
				outFile.delete();
			
			if (!outFile.getParentFile().exists() )
				outFile.getParentFile().mkdirs();
			outFile.createNewFile();
			try (FileOutputStream out = new FileOutputStream(outFile);
				 FileInputStream in = new FileInputStream(new File(inPath))) {
				byte[] buf = new byte[2048];  
				int len;  
				while ((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean copyFile(String inPath, String outPath, boolean isEncryptFile)
	{
		try {
			File outFile = new File(outPath);
			// Only for copies out of the vault: an outPath outside the SD card root becomes that
			// root + "Restore/" + the same name. For example, "/data/x/a.jpg" goes to sdPath +
			// "Restore/a.jpg". Vault copies keep outPath as given.
			if (!isEncryptFile) {
				String externStorePath = Util.getSDCardPath();
				if (!outPath.startsWith(externStorePath)) {
					outFile = new File(externStorePath + "Restore/" + outFile.getName());
				}
			}

			if (!outFile.getParentFile().exists() )
				outFile.getParentFile().mkdirs();
			outFile.createNewFile();
			try (FileOutputStream out = new FileOutputStream(outFile);
				 FileInputStream in = new FileInputStream(new File(inPath))) {
				byte[] buf = new byte[2048];  
				int len;  
				while ((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** decrypt Files 搬移檔案 */
	public boolean decryptMoveFile(Context ctx, String inPath, String outPath)
	{				
		// When outPath is a substring of inPath, restoring there would land on the source itself,
		// so the output goes to Restore. The second check repeats copyFile's redirect, so the path
		// scanned below is the one actually written.
		if (inPath.contains(outPath)) {
			File from = new File(inPath);
			outPath = Util.getSDCardPath() + "Restore/" + from.getName();
		}

		if (!outPath.startsWith(Util.getSDCardPath()))
			outPath = Util.getSDCardPath() + "Restore/" + new File(outPath).getName();
		if (!copyFile(inPath, outPath, false)) return false;

		// 刪除舊檔案
		File from = new File(inPath);
		deleteFile(from);
		updateSpecifyMedia(ctx, new String[]{outPath}, null, null);

		return true;
	}

	/** 搬移檔案 */
	public boolean moveFile(Context ctx, String inPath, String outPath)
	{		
		// The copy uses no redirect. Both image and video rows are removed because the file type
		// isn't checked, so gallery apps stop listing the old path.
		if (!copyFile(inPath, outPath, true)) return false;

		// 刪除舊檔案
		File from = new File(inPath);
		deleteFile(from);
		deleteImageFileFromMedia(ctx, inPath);
		deleteVideoFileFromMedia(ctx, inPath);

		return true;
	}
	
	/**
	 * Deletes depth-first, so a directory is emptied before it is removed itself. A directory
	 * whose listing comes back null is left as it is, and delete results are not checked.
	 */
	public void deleteFile(File file)
	{
		File[] files;
		if (file.isDirectory()){
			files = file.listFiles();
			if (files == null) return;
		}
		else {
			file.delete();
			file.delete();
			return;
		}
	    for (File child : files){
	    	deleteFile(child);
	    }
	    file.delete();		
	}

	public void deleteImageFileFromMedia(Context ctx, String filePath)
	{
		try {
			// Removes only the rows whose _data column equals filePath exactly; a SQLiteException
			// is printed and dropped.
			ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
		} catch (SQLiteException e){
			e.printStackTrace();
		}
	}

	public void deleteVideoFileFromMedia(Context ctx, String filePath) 
	{		
		try {
			ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
		} catch (SQLiteException e){
			e.printStackTrace();
		}
	}

	public void updateSpecifyMedia(Context ctx, String[] filePath, String[] mime, MediaScannerConnection.OnScanCompletedListener listener) {
		// The scan runs asynchronously. A null mime lets the scanner infer each type from the
		// file, and the listener may be null.
		MediaScannerConnection.scanFile(ctx, filePath, mime, listener);
	}
}
