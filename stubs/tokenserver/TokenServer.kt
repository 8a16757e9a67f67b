// Stand-in for the sign-in service's token endpoint that AuthenticationApi.getAccessToken calls:
// a client-credentials grant over HTTP on a loopback port, written from that caller.
package tokenserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64

/**
 * Answers a POST of grant_type=client_credentials (form encoded) whose Authorization header is
 * `basic <Base64 of clientId:clientSecret>` with 200 and a fresh random access_token; wrong
 * credentials get 401, anything else 400 or 405, each with a JSON error body.
 */
class TokenServer(private val clientId: String, private val clientSecret: String, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val random = SecureRandom()

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/token"

    init {
        server.createContext("/token") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): TokenServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") {
            return answer(exchange, 405, error("invalid_request"))
        }
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = String(exchange.requestBody.readBytes(), Charsets.UTF_8).split("&")
            .filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (!contentType.startsWith("application/x-www-form-urlencoded") || form["grant_type"] != "client_credentials") {
            return answer(exchange, 400, error("unsupported_grant_type"))
        }
        val expected = "basic " + Base64.getEncoder().encodeToString("$clientId:$clientSecret".toByteArray(Charsets.UTF_8))
        if (!expected.equals(exchange.requestHeaders.getFirst("Authorization"), ignoreCase = true)) {
            return answer(exchange, 401, error("invalid_client"))
        }
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        answer(exchange, 200, JSONObject().put("access_token", token).put("token_type", "bearer")
            .put("scope", form["scope"].orEmpty()))
    }

    private fun error(code: String) = JSONObject().put("error", code)

    private fun answer(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
