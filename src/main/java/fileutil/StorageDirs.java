package fileutil;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's own directories on the phone's storage.
 */
public class StorageDirs {

    /** The app's base directory (external files when present, else internal), ending in "/". */
    public static String getBaseDir() {
        Context app = Utils.getApp();
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getFilesDir();
        }
        File dir = new File(root, "pets");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Where the log archives for a feedback are written, ending in "/". */
    public static String getLogDir() {
        File dir = new File(getBaseDir(), "feedLog");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
