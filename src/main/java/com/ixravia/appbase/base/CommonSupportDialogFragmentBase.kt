/*
 * Base support dialog fragment that inflates the layout named by mainLayoutRes, then calls setup
 * from onViewCreated once onCreateView has returned the view.
 */
package com.ixravia.appbase.base

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class CommonSupportDialogFragmentBase : DialogFragment()
{
    companion object
    {
        private val TAG = CommonSupportDialogFragmentBase::class.java.simpleName;
    }


    /**
     * True when restored from a saved Bundle; written in onCreate and again in onCreateView.
     */
    private var mIsStateSaved: Boolean = false;


    protected abstract val mainLayoutRes: Int;


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState);

        mIsStateSaved = savedInstanceState != null;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val result: View = inflater.inflate(mainLayoutRes, container, false);

        mIsStateSaved = savedInstanceState != null;

        return result;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState);

        // setup is skipped in layout editor previews.
        if (!view.isInEditMode)
        {
            setup(savedInstanceState);
        }
    }


    protected abstract fun setup(savedInstanceState: Bundle?)
}
