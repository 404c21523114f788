package com.fendarex.galleryvault.lockphoto.hidevideo.applock.Yun;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

public class ImageDispose {

    /**
     * Type of a vault file from its first bytes (vault files carry no extension): "jpg", "png",
     * "gif", "bmp", "webp" or "mp4"; null when unknown or unreadable.
     */
    public static String getFileType(String path) {
        byte[] head = new byte[12];
        int read;
        try (FileInputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (read < 12) {
            return null;
        }
        String ascii = new String(head, StandardCharsets.ISO_8859_1);
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return "jpg";
        } else if (ascii.startsWith("\u0089PNG")) {
            return "png";
        } else if (ascii.startsWith("GIF8")) {
            return "gif";
        } else if (ascii.startsWith("BM")) {
            return "bmp";
        } else if (ascii.startsWith("RIFF") && ascii.substring(8).equals("WEBP")) {
            return "webp";
        } else if (ascii.substring(4, 8).equals("ftyp")) {
            return "mp4";
        }
        return null;
    }
}
