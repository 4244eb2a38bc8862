/*
 * Reads and copies files bundled in the app's assets, deletes file trees and writes byte arrays to
 * disk. The localized lookups build a path "<lang>.lproj/<path>" and try three language values in
 * turn: the full language_display string, then its first two characters, then language_interface.
 * The private existence probes drive that choice. Every I/O method catches its own errors and
 * prints them, so callers get false, "" or simply no file instead of an exception.
 */
package com.ixrotec.autopartage.utils

import android.content.Context
import com.ixrotec.autopartage.R
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import timber.log.Timber

object AssetHelper {

    const val PATH_TEMPLATES = "templates"
    const val PATH_PRESENTATIONS = "Presentations/"
    const val PATH_IMAGES = "Images/"
    /**
     * Standard URL prefix under which a WebView can load files from the assets folder.
     */
    const val PATH_ASSET = "file:///android_asset/"

    /**
     * Appended to a language code, so "fr" becomes "fr.lproj/", the start of every localized asset
     * path.
     */
    const val LOCALIZED_FOLDER_SUFFIX = ".lproj/"

    /**
     * Opens and immediately closes the asset. Only an IOException from open counts as "missing".
     */
    private fun doesAssetFileExist(context: Context, filePath: String): Boolean {
        try {
            context.assets.open(filePath).close()
            return true
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            return false
        }

    }

    /**
     * Returns true only when list yields at least one entry, so an empty folder is reported the
     * same way as a missing one.
     */
    private fun doesAssetFolderExist(context: Context, folderPath: String): Boolean {
        try {
            val files = context.assets.list(folderPath)
            if (files != null && files.isNotEmpty()) {
                return true
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            return false
        }

        return false
    }


    /**
     * targetFileName is used as a full file path. Bytes are read 1 KB at a time into a 16 KB
     * buffered stream. Any exception is printed and swallowed, so the caller cannot tell whether
     * the copy happened.
     */
    fun copyFileFromAssets(context: Context, assetFileName: String, targetFileName: String) {
        Timber.d("[Offers] Copied $assetFileName to $targetFileName")

        try {
            val bufferSize = 16 * 1024
            context.assets.open(assetFileName).use { inputStream ->
                FileOutputStream(targetFileName).use { outputStream ->
                    val out = BufferedOutputStream(outputStream, bufferSize)
                    val buf = ByteArray(1024)
                    var len = inputStream.read(buf)
                    while (len != -1) {
                        out.write(buf, 0, len)
                        len = inputStream.read(buf)
                    }
                    // The flush must come before sync: sync only forces bytes already handed to
                    // the file descriptor, and data still in the buffer would otherwise not reach
                    // storage.
                    out.flush()
                    outputStream.fd.sync()
                    out.close()
                    inputStream.close()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Children are deleted first, depth first, because File.delete fails on a non-empty directory.
     * The delete results are not checked.
     */
    fun deleteRecursive(fileOrDir: File) {
        Timber.d("[Offers] deleteRecursive $fileOrDir")
        if (fileOrDir.isDirectory) {
            fileOrDir.listFiles()
                .forEach { deleteRecursive(it) }
        }
        fileOrDir.delete()
    }

    /**
     * Trace with pathToAssetFile "templates/" and a display string "fr-FR": it probes
     * "fr-FR.lproj/templates/", then "fr.lproj/templates/". If neither folder has entries, it
     * returns the interface-language path without checking it.
     */
    fun getLocalizedFolderPath(context: Context, pathToAssetFile: String): String {
        var langFolder = LOCALIZED_FOLDER_SUFFIX + pathToAssetFile
        var assetlang = context.getString(R.string.language_display)
        if (!AssetHelper.doesAssetFolderExist(context, assetlang + langFolder)) {
            assetlang = assetlang.substring(0, 2)
            if (!AssetHelper.doesAssetFolderExist(context, assetlang + langFolder)) {
                assetlang = context.getString(R.string.language_interface)
            }
        }
        return assetlang + langFolder
    }

    /**
     * Any non-empty pathToAssetFile must end with "/", since it is joined directly to fileName.
     * The list call only feeds the log. The file is read fully into memory in 4 KB chunks and
     * decoded as UTF-8. A missing or unreadable file returns "", the same result as an empty file.
     */
    fun loadAssetToString(context: Context, pathToAssetFile: String = "", fileName: String): String {
        Timber.d("[Asset] loadAssetToString: path [$pathToAssetFile] | asset [$fileName]")
        try {
            val files = context.assets.list(pathToAssetFile)
            files?.let { Timber.d("[Asset] " + Arrays.toString(files)) }
            val inputStream = context.assets.open(pathToAssetFile + fileName)
            val bufferSize = 4096
            val buffer = ByteArray(bufferSize)
            var baos = ByteArrayOutputStream()
            var lo = inputStream.read(buffer)
            while (lo != -1) {
                baos.write(buffer, 0, lo)
                lo = inputStream.read(buffer)
            }
            baos.close()
            inputStream.close()
            return baos.toString("utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Uses the same three-step language fallback as getLocalizedFolderPath, but probes the exact
     * file instead of the folder. The last fallback is not checked, so the result can still be "".
     */
    fun loadLocalizedAssetToString(context: Context, pathToAssetFile: String = "", fileName: String): String {
        var langFolder = LOCALIZED_FOLDER_SUFFIX + pathToAssetFile
        var assetlang = context.getString(R.string.language_display)
        if (!AssetHelper.doesAssetFileExist(context, assetlang + langFolder + fileName)) {
            assetlang = assetlang.substring(0, 2)
            if (!AssetHelper.doesAssetFileExist(context, assetlang + langFolder + fileName)) {
                assetlang = context.getString(R.string.language_interface)
            }
        }
        return loadAssetToString(context, assetlang + langFolder, fileName)
    }

    /**
     * cacheDirectory must end with a separator, because it is concatenated directly. If the file
     * already exists, createNewFile leaves it in place and FileOutputStream overwrites its
     * contents. Only IOException is caught.
     */
    fun saveFile(bytes: ByteArray, cacheDirectory: String, fileName: String) {
        val file = File(cacheDirectory + fileName)
        Timber.d("[Asset] downloadFile: " + file.absolutePath)
        try {
            file.createNewFile()
            FileOutputStream(file).use { fos ->
                val bos = BufferedOutputStream(fos)
                bos.write(bytes)
                bos.flush()
                bos.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
