/*
 * Measures and deletes file trees recursively. Both methods are instance methods, so callers need
 * a FileUtils instance.
 */
package com.calretor.allways.slns.dealer.utils;

import java.io.File;

public final class FileUtils {
    /**
     * Adds the byte lengths of all files below the folder. If listing fails, the exception is
     * caught and the total counted so far is returned, which is 0 when the top folder cannot be
     * listed.
     */
    public final long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes children before their parent because File.delete fails on a non-empty directory. It
     * stops and returns false at the first failure, leaving the remaining entries in place.
     */
    public final boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String filePath : fileOrDirectory.list()) {
                if (deleteRecursively(new File(fileOrDirectory, filePath)) == false) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }
}
