/*
 * Static file helpers over java.io.File: emptying a directory tree, splitting a path into name and
 * extension, checking existence and deleting a file. clearDir goes depth first, so each
 * subdirectory is emptied before its own delete call. Delete results are ignored, so failures pass
 * silently.
 */
package com.obrora.modbase.utils;

import com.obrora.modbase.ICommonListener;

import java.io.File;

public class FileUtil {
    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void clearDir(String dir) {
        // listFiles gives null when dir is missing, is not a directory or cannot be read, so that
        // case returns having done nothing.
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child.getPath());
            }
            child.delete();
        }
    }

    /**
     * The extension with its dot ("/a/b.jpg" gives ".jpg"), or "" when the name has none.
     */
    public static String getFileNameExtension(String path) {
        String name = getFileNameWithoutDir(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String getFileNameWithoutDir(String path) {
        // With no slash, lastIndexOf gives -1 and the whole path comes back; "/a/b.jpg" gives
        // "b.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void removeFile(String path, ICommonListener listener) {
        new File(path).delete();
        // The listener is told whether or not the delete worked.
        if (listener != null) {
            listener.onFinished();
        }
    }
}
