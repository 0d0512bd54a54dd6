// Shared by the stand-in servers of stubs/: one JSON answer and how it is sent.
package ru.evtatia.stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A stand-in server's answer: status code and JSON body. */
class Reply(val status: Int, val body: JsonObject)

/** Answers the exchange with what route gives; a route that throws answers 500. */
fun HttpExchange.answer(route: (HttpExchange) -> Reply) {
    try {
        val reply = try {
            route(this)
        } catch (e: Exception) {
            Reply(500, buildJsonObject { put("error", e.javaClass.simpleName) })
        }
        val bytes = reply.body.toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(reply.status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    } finally {
        close()
    }
}
