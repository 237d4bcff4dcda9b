/*
 * Encrypts strings with AES/CBC/PKCS5 into Base64, decrypts them back, or MD5-hashes them to hex.
 * Each call builds its own Cipher or MessageDigest, so calls share no state. Exceptions are caught
 * and turned into fallback strings.
 */
package io.pelledex.shared.util

import io.ktor.util.hex
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

abstract class EncryptUtils private constructor() {

    companion object {

        // On any failure the input is returned unchanged
        @OptIn(ExperimentalEncodingApi::class)
        suspend fun aes128Decrypt(data: String, keyStr: String, ivStr: String): String {
            // Empty input returns an empty string before decoding. A Base64, key or padding
            // failure returns the ciphertext unchanged.
            return if (data.isEmpty()) "" else try {
                // Key and IV are the UTF-8 bytes of the strings. Init throws unless the IV is 16
                // bytes and the key is 16, 24 or 32 bytes.
                val keyBytes = keyStr.encodeToByteArray()
                val ivBytes = ivStr.encodeToByteArray()
                val cipherText = Base64.decode(data)
                val engine = Cipher.getInstance("AES/CBC/PKCS5Padding")
                engine.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(ivBytes))
                engine.doFinal(cipherText).decodeToString()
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
                val engine = Cipher.getInstance("AES/CBC/PKCS5Padding")
                engine.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(ivBytes))
                // PKCS5 pads to whole 16-byte blocks. For example, 5 input bytes become 16 cipher
                // bytes, which is 24 Base64 characters.
                Base64.encode(engine.doFinal(data.encodeToByteArray()))
            } catch (e: Exception) {
                ""
            }
        }

        suspend fun md5Hash(data: String): String {
            return try {
                val hasher = MessageDigest.getInstance("MD5")
                // The 16-byte MD5 digest becomes a 32-character hex string.
                hex(hasher.digest(data.encodeToByteArray()))
            } catch (e: Exception) {
                ""
            }
        }
    }
}
