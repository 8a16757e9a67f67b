/*
 * Tests HttpHelper's request building and response reading against a local MockWebServer. The
 * server answers queued responses in order and records each request for takeRequest.
 * HttpHelper.instance is shared, so @After turns gzip back off, restores the original OkHttp
 * client and stops the server.
 */
package com.ixravia.appbase.helper

import com.ixravia.appbase.entity.NameValuePair
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.GzipSink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HttpHelperTest {
    private val server = MockWebServer().apply { start() }
    private val url = server.url("/items").toString()
    private val http = HttpHelper.instance
    /**
     * The original client is captured once so that stop can undo any test that swaps in an
     * intercepting client.
     */
    private val client = http.httpClient

    @After
    fun stop() {
        http.isGzipEnabled = false
        http.httpClient = client
        server.shutdown()
    }

    private fun body(response: HttpHelper.HttpResponse) = StreamHelper.inputStreamToString(response.stream)

    @Test
    fun getSendsHeadersAndEtagAndReportsNotModified() {
        server.enqueue(MockResponse().setBody("items").setHeader("ETag", "v1"))
        server.enqueue(MockResponse().setResponseCode(304))

        val first = http.get(url, NameValuePair("X-App", "demo"))
        assertEquals(listOf(200, "v1", "items"), listOf(first.code, first.etag, body(first)))
        // Passing the previous ETag is expected to send it as If-None-Match, and the 304 reply
        // then shows as isNotModified.
        val second = http.get(url, first.etag)
        assertTrue(second.isNotModified)

        // takeRequest returns requests in the order they were sent. The first one holds the custom
        // header and the second one the ETag.
        assertEquals("demo", server.takeRequest().getHeader("X-App"))
        assertEquals("v1", server.takeRequest().getHeader("If-None-Match"))
    }

    @Test
    fun postPutAndDeleteSendTheirMethodAndBody() {
        repeat(4) { server.enqueue(MockResponse().setResponseCode(201)) }
        val text = RequestBody.create(MediaType.parse("text/plain"), "plain")

        // A String body is sent as JSON with a UTF-8 charset, while a prebuilt RequestBody keeps
        // its own content.
        assertEquals(201, http.post(url, "{\"a\":1}").code)
        http.post(url, text)
        http.put(url, "{\"b\":2}")
        http.delete(url)

        val json = server.takeRequest()
        assertEquals(listOf("POST", "{\"a\":1}", "application/json; charset=utf-8"),
            listOf(json.method, json.body.readUtf8(), json.getHeader("Content-Type")))
        assertEquals("plain", server.takeRequest().body.readUtf8())
        assertEquals(listOf("PUT", "{\"b\":2}"), server.takeRequest().let { listOf(it.method, it.body.readUtf8()) })
        assertEquals("DELETE", server.takeRequest().method)
    }

    @Test
    fun gzipHeaderOnlyWhenEnabledAndBodyDecoded() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setBody(Buffer().apply { GzipSink(this).use { it.write(Buffer().writeUtf8("items"), 5) } })
            .setHeader("Content-Encoding", "gzip"))
        // The first response is closed without being read. With gzip off, the header is just
        // "gzip", which OkHttp adds on its own and decodes transparently. With gzip on, "gzip,
        // deflate" is sent and the body is still expected to arrive decoded.
        http.get(url).stream?.close()
        http.isGzipEnabled = true
        assertEquals("items", body(http.get(url)))

        assertEquals("gzip", server.takeRequest().getHeader("Accept-Encoding"))
        assertEquals("gzip, deflate", server.takeRequest().getHeader("Accept-Encoding"))
    }

    @Test
    fun buildUrlAppendsEncodedPairsToAnyQuery() {
        // Pairs are joined with & because the URL already has a query. Values are percent-encoded,
        // so a space becomes %20 and & becomes %26.
        assertEquals("http://example.com/a?x=1&q=a%20b&n=%26",
            http.buildUrl("http://example.com/a?x=1", NameValuePair("q", "a b"), NameValuePair("n", "&")))
    }

    @Test
    fun multipartBodyHoldsFieldsAndFilesInOrder() {
        server.enqueue(MockResponse())
        val file = RequestBody.create(MediaType.parse("text/plain"), "file content")
        // Parts are expected in the order given: the plain field first, then the file part with
        // its filename.
        val body = http.buildMultipartFormRequestBody("", HttpHelper.MultipartFormDataPart("name", "value"),
            HttpHelper.MultipartFormDataPart("upload", "notes.txt", file))
        http.post(url, body)

        val sent = server.takeRequest().body.readUtf8()
        assertTrue(sent.indexOf("name=\"name\"") < sent.indexOf("name=\"upload\"; filename=\"notes.txt\""))
        assertTrue(sent.contains("value") && sent.contains("file content"))
    }

    @Test
    fun loggingInterceptorLogsRequestAndResponse() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))
        // The client is rebuilt with a LoggingInterceptor, and stop restores the original. The 404
        // body still comes back as the stream. The interceptor is expected to log one message for
        // the request and one for the response under the OkHttp tag, and the second message ends
        // with the body.
        http.httpClient = client.newBuilder().addInterceptor(LoggingInterceptor(LogHelper.instance)).build()

        assertEquals("missing", body(http.get(url)))
        val logs = ShadowLog.getLogsForTag("OkHttp").map { it.msg }
        assertTrue(logs[0].startsWith("Sending GET request $url"))
        assertTrue(logs[1].startsWith("Received response for $url") && logs[1].endsWith("missing"))
    }
}
