/*
 * Copies every file listed under the assets tessdata folder into app-internal storage, then builds
 * a TessBaseAPI and keeps it only if its Boolean call on the data path succeeds. recognize returns
 * text only after init has stored an instance, and returns an empty string before that or after
 * release.
 */
package io.pelledex.player.util

import android.content.Context
import android.graphics.Bitmap
import com.googlecode.tesseract.android.TessBaseAPI
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OCR 助手
 *
 * 基于 Tesseract OCR 实现离线文字识别。
 *
 * 训练数据文件放置：assets/tessdata/
 */
class OcrHelper(private val context: Context) {

    /**
     * Non-null only between a successful init and release; both isReady and recognize depend on
     * it.
     */
    private var tessAPI: TessBaseAPI? = null

    /**
     * 初始化 Tesseract（从 assets 复制训练数据到内部存储后加载）
     * 建议在协程中调用，内部切换到 IO 线程。
     * @return true 表示初始化成功，false 表示失败（文件缺失或 OCR 引擎异常）
     */
    suspend fun init(): Boolean = withContext(Dispatchers.IO) {
        val tessDir = File(context.filesDir, TESSDATA)
        if (!tessDir.exists()) tessDir.mkdirs()

        // 逐个复制 assets/tessdata/ 下的训练数据文件
        val assetFiles = runCatching { context.assets.list(TESSDATA) }.getOrNull()
        // A missing or empty asset folder counts as failure, so no engine is created.
        if (assetFiles.isNullOrEmpty()) return@withContext false

        for (fileName in assetFiles) {
            val destFile = File(tessDir, fileName)
            // Files already present are kept as they are, so repeated init calls do not copy them
            // again.
            if (destFile.exists()) continue
            val copied = runCatching {
                context.assets.open("$TESSDATA/$fileName").use { input ->
                    FileOutputStream(destFile).use { output -> input.copyTo(output) }
                }
            }.isSuccess
            if (!copied) {
                // Deleting the partial file stops the exists check above from skipping it on the
                // next init.
                destFile.delete()
                return@withContext false
            }
        }

        // The parent of the tessdata folder is passed, not the folder itself.
        val dataPath = context.filesDir.absolutePath
        val api = TessBaseAPI()
        val initOk = runCatching { api.c(dataPath) }.getOrDefault(false)
        if (initOk) {
            api.f()
            tessAPI = api
        } else {
            // An instance whose call returned false or threw is passed to d() and never stored.
            api.d()
        }
        initOk
    }

    /** 是否已初始化 */
    fun isReady(): Boolean = tessAPI != null

    /**
     * 对截图进行 OCR 识别，返回识别到的文本
     * 建议在协程中调用，内部切换到 IO 线程。
     */
    suspend fun recognize(bitmap: Bitmap): String = withContext(Dispatchers.IO) {
        val api = tessAPI ?: return@withContext ""
        runCatching {
            api.e(bitmap)
            val text = api.b()
            // A null result becomes an empty string, so callers never see null.
            val trimmed = text?.trim()?.toString() ?: ""
            api.a()
            trimmed
        }.getOrDefault("")
    }

    /** 释放资源 */
    fun release() {
        // A second call does nothing, because the field is already null after the first.
        tessAPI?.d()
        tessAPI = null
    }

    companion object {
        private const val TESSDATA = "tessdata"
        /** 语言组合：chi_sim（简体中文）+ eng（英文） */
        const val LANG = "chi_sim+eng"
    }
}
