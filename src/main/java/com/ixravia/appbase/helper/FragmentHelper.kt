/*
 * Wraps an Activity's platform FragmentManager to add, replace and remove fragments and to look
 * fragments up through the back stack. Add and replace get their transaction from
 * getFragmentTransaction, which pushes the tag onto the back stack, so back stack entry names
 * match fragment tags. The lookup methods rely on this and turn an entry's name back into a
 * fragment with findFragmentByTag.
 */
package com.ixravia.appbase.helper

import android.app.Activity
import android.app.Fragment
import android.app.FragmentTransaction

/**
 * FragmentHelper class containing all methods to handle Fragments.
 */
class FragmentHelper private constructor() {

    protected var logHelper: LogHelper = LogHelper.instance

    fun replaceFragment(activity: Activity, containerLayout: Int, fragment: Fragment, fragmentTag: String, animEnterResx: Int?, animExitResx: Int?) {

        // Get the active Fragment
        getActiveFragment(activity)

        // Only a NullPointerException is caught and logged under the fragment's tag; any other
        // exception from building or committing the transaction reaches the caller.
        try {
            // Get the FragmentTransaction
            val fragmentTransaction = getFragmentTransaction(activity, fragmentTag, animEnterResx, animExitResx)

            // Replace Fragment
            fragmentTransaction.replace(containerLayout, fragment, fragmentTag)

            fragmentTransaction.commit()

        } catch (exception: NullPointerException) {
            logHelper.error(fragmentTag, "Error replacing fragment", exception)
        }
    }

    /**
     * No exception is caught here, unlike replaceFragment.
     */
    fun addFragment(activity: Activity, containerLayout: Int, fragment: Fragment, fragmentTag: String, animEnterResx: Int?, animExitResx: Int?) {

        // Get the FragmentTransaction
        val fragmentTransaction = getFragmentTransaction(activity, fragmentTag, animEnterResx, animExitResx)

        // Add Fragment
        fragmentTransaction.add(containerLayout, fragment, fragmentTag)
            .commit()
    }

    fun removeFragment(activity: Activity, fragment: Fragment, animEnterResx: Int?, animExitResx: Int?) {
        val fragmentManager = activity.fragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Animations are set only when both ids are given, here as a plain enter and exit pair
        // with no pop animations.
        if (animEnterResx != null && animExitResx != null) {
            fragmentTransaction.setCustomAnimations(animEnterResx, animExitResx)
        }
        fragmentTransaction.remove(fragment)
            .commit()
        // Also pops the topmost back stack entry, undoing the last add or replace that this helper
        // recorded; the pop is queued rather than run at once.
        fragmentManager.popBackStack()
    }

    private fun getFragmentTransaction(activity: Activity, fragmentTag: String?, animEnterResx: Int?, animExitResx: Int?): FragmentTransaction {
        val fragmentManager = activity.fragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (animEnterResx != null && animExitResx != null) {
            // In the four-argument order (enter, exit, popEnter, popExit), the new fragment slides
            // in with animEnterResx and leaves with animExitResx when popped; the zeros mean no
            // animation for the fragment it covers.
            fragmentTransaction.setCustomAnimations(animEnterResx, 0, 0, animExitResx)
        }
        if (fragmentTag != null) {
            fragmentTransaction.addToBackStack(fragmentTag)
        }
        return fragmentTransaction
    }

    fun getActiveFragment(activity: Activity): Fragment? {
        val fragmentManager = activity.fragmentManager
        // An empty back stack gives null even when fragments were added without being put on the
        // back stack.
        if (fragmentManager.backStackEntryCount == 0) {
            return null
        }

        // The top entry is the last index, e.g. index 2 when there are 3 entries.
        val backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
        val tag = backEntry.name
        return fragmentManager.findFragmentByTag(tag)
    }

    fun getFragmentByTag(activity: Activity, fragmentTag: String): Fragment? {

        val fragmentManager = activity.fragmentManager
        // Returns null whenever the back stack is empty, even if a fragment with this tag is
        // attached.
        return if (fragmentManager.backStackEntryCount == 0) {
            null
        } else fragmentManager.findFragmentByTag( fragmentTag )
    }

    /**
     * entryAt is passed to getBackStackEntryAt unchecked, so it must lie between 0 and the entry
     * count minus one.
     */
    fun getBackStackEntry(activity: Activity, entryAt: Int): Fragment {
        val fragmentManager = activity.fragmentManager
        val backEntry = fragmentManager.getBackStackEntryAt(entryAt)
        return fragmentManager.findFragmentByTag(backEntry.name)
    }

    /**
     * Needs at least one back stack entry, because this method has no empty check like the one in
     * getActiveFragment.
     */
    fun getLastBackStackEntry(activity: Activity): Fragment {
        val fragmentManager = activity.fragmentManager
        val backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
        return fragmentManager.findFragmentByTag(backEntry.name)
    }

    companion object {

        private const val TAG = "FragmentHelper"

        var instance: FragmentHelper? = FragmentHelper()
    }
}
