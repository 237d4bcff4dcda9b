/*
 * Packs 30 one-argument functions behind one Function1, chosen by the selector fixed at
 * construction: one file-import progress handler from this package, and the rest Ktor client,
 * engine, plugin, user-agent, content-negotiation and logging callbacks. The selector is the only
 * state, and invoke() casts its argument where the target needs a type and returns what that
 * target returns.
 */
package io.pelledex.shared.util;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.HttpClientJvmKt;
import io.ktor.client.HttpClientKt;
import io.ktor.client.call.HttpClientCall;
import io.ktor.client.engine.HttpClientEngineConfig;
import io.ktor.client.engine.HttpClientEngineFactory;
import io.ktor.client.engine.android.AndroidEngineConfig;
import io.ktor.client.plugins.BodyProgressKt;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.client.plugins.HttpCallValidatorKt;
import io.ktor.client.plugins.HttpClientPlugin;
import io.ktor.client.plugins.HttpPlainTextKt;
import io.ktor.client.plugins.HttpRedirectKt;
import io.ktor.client.plugins.HttpRequestLifecycleKt;
import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.UserAgentConfig;
import io.ktor.client.plugins.UserAgentKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.client.plugins.logging.LoggingConfig;
import io.ktor.client.plugins.logging.LoggingKt;
import io.ktor.http.URLBuilder;
import io.ktor.utils.io.ByteReadChannel;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.functions.Function1;

public final class KtorConfigDispatcher implements Function1 {
    // Selects which lambda body invoke() runs
    public final int type;

    public KtorConfigDispatcher(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 2, 4 and 15 pass the argument uncast; every other case casts it, so a mismatched
        // argument throws ClassCastException. Any selector above 28 or below 0 runs the default.
        switch (this.type) {
            case 0:
                // FileImportProgress and FileImportUtils need no import because they sit in this
                // package.
                return FileImportUtils.ignoreProgress((FileImportProgress) obj);
            case 1:
                return HttpClient.a((HttpClient) obj);
            case 2:
                return HttpClientConfig.h(obj);
            case 3:
                // Cases 3 and 7 share the HttpClientEngineConfig type and cases 5 and 6 share the
                // HttpClientConfig type, so either pair can be confused without a cast error.
                return HttpClientConfig.c((HttpClientEngineConfig) obj);
            case 4:
                return HttpClientConfig.a(obj);
            case 5:
                return HttpClientJvmKt.a((HttpClientConfig) obj);
            case 6:
                return HttpClientKt.b((HttpClientConfig) obj);
            case 7:
                return HttpClientEngineFactory.a((HttpClientEngineConfig) obj);
            case 8:
                // Case 8 needs an HttpsURLConnection, while case 9 takes any HttpURLConnection,
                // HTTPS ones included, since HttpsURLConnection extends it.
                return AndroidEngineConfig.a((HttpsURLConnection) obj);
            case 9:
                return AndroidEngineConfig.b((HttpURLConnection) obj);
            case 10:
                // Eleven cases take a ClientPluginBuilder, the receiver of a Ktor
                // createClientPlugin body, so among them a wrong selector passes the cast and runs
                // a different function without error.
                return BodyProgressKt.a((ClientPluginBuilder) obj);
            case 11:
                return DefaultRequest.DefaultRequestBuilder.a((URLBuilder) obj);
            case 12:
                return DoubleReceivePluginKt.a((ClientPluginBuilder) obj);
            case 13:
                return DoubleReceivePluginKt.c((ClientPluginBuilder) obj);
            case 14:
                return HttpCallValidatorKt.a((ClientPluginBuilder) obj);
            case 15:
                return HttpClientPlugin.a(obj);
            case 16:
                return HttpPlainTextKt.a((ClientPluginBuilder) obj);
            case 17:
                return HttpRedirectKt.a((ClientPluginBuilder) obj);
            case 18:
                return HttpRequestLifecycleKt.c((ClientPluginBuilder) obj);
            case 19:
                return HttpRequestRetryKt.a((ClientPluginBuilder) obj);
            case 20:
                return HttpTimeoutKt.a((ClientPluginBuilder) obj);
            case 21:
                // Cases 21 and 23 both take a UserAgentConfig, so swapping them also goes
                // unnoticed.
                return UserAgentKt.a((UserAgentConfig) obj);
            case 22:
                return UserAgentKt.c((ClientPluginBuilder) obj);
            case 23:
                return UserAgentKt.b((UserAgentConfig) obj);
            case 24:
                return ContentNegotiationKt.b((ContentNegotiationConfig.ConverterRegistration) obj);
            case 25:
                return ContentNegotiationKt.a((ClientPluginBuilder) obj);
            case 26:
                return LoggingKt.g((LoggingConfig) obj);
            case 27:
                // Case 27 and the default both take a ByteReadChannel, so a selector mix-up here
                // gives no cast error either.
                return LoggingKt.e((ByteReadChannel) obj);
            case 28:
                return LoggingKt.d((HttpClientCall) obj);
            default:
                return LoggingKt.f((ByteReadChannel) obj);
        }
    }
}
