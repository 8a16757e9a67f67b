/*
 * Tests ImageSizeHelper's path rewriting, which puts a size folder in front of the file name, and
 * its choice of folder from the screen size and layout bucket. The helper caches the screen size
 * in a static field. optimalPathOn changes the qualifiers and clears that field by reflection
 * before each lookup.
 */
package com.ixravia.appbase.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageSizeHelperTest {
    private val path = "img/a/photo.jpg"

    /** The helper keeps the first screen size it sees, as a process would; each case starts anew. */
    private fun optimalPathOn(qualifiers: String): String? {
        RuntimeEnvironment.setQualifiers(qualifiers)
        ImageSizeHelper::class.java.getDeclaredField("screenSize").apply { isAccessible = true }.set(ImageSizeHelper, null)
        return ImageSizeHelper.getOptimalImagePath(RuntimeEnvironment.getApplication(), path)
    }

    @Test
    fun sizeFoldersGoBeforeTheFileName() {
        assertEquals("img/a/1080p/photo.jpg", ImageSizeHelper.get1080pImagePath(path))
        assertEquals("img/a/720p/photo.jpg", ImageSizeHelper.get720pImagePath(path))
        assertEquals("img/a/480p/photo.jpg", ImageSizeHelper.get480pImagePath(path))
        assertEquals("img/a/240p/photo.jpg", ImageSizeHelper.get240pImagePath(path))
        assertEquals("img/a/100p/photo.jpg", ImageSizeHelper.get100pImagePath(path))
        assertEquals("img/a/thumbnail/photo.jpg", ImageSizeHelper.getThumbnailImagePath(path))
        // An empty path is expected to give null, and a bare file name gets only the folder
        // prefix.
        assertNull(ImageSizeHelper.get720pImagePath(""))
        assertEquals("720p/photo.jpg", ImageSizeHelper.get720pImagePath("photo.jpg"))
    }

    @Test
    fun optimalPathFollowsTheSmallerScreenSide() {
        // Smaller screen sides of 359, 360, 600 and 900 dp give 240p, 480p, 720p and 1080p,
        // whatever the orientation. The step from 359 to 360 shows exactly where 240p ends.
        assertEquals("img/a/240p/photo.jpg", optimalPathOn("w359dp-h640dp-mdpi"))
        assertEquals("img/a/480p/photo.jpg", optimalPathOn("w800dp-h360dp-mdpi"))
        assertEquals("img/a/720p/photo.jpg", optimalPathOn("w600dp-h960dp-mdpi"))
        assertEquals("img/a/1080p/photo.jpg", optimalPathOn("w900dp-h1400dp-mdpi"))
    }

    @Test
    fun layoutSizeBucketsPickFolders() {
        val expected = mapOf("small" to "480p/", "normal" to "480p/", "large" to "720p/", "xlarge" to "1080p/")
        for ((bucket, folder) in expected) {
            RuntimeEnvironment.setQualifiers(bucket)
            // The bucket name is the assertion message. The small and normal buckets both map to
            // 480p.
            assertEquals(bucket, folder, ImageSizeHelper.getScreenLayoutSize(RuntimeEnvironment.getApplication()))
        }
    }
}
