/*
 * Supplies ViewPager pages by inflating the layout at each position from the given list of layout
 * ids. Each inflated view is added to the pager, returned as its own page key, and removed when
 * the pager destroys that page.
 */
package com.ixravia.appbase.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import com.ixravia.appbase.helper.LayoutHelper

/**
 * Custom PagerAdapter to help define pages with layout identifiers.
 */
class ViewPagerAdapter(layoutIds: List<Int>) : PagerAdapter() {
    private var layoutIds: List<Int>? = layoutIds

    override fun getCount(): Int {
        return layoutIds?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The container must be a ViewPager, or this cast throws.
        val viewPager = container as ViewPager
        val view = LayoutHelper.inflateView(container.getContext(),
                layoutIds!![position])
        viewPager.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
