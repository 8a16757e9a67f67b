/*
 * Base support fragment with the same flow as the dialog base: it inflates mainLayoutRes in
 * onCreateView, then runs setup from onViewCreated unless in edit mode, and gives subclasses the
 * shared LogHelper.
 */
package com.ixravia.appbase.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixravia.appbase.helper.LogHelper

abstract class CommonSupportFragmentBase : Fragment()
{
    companion object
    {
        private val TAG = "CommonFragmentBase";
    }


    /**
     * Records whether a saved Bundle was present at the last onCreate or onCreateView call.
     */
    private var mIsStateSaved: Boolean = false;

    protected var logHelper: LogHelper = LogHelper.instance;


    protected abstract val mainLayoutRes: Int;


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState);

        mIsStateSaved = savedInstanceState != null;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Not attached to container here; the fragment manager adds it.
        val result: View = inflater.inflate(mainLayoutRes, container, false);

        mIsStateSaved = savedInstanceState != null;

        return result;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState);

        if (!view.isInEditMode)
        {
            setup(savedInstanceState);
        }
    }


    protected abstract fun setup(savedInstanceState: Bundle?)
}
