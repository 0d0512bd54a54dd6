package repository

/** The registration calls of one process: api the client, processId the process, locationHeaderManager its location header. */
class RegistrationV2Repository(val api: Any, val processId: Any?, val locationHeaderManager: Any)
