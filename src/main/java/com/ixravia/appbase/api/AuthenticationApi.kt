/*
 * Requests an access token with the client credentials grant and wraps the token string with the
 * HTTP status and etag. getAccessToken posts a form body carrying the scope and authenticates with
 * a basic header built from the client id and secret. It then reads the whole response stream into
 * a string and pulls out "access_token".
 */
package com.ixravia.appbase.api

import com.ixravia.appbase.base.ApiBase
import com.ixravia.appbase.entity.NameValuePair
import com.ixravia.appbase.helper.Base64Helper
import com.ixravia.appbase.helper.JsonHelper
import com.ixravia.appbase.helper.StreamHelper
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.MessageFormat
import kotlin.text.Charsets

class AuthenticationApi: ApiBase() {
    // +------------------------------------------------------------------------------------------+
    // | Properties
    // +------------------------------------------------------------------------------------------+
    override var apiBaseUrl: String
        get() = ""
        set(value) = Unit

    // +------------------------------------------------------------------------------------------+
    // | Actions
    // +------------------------------------------------------------------------------------------+
    @Throws(IOException::class, JSONException::class)
    fun getAccessToken(tokenUrl: String,
                       clientSecret: String,
                       clientId: String,
                       scope: String): ApiResponseWrapper {
        var accessString: String? = null
        val contentType = MediaType.parse("application/x-www-form-urlencoded")
        val content = MessageFormat.format("grant_type=client_credentials&scope={0}", scope)
        val requestBody = RequestBody.create(contentType, content)
        val headerContentType = NameValuePair("Content-Type", "application/x-www-form-urlencoded")
        // Example: id "app" and secret "pw" become the UTF-8 bytes of "app:pw", which are
        // Base64-encoded after the word basic.
        val headerAuth = NameValuePair("Authorization", "basic ${Base64Helper.encode(MessageFormat.format("{0}:{1}", clientId, clientSecret).toByteArray(Charsets.UTF_8))}")
        val httpResponse = httpHelper.post(tokenUrl, requestBody, headerContentType, headerAuth)
        val stream = httpResponse.stream
        val resultJson = StreamHelper.inputStreamToString(stream)

        // An empty or null body leaves the token null but still returns the status code and etag;
        // a body that is not a JSON object makes JSONObject throw JSONException.
        if (!resultJson.isNullOrEmpty()) {
            accessString = JsonHelper.parseString(JSONObject(resultJson), "access_token")
        }

        return ApiResponseWrapper(accessString, null, null, null, httpResponse.code, httpResponse.etag)
    }
}
