/*
 * Base for managers, sharing the LogHelper instance and requiring each to handle OnErrorAction.
 */
package com.ixravia.appbase.base

import com.ixravia.appbase.eventbus.action.OnErrorAction
import com.ixravia.appbase.helper.LogHelper

abstract class ManagerBase
{
    protected var logHelper: LogHelper = LogHelper.instance;


    abstract fun handleOnErrorAction(onErrorAction: OnErrorAction)
}
