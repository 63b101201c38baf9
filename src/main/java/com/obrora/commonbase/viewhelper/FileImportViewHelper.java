package com.obrora.commonbase.viewhelper;

import android.app.Activity;
import android.net.Uri;

import com.obrora.modbase.ComExeResult;
import com.obrora.modbase.ModelHander;
import com.obrora.modbase.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class FileImportViewHelper {
    public interface IFilePathsListener {
        void onFileList(List<String> paths);
    }

    /**
     * Resolves each uri to a readable path (copying it to the cache with suffix where needed) and
     * hands the paths that resolved to the listener on the main thread.
     */
    public static void getFileListPath(Activity activity, List<Uri> uris, String suffix, IFilePathsListener listener) {
        new AsynWrapViewHelper(activity, "") {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    ComExeResult result = PathUtils.getPathEx(activity, uri, suffix);
                    if (result.isSuccess) {
                        paths.add((String) result.data);
                    }
                }
                ModelHander.runOnUiThread(() -> listener.onFileList(paths));
            }
        };
    }
}
