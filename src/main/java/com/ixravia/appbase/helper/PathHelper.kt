package com.ixravia.appbase.helper

import android.content.Context
import android.net.Uri
import android.os.Environment

import java.io.File

object PathHelper {

    /**
     * Allows to retrieve the pictures folder, either the public one or the app's own
     */
    fun getPictureFolder(context: Context, publicFolder : Boolean) : File? =
        if (publicFolder) {
            // The public folder is shared storage; the app folder below is private to the app and
            // removed on uninstall.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            // Returns null when external storage is not available.
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

    /**
     * Allows to generate a path to open a file using ACTION_VIEW
     */
    fun getFileActionViewPath(file: File) : String {
        return Uri.fromFile(file).toString()
    }
}
