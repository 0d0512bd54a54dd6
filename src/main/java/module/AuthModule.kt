package module

/**
 * The auth kit's Dagger module; the component holder is handed it with the other modules.
 */
class AuthModule
