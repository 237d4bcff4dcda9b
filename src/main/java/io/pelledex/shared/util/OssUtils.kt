/*
 * Uploads local files and content URIs to an Alibaba Cloud OSS bucket using short-lived STS
 * credentials fetched from AppRepository. Before each upload, getOssToken either keeps the cached
 * client or fetches a new token and passes its fields to init, which builds the OSSClient and
 * stores the bucket name. uploadObject can compress images, builds an object key from the app id
 * when none is given, and puts the file. uploadObjectByUri copies the URI into a cache temp file,
 * compresses images, hands the result to uploadObject with compression off, and deletes its temp
 * files afterwards. Every upload returns a pair holding a success flag and either the object key
 * or an error message.
 */
package io.pelledex.shared.util

import appcontext.AppCompanionHolder
import com.zallavia.common.model.app.AppInfo
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.signer.SignVersion
import compression.ImageCompressor
import io.pelledex.shared.base.model.OssToken
import io.pelledex.shared.ext.getFileType
import io.pelledex.shared.model.FileType
import io.pelledex.shared.repository.AppRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

class OssUtils : KoinComponent {
    private val appRepository: AppRepository by inject()
    /**
     * The client, bucket name and token are shared state set together by init and getOssToken; an
     * empty bucketName is how the upload methods detect that no usable credentials were loaded.
     */
    private var oss: OSSClient? = null
    private var bucketName = ""
    private var ossToken: OssToken? = null
    private val appInfo: AppInfo by inject()

    companion object {
        private const val TAG = "OssUtils"
    }

    /**
     * Takes the extension from the content MIME type for content URIs and from the path otherwise,
     * falling back to jpg, so "/x/photo.png" gives "feedback/<uuid>.png" and "/x/photo" gives
     * "feedback/<uuid>.jpg".
     */
    private fun buildObjectKey(imageUri: String): String {
        // If parsing throws, uri is null and the input is treated as a plain file path.
        val uri = runCatching { Uri.parse(imageUri) }.getOrNull()
        val ext = if (uri?.scheme == "content") {
            val cr = AppCompanionHolder.context.contentResolver
            val mime = cr?.getType(uri)
            MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mime)
        } else {
            File(imageUri).extension
                .takeIf { it.isNotBlank() }
        } ?: "jpg"
        return "feedback/${UUID.randomUUID()}.$ext"
    }

    /**
     * Returns null when the stream cannot be opened or any step throws, and the caller turns that
     * null into a failed result.
     */
    private fun copyUriToLocalTempFile(uri: Uri, objectKey: String): File? {
        return try {
            val context = AppCompanionHolder.context
            // The temp suffix follows the object key's extension; if the key has no dot, the MIME
            // subtype is used instead (image/webp gives webp), and if that is missing too, tmp.
            val safeExt = objectKey
                .substringAfterLast('.', "")
                .ifBlank {
                    context.contentResolver.getType(uri)?.substringAfter('/')?.takeIf { it.isNotBlank() } ?: "tmp"
                }
            val out = File.createTempFile("oss_upload_", ".$safeExt", context.cacheDir)
            context.contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            out
        } catch (e: Exception) {
            Log.e(TAG, "Failed to copy uri to local file: ${e.message}")
            null
        }
    }

    /**
     * The cached client is reused while the token's expiration, read as a UTC date-time, is not
     * yet past; otherwise a fresh token is fetched.
     */
    public suspend fun getOssToken() {
        val nowMs = Clock.System.now().toEpochMilliseconds()
        val token = ossToken
        if (oss != null && token != null) {
        val expMs = token.expiration.toInstant(TimeZone.UTC)
            .toEpochMilliseconds()
            if (expMs >= nowMs) return
        }
        // State is cleared before the fetch, so a failed fetch leaves bucketName empty and the
        // callers report "OSS not initialized".
        bucketName = ""
        oss = null
        ossToken = null
        val result = appRepository.getOssToken()
        if (!result.isSuccess || result.data == null) {
            Log.e(TAG, "Failed to get OSS token: ${result.message}")
            false to "Failed to get OSS token: ${result.message}"
            return
        }
        ossToken = result.data!!

        val endpoint = result.data!!.endpoint
        val accessKeyId = result.data!!.accessKeyId
        val accessKeySecret = result.data!!.accessKeySecret
        val securityToken = result.data!!.securityToken
        val region = result.data!!.region
        // This local shadows the field; init assigns the field through this.bucketName.
        val bucketName = result.data!!.bucket

        init(endpoint, accessKeyId, accessKeySecret, securityToken, region, bucketName)
    }


    /**
     * V4 signing needs the region, which is why setRegion is applied to the client; isDebug only
     * switches on SDK logging.
     */
    fun init(
        endpoint: String,
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
        region: String,
        bucketName: String,
        isDebug: Boolean = false
    ) {
        // 创建OSSCredentialProvider对象
        val credentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)

        // 创建ClientConfiguration对象，用于配置签名算法或者指定域名等内容。
        val config = ClientConfiguration().apply {
            // 指定使用V4签名算法。
            signVersion = SignVersion.V4
        }

        this.bucketName = bucketName

        oss = OSSClient(AppCompanionHolder.context, endpoint, credentialProvider).apply {
            // 指定OSS所在区域，例如华东1（杭州）为cn-hangzhou。
            setRegion(region)
        }

        if (isDebug)
            OSSLog.enableLog()

    }

    /**
     * 上传文件
     * @param filePath 本地文件
     * @param objectKey 远程文件名
     */
    suspend fun uploadObject(filePath:String, objectKey: String? = null,isCompressImage: Boolean = true): Pair<Boolean,String> =
        withContext(Dispatchers.IO){
        // The blocking SDK call runs on the IO dispatcher, and any exception comes back as a false
        // pair rather than being thrown.
        try {

            // 检查OSS是否已初始化
            getOssToken()

            if (bucketName.isEmpty()) {
                return@withContext false to "OSS not initialized"
            }
            if (oss==null){
             return@withContext false to "OSS client not initialized"
            }

            val f = File(filePath)

            if (!f.exists()){
                return@withContext false to "File not found: $filePath"
            }

            // Only files whose extension maps to an image are compressed; if compression fails,
            // the original file is uploaded.
            val uploadFile = if(isCompressImage && f.extension.getFileType() == FileType.IMAGE) {
                try {
                    val context = AppCompanionHolder.context
                    ImageCompressor.compress(
                        context, f
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to compress image: ${e.message}")
                    f
                }
            } else {
                f
            }

            // With no key given, the dots in the app id become underscores, so app id a.b.c gives
            // "a_b_c/feedback/<uuid>.jpg".
            val name = if (objectKey.isNullOrEmpty()) {
                val packageName = appInfo.appId.replace('.', '_')
                "$packageName/${buildObjectKey(filePath)}"
            } else {
                objectKey
            }

            val put = PutObjectRequest(bucketName, name, uploadFile.absolutePath)
            // putObject is synchronous and returns only after the upload completes or throws.
            val result = oss!!.putObject(put)
            Log.d(
                TAG,
                "Upload successful: ETag=${result.eTag}, RequestId=${result.requestId}\n"+
                        " serverCallbackReturnBody:${result.serverCallbackReturnBody}"
            )
            // On success, the second value is the object key rather than a message.
            return@withContext true to name
        } catch(e: Exception) {
            return@withContext false to "Upload error: ${e.message}"
        }
    }

    /**
     * 通过 content uri 上传（先拷贝为本地临时文件）。
     */
    suspend fun uploadObjectByUri(uri: Uri, objectKey: String? = null): Pair<Boolean, String> =
        withContext(Dispatchers.IO) {
            // 上传结束后需要删除的本地临时文件
            val tempFiles = LinkedHashSet<File>()
            try {
                // The token is loaded here so the readiness checks and the key use a live client;
                // uploadObject calls getOssToken again but reuses the cached client unless the
                // token has expired.
                getOssToken()
                if (bucketName.isEmpty()) return@withContext (false to "OSS not initialized")
                if (oss == null) return@withContext (false to "OSS client not initialized")

                val context = AppCompanionHolder.context

                val finalObjectKey = if (objectKey.isNullOrEmpty()) {
                    val packageName = appInfo.appId.replace('.', '_')
                    "$packageName/${buildObjectKey(if (uri.scheme == "content") uri.toString() else (uri.path ?: uri.toString()))}"
                } else {
                    objectKey
                }

                val tmpFile = copyUriToLocalTempFile(uri, finalObjectKey)
                    ?: return@withContext (false to "Failed to read uri content")
                tempFiles.add(tmpFile)

                // 这里把本地 tmpFile 当作待上传文件，沿用原上传逻辑
                val contentResolver = context.contentResolver
                val mimeType = contentResolver.getType(uri).orEmpty()
                // The file counts as an image if the MIME type, the caller's key extension or the
                // temp file extension says so.
                val isImage = mimeType.getFileType() == FileType.IMAGE ||
                        objectKey?.substringAfterLast('.', "")?.getFileType() == FileType.IMAGE ||
                        tmpFile.extension.getFileType() == FileType.IMAGE

                val uploadFile = if (isImage) {
                    try {
                        // The compressed output is also recorded for deletion, and the set holds
                        // each file only once.
                        ImageCompressor.compress(context, tmpFile).also { tempFiles.add(it) }
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to compress image: ${e.message}")
                        tmpFile
                    }
                } else {
                    tmpFile
                }

                // Compression is turned off here because it has already been done above.
                return@withContext uploadObject(
                    uploadFile.absolutePath,
                    finalObjectKey,
                    isCompressImage = false
                )
            } catch (e: Exception) {
                return@withContext (false to "Upload error: ${e.message}")
            } finally {
                // Runs on success and on failure, and errors while deleting are ignored so they
                // cannot replace the upload result.
                tempFiles.forEach { file ->
                    runCatching {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        }


}
