/*
 * Checks the two pager adapters inside a shown activity. FragmentAdapter must add pages under tags
 * built from the pager id and position, detach pages that leave the kept range and clear their
 * visible hint, then reattach them by tag instead of asking getItem again. It must also reject a
 * container without an id. ViewPagerAdapter must inflate one page per layout id.
 */
package com.ixravia.appbase.adapter

import android.app.Fragment
import android.support.v4.view.ViewPager
import com.ixravia.appbase.TestFragment
import com.ixravia.appbase.idleMain
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val activity = showActivity()
    /**
     * The id is required: FragmentAdapter rejects containers without one, and the fragment tags
     * embed it, as in android:switcher:42:0.
     */
    private val pager = ViewPager(activity).apply { id = 42 }

    private class PagesAdapter(activity: android.app.Activity) : FragmentAdapter(activity.fragmentManager) {
        val made = mutableListOf<Fragment>()

        override fun getCount() = 4

        /**
         * Every created fragment is recorded, so the size of made counts the getItem calls.
         */
        override fun getItem(position: Int): Fragment = TestFragment().also { made.add(it) }
    }

    @Test
    fun fragmentAdapterAddsDetachesAndReattachesByTag() {
        val adapter = PagesAdapter(activity)
        // The pager must be in the content view so idling the looper lays it out and populates its
        // pages.
        activity.setContentView(pager)
        pager.adapter = adapter
        idleMain()
        // With ViewPager's default offscreen limit of 1, only position 0 and its neighbour 1 are
        // created at first.
        assertEquals(2, adapter.made.size)
        val first = adapter.made[0]
        assertSame(first, activity.fragmentManager.findFragmentByTag("android:switcher:42:0"))
        assertTrue(first.userVisibleHint)

        // Jumping to 3 creates pages 2 and 3. Pages 0 and 1 are now out of range, so they are
        // detached rather than removed, and their hint is cleared.
        pager.setCurrentItem(3, false)
        idleMain()
        assertTrue(first.isDetached)
        assertFalse(first.userVisibleHint)

        pager.setCurrentItem(0, false)
        idleMain()
        assertFalse(first.isDetached)
        // Still 4 created: going back to 0 finds the detached fragments by tag and reattaches
        // them, so getItem is not called again.
        assertEquals(4, adapter.made.size)
    }

    @Test(expected = IllegalStateException::class)
    fun fragmentAdapterRefusesAContainerWithoutId() {
        // A freshly built ViewPager has no id, which is why the adapter's startUpdate is expected
        // to throw IllegalStateException.
        PagesAdapter(activity).startUpdate(ViewPager(activity))
    }

    @Test
    fun viewPagerAdapterGivesOnePagePerLayout() {
        val adapter = ViewPagerAdapter(listOf(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2))
        activity.setContentView(pager)
        pager.adapter = adapter
        idleMain()

        assertEquals(2, adapter.count)
        // Both pages fall within the offscreen limit, so both are children. text2 exists only in
        // simple_list_item_2, which proves the second layout was inflated.
        assertEquals(2, pager.childCount)
        assertNotNull(pager.findViewById(android.R.id.text2))
    }
}
