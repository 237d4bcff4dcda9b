package io.pelledex.shared.ext

import io.pelledex.shared.util.EncryptUtils

/**
 * 字符串扩展函数
 * 封装 EncryptUtils 的方法，提供更优雅的调用方式
 */

/**
 * AES-128解密
 * @param key 密钥
 * @param iv 初始向量
 * @return 解密后的字符串
 */
suspend fun String?.aes128Decrypt(key: String, iv: String): String {
    // A null receiver is passed on as an empty string and never as null.
    return EncryptUtils.aes128Decrypt(this ?: "", key, iv)
}

/**
 * AES-128加密
 * @param key 密钥
 * @param iv 初始向量
 * @return 加密后的字符串
 */
suspend fun String?.aes128Encrypt(key: String, iv: String): String {
    return EncryptUtils.aes128Encrypt(this ?: "", key, iv)
}

/**
 * MD5哈希计算
 * @return MD5哈希值
 */
suspend fun String?.md5Hash(): String {
    return EncryptUtils.md5Hash(this ?: "")
}
