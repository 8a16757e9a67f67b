/*
 * Builds image paths for a chosen resolution by putting a size folder such as "720p/" between an
 * image's folder and its file name, and picks the folder that suits the device.
 * getOptimalImagePath reads the screen size from getScreenSize, chooses a bucket from the smaller
 * screen side, and passes the path to getResImagePath. getResImagePath splits the path with
 * getPathArray and joins it again through getCorrectPath. The screen size is cached in the object
 * after the first measurement and shared by every later call.
 */
package com.ixravia.appbase.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager

object ImageSizeHelper {

    /**
     * Each folder name ends in a slash so it can be joined straight onto the file name.
     */
    private const val IMAGES_1080P = "1080p/"
    private const val IMAGES_720P = "720p/"
    private const val IMAGES_480P = "480p/"
    private const val IMAGES_240P = "240p/"
    private const val IMAGES_100P = "100p/"
    private const val IMAGES_THUMBNAIL = "thumbnail/"

    /**
     * Exclusive upper bounds on the smaller screen side, in pixels, for each bucket chosen in
     * getOptimalImagePath.
     */
    private const val SIZE_240P_LOWER_THRESHOLD = 360
    private const val SIZE_480P_LOWER_THRESHOLD = 600
    private const val SIZE_720P_LOWER_THRESHOLD = 900

    private const val SIZE_1080P_LOWER_THRESHOLD = 1080

    /**
     * Stays null until the first getScreenSize call fills it; later calls reuse it.
     */
    private var screenSize: Point? = null

    fun get1080pImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_1080P)
    }

    fun get720pImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_720P)
    }

    fun get480pImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_480P)
    }

    fun get240pImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_240P)
    }

    fun get100pImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_100P)
    }

    fun getThumbnailImagePath(imagePath: String): String? {
        return getResImagePath(imagePath, IMAGES_THUMBNAIL)
    }

    fun getOptimalImagePath(context: Context, imagePath: String): String? {
        var result: String? = null
        val screenSize = getScreenSize(context)
        // Using the smaller side gives the same bucket in portrait and in landscape.
        val smallestDimension = Math.min(screenSize.x, screenSize.y)
        // Example: a 1080x1920 screen gives 1080, which is not below 900, so 1080p; 720x1280 gives
        // 720, so 720p; 320x480 gives 320, so 240p.
        when {
            smallestDimension < SIZE_240P_LOWER_THRESHOLD -> result = get240pImagePath(imagePath)
            smallestDimension < SIZE_480P_LOWER_THRESHOLD -> result = get480pImagePath(imagePath)
            smallestDimension < SIZE_720P_LOWER_THRESHOLD -> result = get720pImagePath(imagePath)
            else -> result = get1080pImagePath(imagePath)
        }

        return result
    }

    /**
     * Example: "images/cat.png" splits into "images/" and "cat.png". "cat.png" has no slash, so
     * lastIndexOf gives -1 and it splits into "" and "cat.png". Null or empty input returns null.
     */
    private fun getPathArray(imagePath: String?): Array<String>? {
        var result: Array<String>? = null
        if (imagePath != null && imagePath.isNotEmpty()) {
            result = arrayOf("", "")
            result[0] = imagePath.substring(0, imagePath.lastIndexOf("/") + 1)
            result[1] = imagePath.substring(imagePath.lastIndexOf("/") + 1)
        }

        return result
    }

    private fun getResImagePath(imagePath: String?, imageSize: String): String? {
        var result: String? = null
        val pathArray = getPathArray(imagePath)
        if (pathArray != null && pathArray.isNotEmpty()) {
            // Example: "images/cat.png" with "720p/" becomes "images/720p/cat.png", and "cat.png"
            // becomes "720p/cat.png". The result stays null when getPathArray returned null.
            result = getCorrectPath(pathArray[0]) + imageSize + pathArray[1]
        }

        return result
    }

    private fun getCorrectPath(path: String): String {
        // A bare file name has an empty folder part, which stays empty.
        return if (path.isEmpty() || path[path.length - 1].toString().equals("/", true)) {
            path
        } else {
            "$path/"
        }
    }

    @SuppressLint("NewApi")
    fun getScreenSize(context: Context): Point {
        // Later calls skip this block, so the context passed to them is never read.
        if (screenSize == null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            screenSize = size
        }

        return screenSize as Point
    }

    fun getScreenLayoutSize(context: Context): String {
        var imageSizeText: String
        // The mask keeps only the size-class bits of screenLayout. Small and normal map to 480p,
        // xlarge maps to 1080p, and large, undefined or any other value map to 720p.
        when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_SMALL -> imageSizeText = IMAGES_480P
            Configuration.SCREENLAYOUT_SIZE_NORMAL -> imageSizeText = IMAGES_480P
            Configuration.SCREENLAYOUT_SIZE_LARGE -> imageSizeText = IMAGES_720P
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> imageSizeText = IMAGES_1080P
            Configuration.SCREENLAYOUT_SIZE_UNDEFINED -> imageSizeText = IMAGES_720P
            else -> imageSizeText = IMAGES_720P
        }

        return imageSizeText
    }

    private fun getResText(context: Context, textResx: Int?): String {
        val text: CharSequence? = if (textResx != null) context.resources.getText(textResx) else null
        return text as String
    }

}
