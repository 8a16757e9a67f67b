/*
 * Base activity that pops the fragment back stack on back press before finishing.
 */
package com.ixravia.appbase.base

import com.ixravia.appbase.helper.FragmentHelper

abstract class CommonSingleActivityBase : CommonActivityBase()
{
    companion object
    {
        private val TAG = CommonSingleActivityBase::class.java.simpleName;
    }


    protected var fragmentHelper: FragmentHelper? = FragmentHelper.instance;


    override fun onBackPressed()
    {
        // A count of 1 or 0 finishes, and a count of 3 pops to 2, so back never pops the last
        // entry.
        if (fragmentManager.backStackEntryCount > 1)
        {
            fragmentManager.popBackStack();
        }
        else
        {
            finish();
        }
    }
}
