/*
 * Carries a nullable Failure through navigation arguments as URI-encoded JSON; put and
 * serializeAsValue encode, get and parseValue decode, so both directions must stay inverse.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.Failure

/** Carries QrAuthRoute.AuthFailure's failure (or none) through navigation arguments as JSON. */
object FailureNavType : NavType<Failure?>(isNullableAllowed = true) {
    /**
     * The nullable serializer writes null as JSON null and reads it back as null.
     */
    private val serializer = Failure.serializer().nullable

    override fun get(bundle: Bundle, key: String): Failure? = bundle.getString(key)?.let(::parseValue)

    /**
     * Uri.decode undoes serializeAsValue's Uri.encode before parsing.
     */
    override fun parseValue(value: String): Failure? = Json.decodeFromString(serializer, Uri.decode(value))

    override fun put(bundle: Bundle, key: String, value: Failure?) = bundle.putString(key, serializeAsValue(value))

    override fun serializeAsValue(value: Failure?): String = Uri.encode(Json.encodeToString(serializer, value))
}
