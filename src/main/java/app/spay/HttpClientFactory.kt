/*
 * Applies the SDK's network settings to an OkHttpClient.Builder: fixed timeouts, redirect
 * following, certificate pins from the defaults and the configuration, the interactor's socket
 * factory and trust manager, and connection retries. configureClient mutates the builder passed in
 * and returns that same instance, so the caller keeps building from it.
 */
package app.spay

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientFactory(
    val loggingInterceptor: HttpLoggingInterceptor,
    val sslInteractor: SslInteractor,
    val config: ConfigHolder
) {
    companion object {
        @JvmStatic
        fun configureClient(
            factory: HttpClientFactory,
            chainClient: OkHttpClient.Builder
        ): OkHttpClient.Builder {
            val ssl = factory.sslInteractor;
            // Connect, read and write each get 10000 ms, that is 10 seconds.
            chainClient.connectTimeout(10000L, java.util.concurrent.TimeUnit.MILLISECONDS);
            chainClient.readTimeout(10000L, java.util.concurrent.TimeUnit.MILLISECONDS);
            chainClient.writeTimeout(10000L, java.util.concurrent.TimeUnit.MILLISECONDS);
            chainClient.followRedirects(true);
            chainClient.followSslRedirects(true);

            // A missing sdkConfig throws here, after the timeouts and redirects have already been
            // set on the caller's builder.
            val currentConfig = factory.config.sdkConfig ?: throw ConfigErrors.missingConfig;

            // Only a PinnedSslInteractor receives pins; any other interactor goes straight to the
            // socket factory step.
            if (ssl is PinnedSslInteractor) {
                // Default pins come first and configured pins are appended; when the config has no
                // sslPins, only the defaults apply.
                val pins = currentConfig.sslPins ?: emptyList();
                ssl.applyPins(
                    SslPins.defaultPins() + pins
                )
            }

            // The SSL context is read after pins are applied, and OkHttp takes the trust manager
            // together with the socket factory.
            val sslSocketFactory = ssl.customSSLContext.socketFactory;
            chainClient.sslSocketFactory(
                sslSocketFactory,
                ssl.customX509TrustManager
            );

            chainClient.retryOnConnectionFailure(true);

            return chainClient;
        }
    }
}
