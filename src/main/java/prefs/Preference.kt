package prefs

/**
 * One stored preference that the component holder keeps.
 */
class Preference
