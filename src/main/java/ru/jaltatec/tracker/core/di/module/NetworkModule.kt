/*
 * Builds the app's single HTTP stack for Dagger. The platform's default hostname verifier and the
 * system trust manager feed a TLS socket factory. Those objects and an interceptor that logs
 * failures to Crashlytics configure one OkHttpClient. That client and a Gson converter back one
 * Retrofit instance, which yields TrackerApi, and TrackerApi backs the three remote repositories.
 * Every binding is @Singleton, so each object is built once per component holding this module.
 */
package ru.jaltatec.tracker.core.di.module

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.security.KeyStore
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.jaltatec.tracker.BuildConfig
import ru.jaltatec.tracker.core.network.TrackerApi
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepositoryImpl
import ru.jaltatec.tracker.main.repository.MainRemoteRepository
import ru.jaltatec.tracker.main.repository.MainRemoteRepositoryImpl
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepositoryImpl

@Suppress("unused")
@Module
class NetworkModule(val context: Context) {

    companion object {
        /**
         * The setting that points the app at another server, such as a stand-in on this machine.
         */
        const val API_BASEURL_PROPERTY = "tracker.api.baseurl"
    }

    @Provides
    @Singleton
    internal fun provideHostNameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * The platform's default trust manager, trusting the system's certificate authorities.
     */
    @Provides
    @Singleton
    internal fun provideTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with a null KeyStore makes the factory load the platform's default
        // certificate store.
        trustManagerFactory.init(null as KeyStore?)
        // first() throws NoSuchElementException if no X509TrustManager is offered, which makes
        // every binding that depends on it fail.
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Provides
    @Singleton
    internal fun provideSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered; a null SecureRandom leaves the
        // source of randomness to the platform.
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }

    /**
     * Records each failed call, an error status or no answer at all, with Crashlytics; the call's
     * outcome reaches the caller unchanged.
     */
    @Provides
    @Singleton
    internal fun provideCrashlyticsErrorsInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // Only IOException is caught; other exceptions pass through without being recorded.
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
        // isSuccessful means a code from 200 to 299. A 404, for example, is recorded as a new
        // IOException whose message holds the method, the URL and 404, and that exception is never
        // thrown.
        if (!response.isSuccessful) {
            FirebaseCrashlytics.getInstance()
                .recordException(IOException("${request.method} ${request.url}: HTTP ${response.code}"))
        }
        // The response is returned without reading its body, so Retrofit can still read it.
        response
    }

    /**
     * addInterceptor registers an application interceptor, which sees each call once with its
     * final response rather than every network attempt. The trust manager handed to OkHttp is the
     * one the socket factory was built from.
     */
    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        hostnameVerifier: HostnameVerifier,
        trustManager: X509TrustManager,
        sslSocketFactory: SSLSocketFactory,
        crashlyticsErrorsInterceptor: Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .hostnameVerifier(hostnameVerifier)
        .sslSocketFactory(sslSocketFactory, trustManager)
        .addInterceptor(crashlyticsErrorsInterceptor)
        .build()

    /**
     * Has no custom settings; provideRetrofit calls create() on it once, when Retrofit is built.
     */
    @Provides
    @Singleton
    internal fun provideGsonBuilder(): GsonBuilder = GsonBuilder()

    /**
     * Retrofit needs the base URL to end in a slash.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(okHttpClient: OkHttpClient, gsonBuilder: GsonBuilder): Retrofit {
        // A set system property wins over BuildConfig. Trailing slashes are then reduced to
        // exactly one: "api", "api/" and "api//" all become "api/".
        val baseUrl = System.getProperty(API_BASEURL_PROPERTY) ?: BuildConfig.API_BASEURL
        // The RxJava 2 call adapter lets TrackerApi methods return Rx types such as Single.
        return Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * retrofit.create returns a proxy that implements the calls declared in TrackerApi.
     */
    @Provides
    @Singleton
    internal fun provideApi(retrofit: Retrofit): TrackerApi = retrofit.create(TrackerApi::class.java)

    /**
     * Each of the three repository implementations wraps the same TrackerApi singleton.
     */
    @Provides
    @Singleton
    fun provideLocationRemoteRepository(api: TrackerApi): LocationRemoteRepository = LocationRemoteRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideMainRemoteRepository(api: TrackerApi): MainRemoteRepository = MainRemoteRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideWelcomeRemoteRepository(api: TrackerApi): WelcomeRemoteRepository = WelcomeRemoteRepositoryImpl(api)
}
