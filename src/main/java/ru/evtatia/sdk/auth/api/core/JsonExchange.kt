package ru.evtatia.sdk.auth.api.core

import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * A backend's answer: its status code, its JSON body and the body's "error" name, if any.
 */
internal class JsonResponse(val code: Int, val body: JSONObject) {
    val error: String? = body.optString("error").ifEmpty { null }
}

/**
 * Sends request (none for null) as JSON with headers, off the main thread, and reads the answer;
 * an empty or non-JSON body reads as an empty object, so the status code still decides.
 */
internal suspend fun exchangeJson(
    method: String,
    url: String,
    headers: Map<String, String>,
    request: JSONObject?
): JsonResponse = withContext(Dispatchers.IO) {
    val connection = URI(url).toURL().openConnection() as HttpURLConnection
    try {
        connection.requestMethod = method
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        headers.forEach(connection::setRequestProperty)
        connection.setRequestProperty("Accept", "application/json")
        if (request != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(request.toString().toByteArray()) }
        }
        val code = connection.responseCode
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        JsonResponse(code, parse(text))
    } finally {
        connection.disconnect()
    }
}

private fun parse(text: String): JSONObject = try {
    if (text.isBlank()) JSONObject() else JSONObject(text)
} catch (e: JSONException) {
    JSONObject()
}

private const val TIMEOUT_MS = 15_000
