package io.pelledex.shared.util

import b4.c_2
import c4.t_2
import io.ktor.util.hex
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Private constructor on an abstract class: never instantiated, all use goes through the
 * companion.
 */
abstract class EncryptUtils private constructor() {

    companion object {

        // On any failure the input is returned unchanged
        @OptIn(ExperimentalEncodingApi::class)
        suspend fun aes128Decrypt(data: String, keyStr: String, ivStr: String): String {
            // Empty input returns an empty string without building a cipher.
            return if (data.isEmpty()) "" else try {
                // Key and IV are the raw UTF-8 bytes of the strings, not hex- or Base64-decoded.
                val keyBytes = keyStr.encodeToByteArray()
                val ivBytes = ivStr.encodeToByteArray()
                // Malformed Base64 throws here and falls through to returning the input.
                val cipherText = Base64.decode(data)
                val algorithm = ((c_2.a.c as Lazy<*>).value as b4.b_2).a(c4.b_2.a) as c4.b_2
                val key = (algorithm as i4.a_2).p.p(keyBytes) as i4.b_2
                val engine = i4.b_2.a(key)
                engine.a(ivBytes, cipherText).decodeToString()
            } catch (e: Exception) {
                data
            }
        }

        // On any failure an empty string is returned
        @OptIn(ExperimentalEncodingApi::class)
        suspend fun aes128Encrypt(data: String, keyStr: String, ivStr: String): String {
            return if (data.isEmpty()) "" else try {
                val keyBytes = keyStr.encodeToByteArray()
                val ivBytes = ivStr.encodeToByteArray()
                val algorithm = ((c_2.a.c as Lazy<*>).value as b4.b_2).a(c4.b_2.a) as c4.b_2
                val key = (algorithm as i4.a_2).p.p(keyBytes) as i4.b_2
                val engine = i4.b_2.a(key)
                // The output is Base64 text, so aes128Decrypt with the same key and IV reverses
                // it.
                Base64.encode(engine.b(ivBytes, data.encodeToByteArray()))
            } catch (e: Exception) {
                ""
            }
        }

        suspend fun md5Hash(data: String): String {
            return try {
                val hasher = ((c_2.a.c as Lazy<*>).value as b4.b_2).a(t_2.b) as i4.i
                // Lowercase hex, so a 16-byte digest gives 32 characters.
                hex(hasher.a(data.encodeToByteArray()))
            } catch (e: Exception) {
                ""
            }
        }
    }
}
