/*
 * Gson deserializer that picks the concrete choose-account response class from the JSON's shape,
 * then hands the actual field parsing back to the deserialization context for that class.
 */
package ru.evtatia.sdk.auth.api.passwordRecovery.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountErrorResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountSuccessResponse

internal class ChooseAccountDeserializer : JsonDeserializer<PasswordRecoveryChooseAccountResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PasswordRecoveryChooseAccountResponse {
        // asJsonObject throws if the payload is an array, a primitive or JSON null, so only object
        // bodies reach the branch below.
        val body = json.asJsonObject
        // A response carrying an "error" member is an error response, anything else a success
        return if (body.has("error")) {
            // has() checks only that the key exists, so a body with "error": null still takes this
            // branch.
            context.deserialize(json, PasswordRecoveryChooseAccountErrorResponse::class.java)
        } else {
            context.deserialize(json, PasswordRecoveryChooseAccountSuccessResponse::class.java)
        }
    }
}
