/*
 * Writes text files, extracts extensions, checks whether paths exist and creates temp files for
 * images. writeToFile creates the file if needed, checks that it is a writable regular file,
 * writes the whole string and closes the writer. It then asks the media scanner to index the file,
 * using a MIME type looked up from getExtension: for "notes/a.txt" the last dot is at index 7, so
 * "txt" is looked up, while a path with no dot returns itself. createImageTempFile gets its target
 * folder from PathHelper.getPictureFolder.
 */
package com.ixravia.appbase.helper

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import android.webkit.MimeTypeMap

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object FileHelper
{
    private const val JPG_EXT = ".jpg"

    @Throws(IOException::class)
    fun writeToFile(context: Context, data: String, path: String) {
        val file = File(path) // data is a String with the contents
        // createNewFile returns false without error when the path already exists. The old content
        // is then overwritten, because FileWriter opens the file without append.
        file.createNewFile()

        if (!file.isFile) {
            throw IllegalArgumentException(
                    "Should not be a directory: $file")

        }

        if (!file.canWrite()) {
            throw IllegalArgumentException("File cannot be written: $file")
        }

        val output = BufferedWriter(FileWriter(file))
        try {
            output.write(data)
        } catch (error: IOException) {
            throw error
        } finally {
            output.close()

            // This runs inside finally, so the scan is attempted whether or not the write
            // succeeded. Any exception from the scan is swallowed, so it cannot replace the
            // write's own exception.
            try {
                MediaScannerConnection.scanFile(context, arrayOf<String>(file.absolutePath), arrayOf<String?>(MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path))), null)
            } catch (ignored: Exception) {
            }

        }

    }

    // Quick and dirty way to get extension from path
    fun getExtension(path: String): String = path.substring(Math.min(path.length, path.lastIndexOf(".") + 1))


    fun exists(path: String): Boolean {
        return File(path).exists()
    }

    @Throws(IOException::class)
    @SuppressLint("SimpleDateFormat")
    fun createImageTempFile(context: Context,  publicFolder : Boolean): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = PathHelper.getPictureFolder(context, publicFolder)
        // createTempFile inserts random characters between the prefix and ".jpg", so two calls
        // within the same second still get distinct files.
        return File.createTempFile(imageFileName, JPG_EXT, storageDir)
    }
}
