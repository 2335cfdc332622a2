// Stand-in for the Amazon Cognito user pool service, which can't be reached here: on 127.0.0.1 it answers
// the AWS SDK's SignUp call, keeps the users it signs up, and refuses a username it already has, and, as a
// pool's default password policy does, a password under 8 characters.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class CognitoStub(port: Int) {
    /** The users signed up, by username, with their attributes. */
    val users = ConcurrentHashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        // Any request is handled as SignUp whatever its X-Amz-Target header names, unlike Cognito.
        createContext("/") { exchange ->
            val request = JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject
            val username = request["Username"].asString
            val (code, body) = when {
                users.containsKey(username) -> 400 to error("UsernameExistsException", "User already exists")
                // Only length is checked; Cognito's default policy also requires digits, symbols
                // and both cases.
                request["Password"].asString.length < 8 ->
                    400 to error("InvalidPasswordException", "Password did not conform with policy: Password not long enough")
                else -> {
                    users[username] = request
                    200 to """{"UserConfirmed":false,"UserSub":"${UUID.randomUUID()}"}"""
                }
            }
            exchange.responseHeaders.add("x-amzn-RequestId", UUID.randomUUID().toString())
            exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
            exchange.answer(code, body)
        }
        start()
    }

    private fun error(type: String, message: String) = """{"__type":"$type","message":"$message"}"""

    fun stop() = server.stop(0)
}
