/*
 * Wraps a path that a writer fills: openFile makes the parent folders and opens a
 * FileOutputStream, the caller writes through getOutputStream and then calls close, and delete
 * removes the file. Open and close errors are logged, not thrown.
 */
package com.obrora.commonbase.file;

import com.obrora.modbase.BaseLog;
import com.obrora.modbase.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A file that a download writes into: openFile creates it (and its folder), getOutputStream is null
 * until then or when that failed.
 */
public class AndFile {
    static final String TAG = "AndFile";
    String filePath;
    OutputStream outputStream;

    public AndFile(String filePath) {
        this.filePath = filePath;
    }

    public void openFile() {
        try {
            // The mkdirs result is not checked; if the folder is missing, the FileOutputStream
            // constructor throws and the catch below logs it.
            new File(filePath).getParentFile().mkdirs();
            outputStream = new FileOutputStream(filePath);
        } catch (IOException e) {
            // After a failed open, outputStream keeps its earlier value, which is null unless a
            // previous open succeeded.
            BaseLog.e(TAG, "open " + filePath + " failed: " + e.getMessage());
        }
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public String getFilPath() {
        return filePath;
    }

    public String getFilename() {
        return FileUtil.getFileNameWithoutDir(filePath);
    }

    public void close() {
        try {
            if (outputStream != null) {
                outputStream.close();
                // Clearing the field makes a second close do nothing.
                outputStream = null;
            }
        } catch (IOException e) {
            BaseLog.e(TAG, "close " + filePath + " failed: " + e.getMessage());
        }
    }

    public void delete() {
        new File(filePath).delete();
    }
}
