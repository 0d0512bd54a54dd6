/*
 * Reports whether a preferences key currently has a value in the DataStore, treating any read
 * failure as absent.
 */
package app.spay

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreKeyChecker(
    val context: Context,
) : SecurePreferences {
    /**
     * The accessor is built on the first containsKey call and reused afterwards.
     */
    private val storeLazy = lazy { DataStoreAccessor(context) }

    suspend fun containsKey(key: Preferences.Key<*>): Boolean {
        val store = storeLazy.value
        // first() takes only the current snapshot. An absent key maps to null, and catch turns
        // read errors into null, so both give false.
        return store.context.dataStore.data.map { preferences ->
            preferences[key]
        }.catch { emit(null) }.first() != null
    }
}
