package registry

/** The one registry of shared instances; `SharedInstanceHolder` fetches it once. */
class InstanceRegistry private constructor() {
    companion object {
        private val instance = InstanceRegistry()

        @JvmStatic
        fun getInstance(): InstanceRegistry = instance
    }
}
