/*
 * Checks that AuthRoute values and a failure model keep their data through kotlinx.serialization
 * JSON and through an Android Parcel, which Robolectric makes usable on the JVM. The JSON case
 * decodes a PhoneConfirm that omits secretLength and isAddedToBackStack, so those values must come
 * from the class defaults. The PhoneEnter case encodes and then decodes the route, and also pins
 * its serial name.
 */
package ru.evtatia.sdk.auth.router

import android.os.Parcel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationFailure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationType

@RunWith(RobolectricTestRunner::class)
class AuthRouteTest {

    /**
     * The JSON timestamps below leave out the seconds, yet must decode equal to this value with
     * them.
     */
    private val at = WrappedOffsetDateTime(OffsetDateTime.parse("2026-12-16T12:00:00+03:00"))

    @Test
    fun phoneConfirmDecodesWithItsDefaults() {
        // trimMargin strips the indentation and the leading bar from the second line, leaving one
        // JSON object.
        val json = """{"processId":"p1","processType":"LOGIN","expireAt":"2026-12-16T12:00+03:00","phone":"+79990001122",
            |"nextResendFrom":"2026-12-16T12:00+03:00"}""".trimMargin()

        val route = Json.decodeFromString(AuthRoute.PhoneConfirm.serializer(), json)

        assertEquals(AuthRoute.PhoneConfirm("p1", ProcessType.LOGIN, at, "+79990001122", at), route)
        assertEquals(6, route.secretLength)
        assertEquals(true, route.isAddedToBackStack)
    }

    @Test
    fun phoneEnterKeepsItsTypeTagAndRoundTrips() {
        val route = AuthRoute.PhoneEnter(
            "p2", ProcessType.REGISTRATION, listOf(CountryCallingCode("RU", 7)), prefilledPhone = "9990001122"
        )
        val serializer = AuthRoute.PhoneEnter.serializer()

        val json = Json.encodeToString(serializer, route)

        // The serial name is the tag polymorphic JSON writes for this type. Changing it would stop
        // older tagged JSON from decoding.
        assertEquals("ru.evtatia.sdk.auth.router.AuthRoute.PhoneEnter", serializer.descriptor.serialName)
        assertEquals(route, Json.decodeFromString(serializer, json))
    }

    @Test
    fun failureSurvivesAParcel() {
        val failure = RegistrationRuleViolationFailure(RegistrationRuleViolationType.EMAIL_ALREADY_TAKEN)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(failure, 0)
        // Writing leaves the position at the end of the data, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0)

        // The class loader is passed so the parcel can find the failure's class when it recreates
        // it.
        val read = parcel.readParcelable<RegistrationRuleViolationFailure>(javaClass.classLoader)

        assertEquals(failure, read)
        parcel.recycle()
    }
}
