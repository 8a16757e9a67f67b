/*
 * Starts the system camera app and reads back its result. takePicture either asks for a small
 * thumbnail, which comes back later as a Bitmap in the result Intent, or for a full-size image
 * written to a temp file it creates and returns. The request code it uses tells the
 * onActivityResult helpers which of the two paths ran. Callers must keep the returned File
 * themselves, since nothing here stores it.
 */
package com.ixravia.appbase.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import java.io.File
import java.io.IOException

object CameraHelper{
    /**
     * These request codes go to startActivityForResult, and the result helpers compare against
     * them to tell a thumbnail request from a full-size one.
     */
    private val REQUEST_IMAGE_CAPTURE = 1888
    private val REQUEST_TAKE_PHOTO = 1889



    fun hasCamera(context: Context): Boolean = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)


    fun hasFlash(context: Context): Boolean = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


    fun takePicture (activity: Activity, fullsize: Boolean, publicFolder: Boolean): File? {
        var result: File? = null
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no activity can handle the capture intent, nothing is started and null is returned.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            if (fullsize) {
                // An IOException leaves photoFile null, so the camera is not started and the
                // method returns null, the same as when there is no camera app.
                try {
                    photoFile = FileHelper.createImageTempFile(activity, publicFolder)
                } catch (ex: IOException) {

                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile))
                    activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            } else {
                // Thumbnail mode sets no output file, so photoFile stays null and the call returns
                // null.
                activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }

            result = photoFile
        }

        return result
    }

    fun takePictureThumbnail(activity: Activity) {
        takePicture(activity, false, false)
    }

    fun takePictureFullSize(activity: Activity, publicFolder: Boolean): File? {
        return takePicture(activity, true, publicFolder)
    }

    fun onActivityResultGetPictureThumbnail(
            requestCode: Int,
            resultCode: Int,
            data: Intent?): Bitmap? {
        var imageBitmap: Bitmap? = null
        // Both codes read the "data" extra. For a thumbnail extras!! throws if the result Intent
        // has no extras; a full-size capture writes its file and may return no Intent or no
        // thumbnail, which gives null.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            val extras = data!!.getExtras()
            imageBitmap = extras!!.get("data") as Bitmap
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            val extras = data?.getExtras()
            imageBitmap = extras?.get("data") as Bitmap?
        }

        return imageBitmap
    }

    /**
     * Only a full-size capture with RESULT_OK counts: data is not read, and a successful thumbnail
     * request returns false.
     */
    fun onActivityResultWasPictureSuccessfull(
            requestCode: Int,
            resultCode: Int,
            data: Intent?): Boolean {
        return requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK
    }
}
