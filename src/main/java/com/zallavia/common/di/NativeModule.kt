/*
 * Supplies Android-side Koin singletons: the HTTP engine, the context holder, a preferences
 * DataStore, the debug flag, and app and device descriptions. Most providers read the context
 * through AppActivityHolder and fall back to placeholder values when it is null or a lookup
 * throws. The DataStore backs the device ID fallback, so building DeviceInfo may read it and
 * schedule a write to it. The DataStore file path is resolved only when DataStore first needs the
 * file.
 */
package com.zallavia.common.di

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zallavia.common.annotation.DataStorePreferences
import com.zallavia.common.annotation.IsDebug
import holder.AppActivityHolder
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import io.ktor.util.hex
import java.security.MessageDigest
import java.util.TimeZone
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.zallavia.common.model.app.AppInfo
import com.zallavia.common.model.app.DeviceInfo
import okio.Path.Companion.toPath
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import org.koin.core.scope.Scope

@Module
class NativeModule {

    /**
     * 数据存储路径解析器
     *
     * 优先使用 getDatabasePath()，获取失败时使用应用私有目录 getFilesDir()
     *
     * @return DataStore 文件的绝对路径 [String]
     *
     * @see Context.getDatabasePath
     */
    private fun resolveDataStorePath(contextWrapper: AppActivityHolder): String {
        // The result is null when the holder has no context.
        val databasePath = contextWrapper.context?.getDatabasePath("dice.preferences_pb")?.absolutePath
        if (databasePath != null) {
            return databasePath
        }

        // fallback: 路径获取失败时使用应用私有目录
        val appDataDir = contextWrapper.context?.filesDir?.absolutePath
        // The fallback keeps the same file name; only the directory changes.
        return "$appDataDir/dice.preferences_pb"

    }

    @Single
    fun provideAppInfo(
        contextWrapper: AppActivityHolder,
        @DataStorePreferences dataStore: DataStore<Preferences>,
        @IsDebug isDebug: Boolean
    ): AppInfo {
        val context = contextWrapper.context
        // Without a context every later lookup is skipped, so appName ends up as this package
        // name, "unknown".
        val packageName = context?.packageName ?: "unknown"

        // 任一步骤失败时，尚未取得的值保持 "unknown"
        var appName = "unknown"
        var version = "unknown"
        // A missing package makes getApplicationInfo throw, and the empty catch then leaves
        // appName and version at "unknown".
        try {
            val packageManager = context?.packageManager
            val applicationInfo = packageManager?.getApplicationInfo(packageName, 0)
            // Uses the package name when no manager or ApplicationInfo is available.
            appName = if (packageManager != null && applicationInfo != null) {
                packageManager.getApplicationLabel(applicationInfo).toString()
            } else packageName
            val packageInfo = packageManager?.getPackageInfo(packageName, 0)
            version = packageInfo?.versionName ?: "unknown"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode
            }
        } catch (_: Exception) {
        }

        // Reads a static CHANNEL string from the app's BuildConfig class by reflection; e.g.
        // package a.b.debug looks up a.b.BuildConfig. Every ".debug" occurrence is removed, not
        // just a trailing one. A missing class or field, a non-String value or a blank string all
        // yield "Store".
        fun getChannel():String {
            val debugSuffix = ".debug"
            return try {
                val clzName = packageName.replace(debugSuffix, "") + ".BuildConfig"
                val clz = Class.forName(clzName)
                val field = clz.getDeclaredField("CHANNEL")
                    .apply { isAccessible = true }
                // get(null) reads a static field; as? turns a non-String value into null instead
                // of throwing.
                field.get(null) as? String
            } catch (_: Exception) {
                null
            }?.takeIf { it.isNotBlank() } ?: "Store"
        }

        return AppInfo(
            appName = appName,
            packageName = packageName,
            version = version,
            channel = getChannel()
        )
    }

    @Single
    fun provideHttpClientEngine(): HttpClientEngine {
        // The singleton HttpClient shares this one engine.
        return Android.create()
    }

    /**
     * scope.get() resolves the holder's constructor argument from Koin by its expected type.
     */
    @Single
    fun provideContextWrapper(scope: Scope): AppActivityHolder =
        AppActivityHolder(scope.get())

    @OptIn(ExperimentalUuidApi::class)
    @Single
    fun provideDeviceInfo(
        contextWrapper: AppActivityHolder,
        @DataStorePreferences dataStore: DataStore<Preferences>
    ): DeviceInfo {
        val context = contextWrapper.context

        // 获取 Android ID 并混合 Build.ID
        val androidId = Settings.Secure.getString(
            context?.contentResolver, Settings.Secure.ANDROID_ID
        )

        // Null when the Android ID is unavailable; otherwise Build.ID is appended before hashing.
        val saltedId = androidId?.let { it + Build.ID }

        // 使用 MD5 对 saltedId 进行处理
        val md5Id = saltedId?.let {
            // MD5 gives 16 bytes, which hex renders as 32 hexadecimal characters; if the digest
            // throws, the unhashed string is kept.
            try {
                // 使用 Android 内置的 MessageDigest
                val md = MessageDigest.getInstance("MD5")
                val hashBytes = md.digest(it.encodeToByteArray())
                hex(hashBytes)
            } catch (e: Exception) {
                // 哈希失败时返回原值
                it
            }
        }

        // 如果 md5Id 为空，则使用 DataStore 中存储的 deviceId，没有时生成新的 UUID
        val id = if (md5Id.isNullOrEmpty()) {
            // 判断是否已经有存储的 deviceId
            val storedId =
                runBlocking(EmptyCoroutineContext) { dataStore.data.first()[stringPreferencesKey("deviceId")] }

            // Only a missing stored value leads to a new UUID; an existing one is read from the
            // DataStore again and returned.
            if (storedId != null) {
                // 已有存储的 UUID，使用存储的值
                runBlocking(EmptyCoroutineContext) { dataStore.data.first()[stringPreferencesKey("deviceId")] }
            } else {
                // 没有存储的 UUID，生成新的 UUID 并保存到 DataStore
                val newUuid = Uuid.generateV4().toString()
                // The write is launched without waiting, so the new UUID is returned before it is
                // saved.
                GlobalScope.launch { dataStore.edit { it[stringPreferencesKey("deviceId")] = newUuid } }
                newUuid
            }
        } else {
            // 使用已经过 MD5 处理的 saltedId
            md5Id
        }

        // 获取广告 ID - 使用反射调用避免直接依赖
        val advertisingId = context?.let { ctx ->
            try {
                // 尝试通过 MiitHelper.getOAID() 获取 OAID
                val miitHelperClass = Class.forName("com.bun.miitmdid.core.MiitHelper")
                // invoke with a null receiver calls the static method. A null or non-String result
                // comes back as null without trying the next source, because only exceptions move
                // on.
                val getOAIDMethod = miitHelperClass.getDeclaredMethod("getOAID", Context::class.java)
                getOAIDMethod.invoke(null, ctx) as? String
            } catch (_: Exception) {
                try {
                    // 尝试获取 Google 广告 ID
                    val googleAdIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    // Tried only if the OAID lookup threw; getId is looked up on the returned info
                    // object's runtime class.
                    val getAdvertisingIdInfoMethod = googleAdIdClientClass.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
                    val adInfo = getAdvertisingIdInfoMethod.invoke(null, ctx)
                    val getIdMethod = adInfo?.javaClass?.getDeclaredMethod("getId")
                    getIdMethod?.invoke(adInfo) as? String
                } catch (_: Exception) {
                    // 最后的备选方案: 使用 ANDROID_ID
                    try {
                        // Last resort returns the raw ANDROID_ID, which is hashed below like the
                        // other sources.
                        Settings.Secure.getString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
                    } catch (_: Exception) {
                        null
                    }
                }
            }
        }

        // Elvis guards these platform-typed Build fields against null.
        val osVersion = Build.VERSION.RELEASE ?: "Unknown"
        val deviceModel = Build.MODEL ?: "Unknown"

        // 创建设备信息快照
        val deviceLanguage = context?.resources?.configuration?.locales?.get(0)?.toString() ?: "Unknown"
        // Default zone ID in region/city form, such as Europe/Paris.
        val timezone = TimeZone.getDefault().id

        // The !! throws NullPointerException if id is null.
        return DeviceInfo(
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceId = id!!,
            deviceLanguage = deviceLanguage,
            timezone = timezone,
            advertisingId = advertisingId.orEmpty().takeIf { it.isNotEmpty() } ?.let {
                // A null or empty advertising ID becomes null. Any other value is MD5-hashed to 32
                // hex characters, or kept as is if hashing throws.
                try {
                    // 使用 Android 内置的 MessageDigest
                    val md = MessageDigest.getInstance("MD5")
                    hex(md.digest(it.encodeToByteArray()))
                } catch (e: Exception) {
                    // 哈希失败时返回原值
                    it
                }
            },
        )
    }

    /**
     * 提供 DataStore<Preferences> 单例实例（带注解方式）
     *
     * @param contextWrapper 上下文包装
     * @return DataStore<Preferences> 实例
     *
     * @see DataStorePreferences
     */
    @DataStorePreferences
    @Single
    fun provideDataStorePreferences(contextWrapper: AppActivityHolder): DataStore<Preferences> {
        // 使用 PreferenceDataStoreFactory 创建 DataStore，存储路径在创建文件时解析
        return PreferenceDataStoreFactory.createWithPath(
            produceFile = { resolveDataStorePath(contextWrapper).toPath() }
        )
    }

    /**
     * 是否为调试模式
     */
    @IsDebug
    @Single
    fun provideIsDebug(contextWrapper: AppActivityHolder): Boolean {
        // The DEBUGGABLE bit decides the flag: with that bit set, the AND is non-zero and debug is
        // true. With no context the ?: 1 default is also non-zero, so the app is treated as debug.
        val applicationContext = contextWrapper.context
        val isRelease = (applicationContext?.applicationInfo?.flags?.and(
            ApplicationInfo.FLAG_DEBUGGABLE
        ) ?: 1) == 0
        // 测试环境和开发环境返回 true，生产环境返回 false
        return !isRelease
    }

}
