package com.ixrotec.autopartage.utils.system

import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipHelper {

    /**
     * ZIP Helper - small helper tool to unzip files and create directories.
     * @param pathToExtract Path to directory where you want to extract zipped files
     * @param zipFileName Name of the zip file, located in pathToExtract.
     */
    fun unzip(pathToExtract: String, zipFileName: String) {
        // pathToExtract is joined to names with no separator added, so it must already end with
        // one.
        Timber.d("[Offers] Unzip file: ${pathToExtract + zipFileName} -> extract to -> $pathToExtract")
        createDirAtPathToExtract(pathToExtract)

        try {
            val zipInputStream = ZipInputStream(FileInputStream(pathToExtract + zipFileName))

            var zipEntry: ZipEntry? = zipInputStream.getNextEntry()
            while (zipEntry != null) {
                // Each entry name is appended to pathToExtract and canonicalized; a name that
                // resolves elsewhere (for example "../x") is skipped rather than written.
                if (!isInsideExtractDir(pathToExtract, zipEntry.name)) {
                    Timber.w("[Offers] Skipping entry outside of $pathToExtract: ${zipEntry.name}")
                    zipInputStream.closeEntry()
                } else if (zipEntry.isDirectory) {
                    Timber.d("[Offers] Unzipping DIRECTORY ${zipEntry.name}")
                    createDirAtPathToExtract(pathToExtract, zipEntry.name)
                } else {
                    var byteCount: Int

                    Timber.d("[Offers] Unzipping FILE ${zipEntry.name} to $pathToExtract${zipEntry.name}")

                    val data = ByteArray(4096)
                    // Parent directories of a file entry are not created here; they exist only if
                    // a directory entry came earlier in the archive.
                    val fileOutputStream = FileOutputStream(pathToExtract + zipEntry.name)
                    val bufferFileOutputStream = BufferedOutputStream(fileOutputStream, 4 * data.size)

                    byteCount = zipInputStream.read(data)
                    while (byteCount != -1) {
                        bufferFileOutputStream.write(data, 0, byteCount)
                        byteCount = zipInputStream.read(data)
                    }

                    bufferFileOutputStream.flush()
                    // Flush the buffer first, then sync the descriptor so the bytes reach storage
                    // before the next entry is read.
                    fileOutputStream.fd.sync()
                    bufferFileOutputStream.close()
                    zipInputStream.closeEntry()
                }
                zipEntry = zipInputStream.getNextEntry()
            }
            zipInputStream.close()
        } catch (e: Exception) {
            // Any failure stops the remaining entries; files already written stay in place.
            e.printStackTrace()
        }

    }

    /**
     * Tells whether "pathToExtract"+"entryName" resolves to a location inside pathToExtract.
     */
    private fun isInsideExtractDir(pathToExtract: String, entryName: String): Boolean {
        val baseDir = File(pathToExtract).canonicalFile
        val target = File(pathToExtract + entryName).canonicalFile
        // The separator suffix keeps a sibling such as "/data/out2" from matching the base
        // "/data/out".
        return target == baseDir || target.path.startsWith(baseDir.path + File.separator)
    }

    /**
     * Deletes "pathToExtract"+"additionalPath" if it already exists, then creates it as a directory.
     * @param additionalPath If you want to extract a file under some directory,
     * * you should set the path to pathToExtract, and set the additional directories here.
     */
    private fun createDirAtPathToExtract(pathToExtract: String, additionalPath: String = "") {
        val file = File(pathToExtract + additionalPath)
        // File.delete() removes only a plain file or an empty directory, so an existing non-empty
        // directory stays and mkdirs is then skipped.
        file.delete()

        if (!file.isDirectory()) {
            file.mkdirs()
        }
    }
}
