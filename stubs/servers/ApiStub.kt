// Stand-in for the listeners API, which can't be reached here: on 127.0.0.1 it keeps each listener sent
// by PUT or POST to /listeners under its id, and returns it on GET /listeners/{id}.
package stubs

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class ApiStub(port: Int) {
    val listeners = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/listeners") { exchange ->
            if (exchange.requestMethod == "GET") {
                val listener = listeners[exchange.requestURI.path.substringAfterLast('/')]
                exchange.answer(if (listener == null) 404 else 200, listener ?: "{}")
            } else {
                val body = exchange.requestBody.reader().readText()
                listeners[JsonParser.parseString(body).asJsonObject["id"].asString] = body
                exchange.answer(200, "{}")
            }
        }
        start()
    }

    fun stop() = server.stop(0)
}

fun HttpExchange.answer(code: Int, body: String) {
    val bytes = body.toByteArray()
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}
