/*
 * zip walks the source recursively through add, writing one entry per regular file into a single
 * ZipOutputStream. delete walks a tree depth-first, so children are removed before their parent.
 */
package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a directory, and deletes files and directories.
 */
public class ZipUtils {

    /**
     * Zips every file under srcDir into outDir/outName. Returns the archive's path, or null when
     * srcDir does not exist or writing fails.
     */
    public static String zip(String srcDir, String outDir, String outName) {
        File src = new File(srcDir);
        if (!src.exists()) {
            return null;
        }
        File dir = new File(outDir);
        dir.mkdirs();
        File out = new File(dir, outName);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            // Entries are named relative to srcDir: a directory holding a.txt and sub/b.txt gives
            // exactly those two names. No entries are written for directories themselves, so empty
            // subdirectories are left out. A single file is stored under its own name.
            add(zos, src, src.isDirectory() ? "" : src.getName());
            return out.getAbsolutePath();
        } catch (IOException e) {
            // The stream is already closed when this catch runs, so the partial archive can be
            // deleted.
            out.delete();
            return null;
        }
    }

    private static void add(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                add(zos, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                zos.write(buf, 0, n);
            }
        }
        zos.closeEntry();
    }

    /** Deletes file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. Only the result
        // for file itself is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
