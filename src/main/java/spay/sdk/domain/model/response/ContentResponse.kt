package spay.sdk.domain.model.response

/** A backend answer: its body, or the error it gave. */
sealed class ContentResponse<out T> {
    data class Success<T>(val data: T) : ContentResponse<T>()

    data class Failure(val code: Int, val error: String?, val message: String?) : ContentResponse<Nothing>()
}
