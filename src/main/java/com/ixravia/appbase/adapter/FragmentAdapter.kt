package com.ixravia.appbase.adapter

import android.annotation.SuppressLint
import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.ixravia.appbase.helper.DebugHelper

/**
 * [android.support.v4.view.PagerAdapter] which represents each page as a [Fragment] that is persistently
 * kept in the fragment manager as long as the user can return to the page.
 *
 *
 * This version of the pager is best for use when there are a handful of
 * typically more static fragments to be paged through, such as a set of tabs.
 * The fragment of each page the user visits will be kept in memory, though its
 * view hierarchy may be destroyed when not visible.  This can result in using
 * a lot of memory since fragment instances can hold on to an arbitrary amount
 * of state.  For larger sets of pages, consider
 * [android.support.v4.app.FragmentStatePagerAdapter].
 *
 *
 * ```
 * private inner class MyAdapter(fm: FragmentManager) : FragmentAdapter(fm) {
 *
 *      override fun getCount(): Int {
 *          return 100
 *      }
 *
 *      override fun getItem(position: Int): Fragment {
 *          return ArrayListFragment.newInstance(position)
 *      }
 * }
 * ```
 *
 *
 * When using FragmentAdapter the host ViewPager must have a
 * valid ID set.
 *
 *
 * Subclasses only need to implement [getItem] and [.getCount]
 * to have a working adapter.
 *
 * @see ViewPagerAdapter
 */
abstract class FragmentAdapter(private val mFragmentManager: FragmentManager) : PagerAdapter() {
    /**
     * One transaction is shared by every instantiateItem and destroyItem call between startUpdate
     * and finishUpdate. Null means no changes are pending.
     */
    private var mFragmentTransaction: FragmentTransaction? = null
    private var mCurrentPrimaryItem: Fragment? = null

    /**
     * Return the Fragment associated with a specified position.
     */
    abstract fun getItem(position: Int): Fragment

    override fun startUpdate(container: ViewGroup) {
        // Fragment tags and the add target are both built from the container id, so a container
        // without an id cannot hold these fragments.
        if (container.id == View.NO_ID) {
            throw IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id")
        }
    }

    @SuppressLint("CommitTransaction")
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction()
        }

        // Do we already have this fragment?
        val id = getItemId(position)
        // The tag joins the container id and the item id. For example, container 5 at position 2
        // gives "android:switcher:5:2". The same tag finds the fragment again after a detach.
        val name = makeFragmentName(viewGroup.id, id)
        var fragment: Fragment? = mFragmentManager.findFragmentByTag(name)
        if (fragment != null) {
            if (DebugHelper.isDebuggable(viewGroup.context)) {
                Log.v(TAG, "Attaching item #$id: f=$fragment")
            }
            // A fragment detached earlier is still in the manager, so it is attached again instead
            // of being rebuilt through getItem.
            mFragmentTransaction!!.attach(fragment)
        } else {
            fragment = getItem(position)

            if (DebugHelper.isDebuggable(viewGroup.context)) {
                Log.v(TAG, "Adding item #$id: f=$fragment")
            }
            mFragmentTransaction!!.add(viewGroup.id, fragment, name)
        }
        // Only the current primary page keeps its menu and visibility hint on. setPrimaryItem
        // switches them on when a page becomes primary.
        if (fragment !== mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }

        return fragment
    }

    @SuppressLint("CommitTransaction")
    override fun destroyItem(viewGroup: ViewGroup, position: Int, `object`: Any) {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction()
        }
        if (DebugHelper.isDebuggable(viewGroup.context)) {
            Log.v(TAG, ("Detaching item #" + getItemId(position) + ": f=" + `object`
                    + " v=" + (`object` as Fragment).view))
        }
        // Detach keeps the fragment in the manager under its tag, so instantiateItem can later
        // find it and attach it again.
        mFragmentTransaction!!.detach(`object` as Fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Nothing changes when the same fragment is set as primary again.
        if (fragment !== mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem!!.setMenuVisibility(false)
                mCurrentPrimaryItem!!.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            mCurrentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (mFragmentTransaction != null) {
            // The commit goes through even after state has been saved, though this transaction may
            // then be lost on restore.
            mFragmentTransaction!!.commitAllowingStateLoss()
            // The field is cleared first so the next update starts a fresh transaction.
            mFragmentTransaction = null
            // This runs the committed adds and detaches now instead of on a later pass.
            mFragmentManager.executePendingTransactions()
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page's view is the fragment's view, which is null until the fragment has created it.
        return (`object` as Fragment).view === view
    }

    override fun saveState(): Parcelable? {
        // The adapter keeps no state of its own. The fragments live in the fragment manager under
        // their tags.
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Return a unique identifier for the item at the given position.
     *
     *
     * This implementation returns the given position.
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    fun getItemId(position: Int): Long {
        // Tags depend on the position. If the item at a position changes, the fragment already
        // tagged for that position is reattached and getItem is not called.
        return position.toLong()
    }

    companion object {
        private val TAG = "FragmentPagerAdapter"

        private fun makeFragmentName(viewId: Int, id: Long): String {
            return "android:switcher:$viewId:$id"
        }
    }
}
