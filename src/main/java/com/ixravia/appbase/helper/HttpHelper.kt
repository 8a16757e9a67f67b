/*
 * Wraps OkHttp to build and synchronously run GET, POST, PUT and DELETE requests, returning each
 * response's status code, ETag and a body stream. The public methods build their request through
 * the private build helpers, which all pass through buildBaseRequest, where caller headers are set
 * and Accept-Encoding is added when isGzipEnabled is true. Each call runs with execute(), so it
 * blocks the calling thread until response headers arrive. HttpResponse picks a decoder from the
 * response's Content-Encoding, and the caller must read and close its stream.
 * MultipartFormDataPart values become text or file fields of a multipart form body.
 */
package com.ixravia.appbase.helper

import com.ixravia.appbase.entity.NameValuePair
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.GzipSource
import okio.InflaterSource
import okio.Okio

/**
 * Only the companion's instance creates this class, so isGzipEnabled and httpClient are shared by
 * every caller that goes through instance.
 */
class HttpHelper private constructor() {

    /**
     * Read each time a request is built, so changing it affects only requests built afterwards.
     */
    var isGzipEnabled: Boolean = false

    /**
     * Read when each call is created, so assigning a new client changes the client used by later
     * calls.
     */
    var httpClient: OkHttpClient

    init {
        // Read and write time out after 30 seconds and connecting after 60, with values taken from
        // the companion constants.
        httpClient = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .build()
    }

    /**
     * HttpUrl.parse returns null for text it cannot parse as an http or https URL, so the !!
     * throws NullPointerException on such input. addQueryParameter encodes each name and value and
     * appends rather than replaces, so pairs keep their argument order and a repeated name appears
     * once per pair.
     */
    fun buildUrl(url: String, vararg queryStringParams: NameValuePair): String {
        val urlBuilder = HttpUrl.parse(url)!!.newBuilder()

        if (queryStringParams.isNotEmpty()) {
            for (pair in queryStringParams) {
                urlBuilder.addQueryParameter(pair.name, pair.value)
            }
        }

        return urlBuilder.build().toString()
    }

    private fun buildBaseRequest(url: String, vararg headerParams: NameValuePair): Request.Builder {
        val requestBuilder = Request.Builder().url(url)

        //add all header parameters
        if (headerParams.isNotEmpty()) {
            for (pair in headerParams) {
                // header() replaces any earlier value with the same name, so when two pairs share
                // a name the later one wins.
                requestBuilder.header(pair.name, pair.value)
            }
        }

        //add gzip if enabled
        if (isGzipEnabled) {
            // Set after the caller's headers, so it replaces any Accept-Encoding passed in. With
            // this header set explicitly, OkHttp does not decompress the body itself, so
            // HttpResponse decodes it.
            requestBuilder.header(ACCEPT_ENCODING, GZIP_DEFLATE)
        }

        return requestBuilder
    }

    /**
     * Wraps the string as a UTF-8 JSON body and delegates to the RequestBody overload.
     */
    private fun buildPost(url: String, jsonContent: String, vararg headerParams: NameValuePair): Request.Builder {
        val postBody = buildJsonRequestBody(jsonContent)
        return buildPost(url, postBody, *headerParams)
    }

    private fun buildPost(url: String, body: RequestBody, vararg headerParams: NameValuePair): Request.Builder {
        val builder = buildBaseRequest(url, *headerParams)
        builder.post(body)
        return builder
    }

    /**
     * GET is the Request.Builder default, so no method is set here.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun buildGet(url: String, vararg headerParams: NameValuePair): Request.Builder {
        return buildBaseRequest(url, *headerParams)
    }

    private fun buildPut(url: String, jsonContent: String, vararg headerParams: NameValuePair): Request.Builder {
        val putBody = buildJsonRequestBody(jsonContent)
        return buildPut(url, putBody, *headerParams)
    }

    private fun buildPut(url: String, body: RequestBody, vararg headerParams: NameValuePair): Request.Builder {
        val builder = buildBaseRequest(url, *headerParams)
        builder.put(body)
        return builder
    }

    @Throws(UnsupportedEncodingException::class)
    private fun buildDelete(url: String, vararg headerParams: NameValuePair): Request.Builder {
        val builder = buildBaseRequest(url, *headerParams)
        // With no argument, delete() sends the request with an empty body.
        builder.delete()
        return builder
    }

    /**
     * Only network or I/O failures throw; an error status such as 404 still returns normally, with
     * the status in HttpResponse.code.
     */
    @Throws(IOException::class)
    fun post(url: String, body: RequestBody, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildPost(url, body, *headerParams)
        return post(requestBuilder)
    }

    @Throws(IOException::class)
    fun post(url: String, jsonContent: String, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildPost(url, jsonContent, *headerParams)
        return post(requestBuilder)
    }

    /**
     * Runs whatever method the builder already carries; here that is POST from buildPost.
     */
    @Throws(IOException::class)
    private fun post(requestBuilder: Request.Builder): HttpResponse {
        val response = httpClient.newCall(requestBuilder.build()).execute()
        return HttpResponse(response)
    }

    @Throws(IOException::class)
    fun put(url: String, body: RequestBody, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildPut(url, body, *headerParams)
        return put(requestBuilder)
    }

    @Throws(IOException::class)
    fun put(url: String, jsonContent: String, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildPut(url, jsonContent, *headerParams)
        return put(requestBuilder)
    }

    /**
     * As with the private post, the method comes from the builder, which is PUT from buildPut.
     */
    @Throws(IOException::class)
    private fun put(requestBuilder: Request.Builder): HttpResponse {
        val response = httpClient.newCall(requestBuilder.build()).execute()
        return HttpResponse(response)
    }

    /**
     * As an operator, it lets callers write instance[url, headers].
     */
    @Throws(IOException::class)
    operator fun get(url: String, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildGet(url, *headerParams)

        val response = httpClient.newCall(requestBuilder.build()).execute()
        return HttpResponse(response)
    }

    @Throws(IOException::class)
    operator fun get(url: String, etag: String?, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildGet(url, *headerParams)
        // The ETag is set after buildGet, so it replaces any If-None-Match passed in headerParams;
        // a null or empty etag sends no such header. A matching ETag lets the server answer 304,
        // which isNotModified reports.
        if (!etag.isNullOrEmpty()) {
            requestBuilder.header(IF_NONE_MATCH, etag)
        }

        val response = httpClient.newCall(requestBuilder.build()).execute()
        return HttpResponse(response)
    }

    @Throws(IOException::class)
    fun delete(url: String, vararg headerParams: NameValuePair): HttpResponse {
        val requestBuilder = buildDelete(url, *headerParams)

        val response = httpClient.newCall(requestBuilder.build()).execute()
        return HttpResponse(response)
    }

    /**
     * JSON_MEDIA_TYPE names charset utf-8, so the string is encoded as UTF-8.
     */
    fun buildJsonRequestBody(jsonContent: String): RequestBody {
        return RequestBody.create(JSON_MEDIA_TYPE, jsonContent)
    }

    /**
     * Parts are added in argument order under multipart/form-data. OkHttp's build() throws
     * IllegalStateException when no part was added.
     */
    fun buildMultipartFormRequestBody(jsonContent: String, vararg parts: MultipartFormDataPart): RequestBody {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        for (part in parts) {
            part.populatePart(builder)
        }

        return builder.build()
    }

    /*
            Sub Classes
     */

    class HttpResponse {
        /**
         * Holds the HTTP status of the wrapped response.
         */
        var code: Int = 0
        /**
         * Null when the response has no ETag header.
         */
        var etag: String?
        var stream: InputStream? = null

        @Throws(IOException::class)
        constructor(resp: Response) {
            this.code = resp.code()
            this.etag = resp.header(ETAG)

            // The header is lowercased before matching, so "GZIP" also selects the gzip decoder. A
            // "deflate" body must carry a zlib header, because Inflater() without nowrap expects
            // one.
            if (resp.body() != null) {
                // The caller owns this stream and must read and close it, since OkHttp releases
                // the connection only once the body is closed. A compressed body is decoded as it
                // is read.
                this.stream = when (resp.header(CONTENT_ENCODING)?.lowercase()) {
                    "gzip" -> Okio.buffer(GzipSource(resp.body()!!.source())).inputStream()
                    "deflate" -> Okio.buffer(InflaterSource(resp.body()!!.source(), Inflater())).inputStream()
                    else -> resp.body()!!.byteStream()
                }
            }
        }

        /**
         * True only for status 304, as returned by a conditional get whose etag still matches.
         */
        val isNotModified: Boolean
            get() = code == HTTP_CODE_NOT_MODIFIED
    }

    /**
     * The two-string constructor makes a plain text field. The constructor with a body makes a
     * file field whose value is the filename.
     */
    class MultipartFormDataPart {
        var name: String
        var value: String
        /**
         * Stays null for text fields, and populatePart uses that to choose between the two kinds
         * of field.
         */
        internal var body: RequestBody? = null

        constructor(name: String, value: String) {
            this.name = name
            this.value = value
        }

        constructor(name: String, filename: String, body: RequestBody) {
            this.name = name
            this.value = filename
            this.body = body
        }

        /**
         * body is a mutable property, so the compiler cannot smart-cast it after the null check,
         * which is why the else branch uses !!.
         */
        fun populatePart(builder: MultipartBody.Builder) {
            if (this.body == null)
                builder.addFormDataPart(name, value)
            else
                builder.addFormDataPart(name, value, body!!)
        }
    }

    companion object {
        /*
                Constants
         */

        const val TAG = "HttpHelper"

        /* HTTP request headers: START */
        private val AUTHORIZATION = "Authorization"
        private val USER_AGENT = "User-Agent"

        private val ACCEPT_ENCODING = "Accept-Encoding"
        /**
         * Sent only when isGzipEnabled is true, and it lists just the two encodings that
         * HttpResponse can decode.
         */
        private val GZIP_DEFLATE = "gzip, deflate"
        /**
         * HttpResponse reads this response header to choose the decoder for the body stream.
         */
        private val CONTENT_ENCODING = "Content-Encoding"
        private val ETAG = "ETag"
        /**
         * Request header that carries a saved ETag in the conditional get.
         */
        private val IF_NONE_MATCH = "If-None-Match"
        /* HTTP request headers: END */

        /* Common HTTP response codes: START */
        const val HTTP_CODE_OK = 200
        const val HTTP_CODE_CREATED = 201
        const val HTTP_CODE_ACCEPTED = 202
        const val HTTP_CODE_NOT_AUTHORITATIVE = 203
        const val HTTP_CODE_NO_CONTENT = 204
        const val HTTP_CODE_RESET = 205
        const val HTTP_CODE_PARTIAL = 206

        const val HTTP_CODE_MULT_CHOICE = 300
        const val HTTP_CODE_MOVED_PERM = 301
        const val HTTP_CODE_MOVED_TEMP = 302
        const val HTTP_CODE_SEE_OTHER = 303
        /**
         * The only status isNotModified checks for.
         */
        const val HTTP_CODE_NOT_MODIFIED = 304
        const val HTTP_CODE_USE_PROXY = 305

        const val HTTP_CODE_BAD_REQUEST = 400
        const val HTTP_CODE_UNAUTHORIZED = 401
        const val HTTP_CODE_PAYMENT_REQUIRED = 402
        const val HTTP_CODE_FORBIDDEN = 403
        const val HTTP_CODE_NOT_FOUND = 404
        const val HTTP_CODE_BAD_METHOD = 405
        const val HTTP_CODE_NOT_ACCEPTABLE = 406
        const val HTTP_CODE_PROXY_AUTH = 407
        const val HTTP_CODE_CLIENT_TIMEOUT = 408
        const val HTTP_CODE_CONFLICT = 409
        const val HTTP_CODE_GONE = 410
        const val HTTP_CODE_LENGTH_REQUIRED = 411
        const val HTTP_CODE_PRECON_FAILED = 412
        const val HTTP_CODE_ENTITY_TOO_LARGE = 413
        const val HTTP_CODE_REQ_TOO_LONG = 414
        const val HTTP_CODE_UNSUPPORTED_TYPE = 415

        const val HTTP_CODE_SERVER_ERROR = 500
        const val HTTP_CODE_INTERNAL_ERROR = 500
        const val HTTP_CODE_NOT_IMPLEMENTED = 501
        const val HTTP_CODE_BAD_GATEWAY = 502
        const val HTTP_CODE_UNAVAILABLE = 503
        const val HTTP_CODE_GATEWAY_TIMEOUT = 504
        const val HTTP_CODE_VERSION = 505
        /* Common HTTP response codes: END */

        private val WRITE_TIMEOUT: Long = 30
        private val READ_TIMEOUT: Long = 30
        private val CONNECTION_TIMEOUT: Long = 60

        private var addedLoggingInterceptor: Boolean = false

        /**
         * Used by buildJsonRequestBody for every JSON request body.
         */
        val JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")
        const val UTF8 = "UTF-8"

        /*
                Attributes
         */

        var logHelper: LogHelper = LogHelper.instance

        /**
         * Created when the companion is initialised. Because it is a var, code that reads instance
         * after a reassignment gets the new object and its settings.
         */
        var instance: HttpHelper = HttpHelper()
    }
}
