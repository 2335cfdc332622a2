// Stand-in for the radio's stream, which can't be reached here: on 127.0.0.1 it serves an endless WAV
// stream made in code (a 440 Hz tone, 8 kHz 16-bit mono), for at most 10 minutes a listener.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.sin

class StreamStub(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            exchange.responseHeaders.add("Content-Type", "audio/wav")
            exchange.sendResponseHeaders(200, 0)
            var sample = 0L
            fun pcm(ms: Int) = ByteBuffer.allocate(ms * 16).order(ByteOrder.LITTLE_ENDIAN).apply {
                repeat(ms * 8) { putShort((sin(2 * PI * 440 * sample++ / 8000) * 8000).toInt().toShort()) }
            }.array()
            try {
                exchange.responseBody.use { out ->
                    // RIFF and data sizes 0xFFFFFFFF: a stream with no end.
                    out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                        .put("RIFF".toByteArray()).putInt(-1).put("WAVEfmt ".toByteArray()).putInt(16)
                        .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                        .put("data".toByteArray()).putInt(-1).array())
                    // As fast as the player reads: its buffer limit holds the pace.
                    val end = System.currentTimeMillis() + 600_000
                    while (System.currentTimeMillis() < end) out.write(pcm(100))
                }
            } catch (e: IOException) {
                // The player hung up.
            }
        }
        start()
    }

    fun stop() = server.stop(0)
}
