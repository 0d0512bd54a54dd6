package prefs

/**
 * Where the component holder's preferences are stored.
 */
class PreferenceStore
