package com.ixravia.appbase.base

import com.ixravia.appbase.helper.HttpHelper

/**
 * Base for API clients. Each subclass supplies its base URL and uses the HttpHelper from
 * HttpHelper.instance.
 */
abstract class ApiBase {
    protected abstract var apiBaseUrl: String
    protected var httpHelper: HttpHelper = HttpHelper.instance
}
