/*
 * Retrofit interface with one POST to create-process that sends an Authorization header and a
 * request body, returning an untyped Call<Any>.
 */
package ru.evtatia.sdk.auth.api.oauth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.oauth.domain.CreateProcessRequestApi

interface OAuthApi {

    @POST("create-process")
    fun createProcess(
        @Header("Authorization") token :String,
        @Body request: CreateProcessRequestApi
        ) : Call<Any>
}
