/*
 * Adapts one target object and a numeric kind into a one-argument function that casts the target
 * and the argument to the types that kind expects, then does that kind's work. Kinds 0, 2 and 4
 * fill a SerialDescriptorBuilder and return Unit, kind 3 formats an element label, and kinds 5 to
 * 9 build ciphers from a SecretKey. Most other kinds forward to an existing routine and return its
 * result, and any kind outside 0 to 28 registers navigation routes. A target or argument of the
 * wrong type for the kind fails with ClassCastException at the cast.
 */
package app.serial

import android.net.Uri
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import builtins.SerializerUtils
import ciphers.CipherProvider
import ciphers.CmacCipher
import ciphers.CmacProvider
import ciphers.KeyedCipher
import cmac.AesCmacSpi
import cmac.CachedAesCmac
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.SerialKinds
import io.pelledex.player.App
import io.pelledex.player.MainActivity
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.profile.view.onImagePicked
import io.pelledex.player.module.profile.vm.AppFeedbackViewModel
import io.pelledex.player.module.video.view.onPlayerDispose
import io.pelledex.player.nav.registerNavRoutes
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.plugins.cache.storage.UnlimitedStorage
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingKt
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.statement.HttpResponse
import io.ktor.http.CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.MimesKt
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.sockets.SocketBase
import io.ktor.utils.io.ByteReadChannel
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.SecretKey
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import okio.ForwardingFileSystem
import okio.Path
import org.koin.core.KoinApplication
import schema.SchemaBuilder
import serializers.BuiltinSerializers
import serializers.EnumHolder

/**
 * Universal dispatch function replacing lambda captures.
 */
class DispatchFunction(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The branch is fixed by kind at construction, so one instance always takes the same path, and
     * each caller must pass an argument of that branch's type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = p1 as SerialDescriptorBuilder
                val serializer = this.target as PolymorphicSerializer<*>
                SerializerUtils.serializer(String.Companion)
                builder.element("type", BuiltinSerializers.stringDescriptor)
                // Builds a two-element descriptor: a string "type" and a "value" whose serial name
                // embeds the base class's simple name, so base class Shape gives
                // kotlinx.serialization.Polymorphic<Shape>, and a class without a simple name
                // gives Polymorphic<null>.
                builder.element(
                    "value", SchemaBuilder.buildSimpleDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKinds.runtimeValue, emptyArray()
                    )
                )
                // Copies the serializer's annotations, which PolymorphicSerializer always sets to
                // an empty list.
                builder.annotations = serializer.annotations
                Unit
            }

            1 -> {
                val node = this.target as ReceiveContentNode
                ReceiveContentNode.a(node, p1 as DragAndDropEvent)
            }

            2 -> {
                val builder = p1 as SerialDescriptorBuilder
                // Replaces the builder's annotations with the holder's entries; the cast to
                // List<Annotation> is unchecked, so an entry of another type fails only when it is
                // read.
                val entries = (this.target as EnumHolder).entries as List<Annotation>
                builder.annotations = entries
                Unit
            }

            3 -> {
                val descriptor = this.target as SerialDescriptor
                val index = p1 as Int
                // Produces elementName(index), then ": ", then the label of that element's
                // descriptor, so index 1 of a descriptor built by kind 4 starts with "second: ".
                descriptor.elementName(index) + ": " + descriptor.elementDescriptor(index).label()
            }

            4 -> {
                val builder = p1 as SerialDescriptorBuilder
                val thisRef = this.target as TripleSerializer
                // The order first, second, third fixes their indices at 0, 1 and 2; firstSer
                // exposes descriptor directly, while secondSer and thirdSer need the
                // DescriptorProvider cast.
                builder.element("first", thisRef.firstSer.descriptor)
                builder.element("second", (thisRef.secondSer as DescriptorProvider).descriptor)
                builder.element("third", (thisRef.thirdSer as DescriptorProvider).descriptor)
                Unit
            }

            5 -> {
                val key = p1 as SecretKey
                val cipher = this.target as CipherProvider
                // Returns a new KeyedCipher that shares the provider's state object and uses the
                // given key.
                KeyedCipher(cipher.state, key)
            }

            6 -> {
                val key = p1 as SecretKey
                val state = (this.target as CmacProvider).state
                val cmac = CmacCipher(key)
                // Registers the shared AESCMAC entry once per state.
                (state.algorithmCache as ConcurrentHashMap<String, Any>).getOrPut("AESCMAC") {
                    CachedAesCmac(AesCmacSpi("AESCMAC", 1))
                } as CachedAesCmac
                // The result is the new cipher, not the cache entry; the cache step acts only on
                // the shared map, and its cast throws if another type is already stored under that
                // key.
                cmac
            }

            // Kinds 7, 8 and 9 are identical: each wraps the key in a new CmacCipher, never reads
            // target and touches no shared state.
            7 -> {
                val key = p1 as SecretKey
                CmacCipher(key)
            }

            8 -> {
                val key = p1 as SecretKey
                CmacCipher(key)
            }

            9 -> {
                val key = p1 as SecretKey
                CmacCipher(key)
            }

            10 -> {
                val koinApp = p1 as KoinApplication
                App.runInitKoin(this.target as App, koinApp)
            }

            11 -> {
                val config = p1 as HttpCallValidatorConfig
                MainActivity.configureResponseValidator(this.target as MainActivity, config)
            }

            12 -> {
                val uri = p1 as Uri
                onImagePicked(this.target as AppFeedbackViewModel, uri)
            }

            13 -> {
                val effect = p1 as DisposableEffectScope
                onPlayerDispose(this.target as AppPlayerViewModel, effect)
            }

            14 -> {
                // Kinds 14, 16, 20, 24 and 25 take a Throwable that may be null and pass it on
                // unchanged, together with their target.
                val th = p1 as Throwable?
                val client = this.target as HttpClient
                HttpClient.b(client, th)
            }

            15 -> {
                val client = p1 as HttpClient
                val plugin = this.target as HttpClientPlugin
                HttpClientConfig.e(plugin, client)
            }

            16 -> {
                val th = p1 as Throwable?
                HttpClientKt.a(this.target as HttpClientEngine, th)
            }

            17 -> {
                val data = p1 as CachedResponseData
                val map = this.target as MutableMap<Any, Any>
                // The map handed on is the target object itself, not a copy, and its unchecked
                // cast admits any key and value types.
                UnlimitedStorage.a(map, data)
            }

            18 -> {
                val response = p1 as HttpResponse
                val channel = this.target as ByteReadChannel
                LoggingKt.b(channel, response)
            }

            19 -> {
                val config = p1 as ResponseObserverConfig
                LoggingKt.c(this.target as LogLevel, config)
            }

            20 -> {
                val th = p1 as Throwable?
                DefaultClientSSESession.a(this.target as DefaultClientSSESession, th)
            }

            21 -> {
                val byteVal = p1 as Byte?
                val sb = this.target as StringBuilder
                CodecsKt.b(sb, byteVal)
            }

            22 -> {
                val ext = p1 as String
                MimesKt.a(this.target as ContentType, ext)
            }

            23 -> {
                val index = p1 as Int?
                val headers = this.target as CIOHeaders
                CIOHeaders.a(headers, index)
            }

            24 -> {
                val th = p1 as Throwable?
                MultipartEvent.MultipartPart.a(this.target as MultipartEvent.MultipartPart, th)
            }

            25 -> {
                val th = p1 as Throwable?
                SocketBase.b(this.target as SocketBase, th)
            }

            26 -> {
                val projection = p1 as KTypeProjection
                TypeReference.a(this.target as TypeReference, projection)
            }

            27 -> {
                // Checks only that the argument is a List, ignores its contents, and returns the
                // target itself as a DescriptorProvider.
                p1 as List<Any>
                this.target as DescriptorProvider
            }

            28 -> {
                val path = p1 as Path
                val fs = this.target as ForwardingFileSystem
                ForwardingFileSystem.a(fs, path)
            }

            else -> {
                // Catches every kind not listed above, negative ones included, so an unknown kind
                // is treated as navigation setup and fails at the casts when the types do not
                // match.
                registerNavRoutes(this.target as NavHostController, p1 as NavGraphBuilder)
            }
        }
    }
}
