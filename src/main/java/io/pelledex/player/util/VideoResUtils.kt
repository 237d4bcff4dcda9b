/*
 * Copies bundled assets into the app's private files directory, either stripping a fixed-size
 * header from each .res asset or copying placeholder files unchanged. Stripped files get a new
 * extension (mp4 or png). extractAll runs on the IO dispatcher and calls the region video
 * extractor for each region, then static wallpapers, dynamic wallpapers and placeholders, one
 * after another. A shared counter turns per-file callbacks into a 0–1 progress value, using
 * countAllAssetFiles as the denominator. The getDecoded* methods later read back the output
 * directories, which are built by the path helpers at the end.
 */
package io.pelledex.player.util

import android.content.Context
import android.util.Log

import io.pelledex.shared.module.video.model.VideoRegion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileOutputStream

/**
 * 视频 & 壁纸资源解码管理器
 *
 * 功能：
 *   - [extractAll]：全量解码（视频 + 静态壁纸 + 动态壁纸 + 占位图），进度通过回调通知
 *   - [extractRegion]：单区域视频解码
 *   - [extractWallpaper]：静态壁纸解码，输出到 filesDir/wallpaper_res/
 *   - [extractWallpaperDynamic]：动态壁纸解码，输出到 filesDir/wallpaper_dynamic_res/
 *   - [getDecodedFiles]：已解码视频文件列表
 *   - [getDecodedWallpapers]：已解码静态壁纸文件列表
 *   - [getDecodedWallpaperDynamic]：已解码动态壁纸文件列表
 *
 * 设计：
 *   - 视频和壁纸解妈逻辑共用私有方法 [extractResFiles]，消除重复代码
 *   - forceExtract = false（默认）：文件已存在则跳过
 *   - forceExtract = true：强制覆盖
 *   - [extractAll] 在 Dispatchers.IO 执行，不阻塞主线程
 */
object VideoResUtils {

    /**
     * The single log tag shared by every extractor; each message is further prefixed with a
     * bracketed label such as the region or wallpaper kind.
     */
    private const val TAG = "VideoResManager"

    /** .res 文件头部需要跳过的字节数 */
    const val SKIP_HEADER_BYTES = 2L

    /** 视频输出根目录名 */
    const val OUTPUT_DIR = "video_res"

    /** 静态壁纸输出目录名 */
    const val WALLPAPER_OUTPUT_DIR = "wallpaper_res"

    /** 动态壁纸输出目录名 */
    const val WALLPAPER_DYNAMIC_OUTPUT_DIR = "wallpaper_dynamic_res"

    /** 占位图输出目录名（直接复制，无需 .res 解码） */
    const val PLACEHOLDER_OUTPUT_DIR = "placeholder_res"

    /** 静态壁纸在 assets 中的目录名 */
    private const val WALLPAPER_ASSETS_DIR = "wallpaper"

    /** 动态壁纸在 assets 中的目录名 */
    private const val WALLPAPER_DYNAMIC_ASSETS_DIR = "wallpaper_dynamic"

    /** 占位图在 assets 中的目录名（直接复制，无 .res 后綴） */
    private const val PLACEHOLDER_ASSETS_DIR = "placeholder"

    /** 区域对应的 assets 目录名 */
    private val VideoRegion.folderName: String
        get() = when (this) {
            // The same name is both the assets folder read by extractRegion and the subfolder
            // under video_res that is written to, so changing it moves both sides.
            VideoRegion.CHINA -> "china"
            VideoRegion.WESTERN -> "western"
        }

    // ═══════════════════════════════════════════════════════════════════
    // 公开 API
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 全量解码所有视频 + 壁纸资源（挂起函数，通过进度回调通知）
     *
     * 内部自动在 Dispatchers.IO 执行，可直接从协程调用。
     *
     * @param context       上下文
     * @param forceExtract  true 强制覆盖，false 跳过已存在
     * @param onProgress    (0f ~ 1f) 解码进度回调，在 IO 线程回调，调用方负责 UI 切回主线程
     * @return 本次实际解码的文件总数
     */
    suspend fun extractAll(
        context: Context,
        forceExtract: Boolean = false,
        onProgress: (progress: Float) -> Unit = {}
    ): Int = withContext(Dispatchers.IO) {
        // Clamped to 1 so the division below cannot be by zero when no assets are found. With 10
        // counted files, progress reports 0.1, 0.2 … 1.0.
        val total = countAllAssetFiles(context).coerceAtLeast(1)
        var done = 0
        // The extractors run one after another in this block, so this lambda is invoked in
        // sequence and done only grows by one per listed file.
        val stepCallback: () -> Unit = {
            done++
            onProgress(done.toFloat() / total)
        }
        // Sums only files actually written in this run; skipped or failed files advance progress
        // but are not counted here.
        var count = 0
        VideoRegion.entries.forEach { region ->
            count += extractRegion(context, region, forceExtract, onFileProcessed = stepCallback)
        }
        count += extractWallpaper(context, forceExtract, onFileProcessed = stepCallback)
        count += extractWallpaperDynamic(context, forceExtract, onFileProcessed = stepCallback)
        count += extractPlaceholder(context, forceExtract, onFileProcessed = stepCallback)
        Log.d(TAG, "全部资源解码完成，本次共解码 $count 个文件")
        count
    }

    /**
     * 将指定区域 assets/{folderName}/ 下所有 .res 文件解码到本地
     */
    internal fun extractRegion(
        context: Context,
        region: VideoRegion,
        forceExtract: Boolean = false,
        onFileProcessed: () -> Unit = {}
    ): Int = extractResFiles(
        context = context,
        assetsDir = region.folderName,
        outputDir = getOutputDir(context, region),
        outputExt = "mp4",
        forceExtract = forceExtract,
        logTag = "视频[${region.folderName}]",
        onFileProcessed = onFileProcessed
    )

    /**
     * 解码静态壁纸：assets/wallpaper/ → filesDir/wallpaper_res/
     */
    internal fun extractWallpaper(
        context: Context,
        forceExtract: Boolean = false,
        onFileProcessed: () -> Unit = {}
    ): Int = extractResFiles(
        context = context,
        assetsDir = WALLPAPER_ASSETS_DIR,
        outputDir = getWallpaperOutputDir(context),
        outputExt = "png",
        forceExtract = forceExtract,
        logTag = "静态壁纸",
        onFileProcessed = onFileProcessed
    )

    /**
     * 解码动态壁纸：assets/wallpaper_dynamic/ → filesDir/wallpaper_dynamic_res/
     */
    internal fun extractWallpaperDynamic(
        context: Context,
        forceExtract: Boolean = false,
        onFileProcessed: () -> Unit = {}
    ): Int = extractResFiles(
        context = context,
        assetsDir = WALLPAPER_DYNAMIC_ASSETS_DIR,
        outputDir = getWallpaperDynamicOutputDir(context),
        outputExt = "mp4",
        forceExtract = forceExtract,
        logTag = "动态壁纸",
        onFileProcessed = onFileProcessed
    )

    /**
     * 直接复制占位图：assets/placeholder/ → filesDir/placeholder_res/（无需解码）
     */
    fun extractPlaceholder(
        context: Context,
        forceExtract: Boolean = false,
        onFileProcessed: () -> Unit = {}
    ): Int {
        // Created before listing, so the directory exists even when the asset list is empty or
        // cannot be read.
        val outputDir = getPlaceholderOutputDir(context)
        outputDir.mkdirs()

        // A null listing counts as empty. A listing exception returns 0 without any progress
        // callbacks, so progress can then stop short of 1.
        val assetList = try {
            context.assets.list(PLACEHOLDER_ASSETS_DIR) ?: emptyArray()
        } catch (e: Exception) {
            Log.e(TAG, "[占位图] 读取 assets 目录失败：$PLACEHOLDER_ASSETS_DIR，${e.message}")
            return 0
        }

        if (assetList.isEmpty()) {
            Log.w(TAG, "[占位图] assets/$PLACEHOLDER_ASSETS_DIR 下未找到文件")
            return 0
        }

        var processed = 0
        assetList.forEach { assetName ->
            val outputFile = File(outputDir, assetName)

            // An existing zero-length file counts as missing and is copied again; a skip still
            // reports progress so the denominator stays matched.
            if (!forceExtract && outputFile.exists() && outputFile.length() > 0) {
                onFileProcessed(); return@forEach
            }

            val assetPath = "$PLACEHOLDER_ASSETS_DIR/$assetName"
            try {
                // Copied byte for byte, with no header skipped, unlike the .res path.
                context.assets.open(assetPath).use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                        output.flush()
                    }
                }
                processed++
                onFileProcessed()
                Log.d(TAG, "[占位图] 复制成功：$assetPath -> ${outputFile.path}")
            } catch (e: Exception) {
                Log.e(TAG, "[占位图] 复制失败：$assetPath，${e.message}")
                // Removes any partial copy, so a later non-forced run does not see a non-empty
                // file and skip it.
                outputFile.delete()
                onFileProcessed()
            }
        }
        return processed
    }

    /**
     * 获取指定区域已解码的视频文件列表
     */
    fun getDecodedFiles(context: Context, region: VideoRegion): List<File> {
        // If the directory was never created, nothing has been decoded yet.
        val dir = getOutputDir(context, region)
        if (!dir.exists()) return emptyList()
        // listFiles returns null on an I/O error, which yields an empty list. Sorting is by
        // string, so "v10.mp4" comes before "v2.mp4".
        return dir.listFiles { file -> file.extension == "mp4" }?.sortedBy { it.name } ?: emptyList()
    }

    /**
     * 获取已解码的静态壁纸文件列表
     */
    fun getDecodedWallpapers(context: Context): List<File> {
        val dir = getWallpaperOutputDir(context)
        if (!dir.exists()) return emptyList()
        // Only png files are returned; other files left in the directory are ignored.
        return dir.listFiles { file -> file.extension == "png" }?.sortedBy { it.name } ?: emptyList()
    }

    /**
     * 获取已解码的动态壁纸文件列表
     */
    fun getDecodedWallpaperDynamic(context: Context): List<File> {
        val dir = getWallpaperDynamicOutputDir(context)
        if (!dir.exists()) return emptyList()
        return dir.listFiles { file -> file.extension == "mp4" }?.sortedBy { it.name } ?: emptyList()
    }

    // ═══════════════════════════════════════════════════════════════════
    // 内部通用实现
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 通用 .res 批量解码实现，供视频解码和壁纸解码共用。
     *
     * @param assetsDir   assets 中的目录名（相对于 assets 根）
     * @param outputDir   本地输出目录
     * @param outputExt   解码后的文件扩展名（"mp4"、"png" 等）
     * @param logTag      日志标签
     */
    private fun extractResFiles(
        context: Context,
        assetsDir: String,
        outputDir: File,
        outputExt: String,
        forceExtract: Boolean,
        logTag: String,
        onFileProcessed: () -> Unit = {}
    ): Int {
        // Ensures the output directory exists before any file is opened for writing in it.
        outputDir.mkdirs()

        val assetList = try {
            context.assets.list(assetsDir) ?: emptyArray()
        } catch (e: Exception) {
            Log.e(TAG, "[$logTag] 读取 assets 目录失败：$assetsDir，${e.message}")
            return 0
        }

        // Matches any name containing ".res", while removeSuffix below strips it only at the end,
        // so "a.res.bak" becomes "a.res.bak.mp4".
        val resFiles = assetList.filter { it.contains(".res") }
        if (resFiles.isEmpty()) {
            Log.w(TAG, "[$logTag] assets/$assetsDir 下未找到 .res 文件")
            return 0
        }

        var processed = 0
        resFiles.forEach { assetName ->
            val outputFileName = assetName.removeSuffix(".res") + ".$outputExt"
            val outputFile = File(outputDir, outputFileName)

            // 文件已存在且不强制覆盖时：直接回调进度，然后跳过
            if (!forceExtract && outputFile.exists() && outputFile.length() > 0) {
                Log.d(TAG, "[$logTag] 已存在，跳过：${outputFile.path}")
                // 已存在文件也属于已处理文件，通知进度
                onFileProcessed()
                return@forEach
            }

            val assetPath = "$assetsDir/$assetName"
            try {
                // Any failure throws out of decodeResFile and is caught per file, so one bad asset
                // does not stop the rest.
                decodeResFile(context, assetPath, outputFile)
                processed++
                // ★ 每解码完一个文件立即回调，实现进度条即时刷新
                onFileProcessed()
                Log.d(TAG, "[$logTag] 解码成功：$assetPath -> ${outputFile.path}")
            } catch (e: Exception) {
                Log.e(TAG, "[$logTag] 解码失败：$assetPath，${e.message}")
                // Deletes whatever was partly written, so the next run decodes the file again
                // instead of skipping it.
                outputFile.delete()
                // ★ 解码失败也通知一次，保证进度计数完整
                onFileProcessed()
            }
        }
        // Count of newly written files only, which extractAll adds to its total.
        return processed
    }

    /**
     * 将一个 .res 文件解码并写入目标文件（跳过头部 SKIP_HEADER_BYTES 字节伪造头）。
     */
    private fun decodeResFile(context: Context, assetPath: String, outputFile: File) {
        // use closes the asset stream even if skipping or copying throws.
        context.assets.open(assetPath).use { inputStream ->
            // skip() 可能跳过不满指定字节数，需循环确认
            var remaining = SKIP_HEADER_BYTES
            while (remaining > 0) {
                // skip may consume fewer bytes than asked for. The loop repeats until all header
                // bytes are gone, and a result of zero or less is treated as end of stream.
                val skipped = inputStream.skip(remaining)
                // error throws IllegalStateException, which extractResFiles catches; at this point
                // the output file has not yet been opened.
                if (skipped <= 0L) error("文件过小：无法跳过 $SKIP_HEADER_BYTES 字节伪造头")
                remaining -= skipped
            }

            // Opening a FileOutputStream truncates an existing file, which is how forceExtract
            // overwrites earlier output.
            FileOutputStream(outputFile).use { outputStream ->
                val buffer = ByteArray(8 * 1024)
                var read: Int
                // read returns the byte count or -1 at end of stream; only the bytes actually read
                // are written, so a short final chunk is handled.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
        }
    }

    /** 快速统计所有 assets 子目录下 .res + 直接文件的总数（用于进度分母） */
    internal fun countAllAssetFiles(context: Context): Int {
        // The same directories and the same ".res" filter that the .res extractors use, so this
        // count matches the callbacks they make.
        val dirs = VideoRegion.entries.map { it.folderName } + WALLPAPER_ASSETS_DIR + WALLPAPER_DYNAMIC_ASSETS_DIR
        var total = dirs.sumOf { dir ->
            try { context.assets.list(dir)?.count { it.contains(".res") } ?: 0 }
            catch (e: Exception) { 0 }
        }
        // 占位图直接復制，单独统计，全部计入
        total += try {
            // Counts every listed entry, matching extractPlaceholder, which copies each name with
            // no extension filter.
            context.assets.list(PLACEHOLDER_ASSETS_DIR)?.count { !it.contains("/") } ?: 0
        } catch (e: Exception) { 0 }
        return total
    }

    // ═══════════════════════════════════════════════════════════════════
    // 路径辅助
    // ═══════════════════════════════════════════════════════════════════

    fun getOutputDir(context: Context, region: VideoRegion): File =
        File(context.filesDir, "$OUTPUT_DIR/${region.folderName}")

    /**
     * The path helpers only build File objects; directories are created by the extractors' mkdirs,
     * which is why the readers check exists first.
     */
    fun getWallpaperOutputDir(context: Context): File =
        File(context.filesDir, WALLPAPER_OUTPUT_DIR)

    fun getWallpaperDynamicOutputDir(context: Context): File =
        File(context.filesDir, WALLPAPER_DYNAMIC_OUTPUT_DIR)

    fun getPlaceholderOutputDir(context: Context): File =
        File(context.filesDir, PLACEHOLDER_OUTPUT_DIR)
}
