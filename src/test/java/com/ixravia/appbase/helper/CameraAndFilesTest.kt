/*
 * Tests CameraHelper's capture intents and result parsing, and the FileHelper and PathHelper file
 * utilities, on a Robolectric activity. A capture starts only when the package manager resolves an
 * image-capture activity, so installCamera registers a fake one first. Without it, the full-size
 * request returns null and starts nothing. Started intents are read back from the activity shadow
 * in the order they were launched.
 */
package com.ixravia.appbase.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraAndFilesTest {
    private val activity = showActivity()

    /**
     * Registers a fake activity that answers ACTION_IMAGE_CAPTURE. The DEFAULT category is added
     * because implicit intents resolve only to filters that declare it.
     */
    private fun installCamera() {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    @Test
    fun captureIntentsCarryTheirRequestCodesAndOutputFile() {
        installCamera()
        CameraHelper.takePictureThumbnail(activity)
        // The thumbnail capture is expected to use request code 1888 and the full-size capture
        // 1889. The result helpers below key on the same two codes.
        assertEquals(1888, shadowOf(activity).nextStartedActivityForResult.requestCode)

        // The returned file is expected to be in the app's external Pictures directory, named with
        // a JPEG_ prefix and a .jpg suffix. Its file Uri is expected in EXTRA_OUTPUT.
        val file = CameraHelper.takePictureFullSize(activity, false)!!
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1889, started.requestCode)
        assertEquals(Uri.fromFile(file), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.parentFile)
        assertTrue(file.name.startsWith("JPEG_") && file.name.endsWith(".jpg"))
    }

    @Test
    fun nothingStartsWithoutACameraApp() {
        assertNull(CameraHelper.takePictureFullSize(activity, false))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun resultHelpersReadOnlyTheirRequestsWhenOk() {
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val data = Intent().putExtra("data", bitmap)

        // With RESULT_OK, either capture code yields the "data" bitmap. A cancelled result, or a
        // request code that belongs to neither capture such as 7, yields null.
        assertSame(bitmap, CameraHelper.onActivityResultGetPictureThumbnail(1888, Activity.RESULT_OK, data))
        assertSame(bitmap, CameraHelper.onActivityResultGetPictureThumbnail(1889, Activity.RESULT_OK, data))
        assertNull(CameraHelper.onActivityResultGetPictureThumbnail(1888, Activity.RESULT_CANCELED, data))
        assertNull(CameraHelper.onActivityResultGetPictureThumbnail(7, Activity.RESULT_OK, data))
        // A full-size capture writes its file and may hand back no thumbnail, or no Intent.
        assertNull(CameraHelper.onActivityResultGetPictureThumbnail(1889, Activity.RESULT_OK, Intent()))
        assertNull(CameraHelper.onActivityResultGetPictureThumbnail(1889, Activity.RESULT_OK, null))
        // Success for a full-size capture is judged from the request code and result code alone,
        // so a null Intent still counts. The thumbnail code 1888 is expected to give false.
        assertTrue(CameraHelper.onActivityResultWasPictureSuccessfull(1889, Activity.RESULT_OK, null))
        assertFalse(CameraHelper.onActivityResultWasPictureSuccessfull(1888, Activity.RESULT_OK, data))
    }

    @Test
    fun fileHelperWritesChecksAndNamesFiles() {
        val path = File(activity.filesDir, "notes.txt").path
        FileHelper.writeToFile(activity, "first", path)
        // The second write replaces the first instead of appending, as the readText check shows.
        FileHelper.writeToFile(activity, "second", path)

        assertEquals("second", File(path).readText())
        assertTrue(FileHelper.exists(path))
        assertFalse(FileHelper.exists("$path.missing"))
        assertEquals("txt", FileHelper.getExtension(path))
        assertEquals("file://$path", PathHelper.getFileActionViewPath(File(path)))
    }

    /**
     * Writing to a path that is an existing directory is expected to throw
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun fileHelperRefusesADirectory() {
        FileHelper.writeToFile(activity, "data", activity.filesDir.path)
    }
}
