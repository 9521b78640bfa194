package com.bralevex.library.util.file

import java.io.File

/** File chores. */
object FileHelper {
    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }

    /** True when dir is an existing folder. */
    @JvmStatic
    fun checkDir(dir: File?): Boolean = dir != null && dir.isDirectory
}
