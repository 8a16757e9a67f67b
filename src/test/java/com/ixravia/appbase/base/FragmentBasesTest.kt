/*
 * Checks the four fragment bases, platform and support, plain and dialog. Each must inflate
 * mainLayoutRes and call setup only once the fragment's view exists. Each Test subclass keeps the
 * view it saw in setup, so the loop can compare it by identity with the final view. The dialog
 * variants must also leave their dialog showing.
 */
package com.ixravia.appbase.base

import android.os.Bundle
import android.view.View
import com.ixravia.appbase.TestFragment
import com.ixravia.appbase.eventbus.event.OnErrorEvent
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class TestDialogFragment : CommonDialogFragmentBase() {
    override val mainLayoutRes = android.R.layout.simple_list_item_1
    var viewSeenInSetup: View? = null

    /**
     * Kept so the test can check that view was already set when setup ran and was not replaced
     * afterwards.
     */
    override fun setup(savedInstanceState: Bundle?) {
        viewSeenInSetup = view
    }

    override fun handleOnErrorEvent(event: OnErrorEvent) {}
}

class TestSupportFragment : CommonSupportFragmentBase() {
    override val mainLayoutRes = android.R.layout.simple_list_item_1
    var viewSeenInSetup: View? = null

    override fun setup(savedInstanceState: Bundle?) {
        viewSeenInSetup = view
    }
}

class TestSupportDialogFragment : CommonSupportDialogFragmentBase() {
    override val mainLayoutRes = android.R.layout.simple_list_item_1
    var viewSeenInSetup: View? = null

    override fun setup(savedInstanceState: Bundle?) {
        viewSeenInSetup = view
    }
}

@RunWith(RobolectricTestRunner::class)
class FragmentBasesTest {
    private val activity = showActivity()

    @Test
    fun eachBaseInflatesItsLayoutAndRunsSetupOnceTheViewExists() {
        val fragment = TestFragment()
        val supportFragment = TestSupportFragment()
        // The platform add is only committed here and runs at executePendingTransactions below.
        // The support side uses commitNow and showNow, which run at once.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, supportFragment).commitNow()
        val dialog = TestDialogFragment()
        // show is a commit on the platform manager too, so this dialog is also pending until the
        // executePendingTransactions call below.
        dialog.show(activity.fragmentManager, "dialog")
        val supportDialog = TestSupportDialogFragment()
        supportDialog.showNow(activity.supportFragmentManager, "support dialog")
        activity.fragmentManager.executePendingTransactions()

        for ((view, seen) in listOf(fragment.view to fragment.viewSeenInSetup, supportFragment.view to supportFragment.viewSeenInSetup,
                dialog.view to dialog.viewSeenInSetup, supportDialog.view to supportDialog.viewSeenInSetup)) {
            // text1 comes from simple_list_item_1, which proves mainLayoutRes was inflated.
            assertNotNull(view!!.findViewById(android.R.id.text1))
            // assertSame fails if setup saw null or an earlier view, that is, if setup ran before
            // the view existed or the view was replaced later.
            assertSame(view, seen)
        }
        // The dialog bases must show a real dialog, not only attach the fragment.
        assertTrue(dialog.dialog.isShowing && supportDialog.dialog!!.isShowing)
    }
}
