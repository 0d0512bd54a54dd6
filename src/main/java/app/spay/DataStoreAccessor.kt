package app.spay

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The SDK's preferences kept on the device. */
val Context.dataStore by preferencesDataStore("spay_sdk")

/** Kept when the user turned biometrics on: the sheet's sign-in then asks them to confirm it. */
val BIOMETRIC_AUTH_KEY = booleanPreferencesKey("biometric_auth")

/** The device's preferences the SDK keeps. */
interface SecurePreferences

/** Reaches the SDK's [dataStore] through [context]. */
class DataStoreAccessor(val context: Context)
