/*
 * A view model that tracks photo and video permission, the private and on-device file lists, the
 * selection used for import, and a playback queue, all exposed as read-only StateFlows. At startup
 * it checks permission and loads media: it scans local videos only when permission is held, and
 * loads the private lists in every case. An import copies the selected items and may then delete
 * the sources. If that delete needs the user's consent, the result is stashed and an IntentSender
 * is emitted; onDeleteMediaPermissionResult finishes the import later. Playback keeps an index
 * into a list and only moves it within the list's bounds.
 */
package io.pelledex.shared.module.player.vm

import state.ContentState
import state.LoadingState
import android.content.IntentSender
import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.database.AppDatabase
import io.pelledex.shared.ext.toFileData
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.dao.FileDataDao
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.player.model.PlayFileTypeItem
import io.pelledex.shared.module.player.model.PlayFileTypeItemState
import io.pelledex.shared.repository.AppRepository
import io.pelledex.shared.util.AppGlobalState
import io.pelledex.shared.util.FileImportProgress
import io.pelledex.shared.util.FileImportResult
import io.pelledex.shared.util.FileImportUtils
import io.pelledex.shared.util.MediaUtils
import io.pelledex.shared.util.PermissionUtils
import io.pelledex.shared.util.deleteFileByPath
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject

open class PlayerViewModel : AppViewModel() {
    private val permissionUtils: PermissionUtils by inject()
    /**
     * Read by onVipFuncClick to find the active payment's order id.
     */
    val appGlobalState: AppGlobalState by inject()

    private val _hasPermission = MutableStateFlow(false)
    val hasPermission = _hasPermission.asStateFlow()

    private val _isShowingPermissionDialog = MutableStateFlow(false)
    val isShowingPermissionDialog = _isShowingPermissionDialog.asStateFlow()

    private val _isPermissionPermanentlyDenied = MutableStateFlow(false)
    val isPermissionPermanentlyDenied = _isPermissionPermanentlyDenied.asStateFlow()

    private val database: AppDatabase by inject()
    /**
     * Resolved once at construction, so the injected database is touched as soon as the view model
     * is created.
     */
    internal val fileDataDao: FileDataDao = database.fileDataDao()

    internal val mediaUtils: MediaUtils by inject()

    private val fileImportUtils: FileImportUtils by inject()
    private val _isImporting = MutableStateFlow(false)
    val isImporting = _isImporting.asStateFlow()
    private val _importProgress = MutableStateFlow<FileImportProgress?>(null)
    val importProgress = _importProgress.asStateFlow()

    private val _importResult = MutableStateFlow<FileImportResult?>(null)
    val importResult = _importResult.asStateFlow()

    internal val _isAllSelected = MutableStateFlow(false)
    val isAllSelected = _isAllSelected.asStateFlow()

    val _currentPrivateFileList = MutableStateFlow(emptyList<FileData>())
    val currentPrivateFileList = _currentPrivateFileList.asStateFlow()

    private val _currentPlayFileList = MutableStateFlow(emptyList<FileData>())
    val currentPlayFileList = _currentPlayFileList.asStateFlow()

    val _currentLocalFileList = MutableStateFlow(emptyList<FileItem>())
    val currentLocalFileList = _currentLocalFileList.asStateFlow()

    val _selectedFileList = MutableStateFlow(emptyList<FileItem>())
    val selectedFileList = _selectedFileList.asStateFlow()

    /**
     * With no replay, only collectors that are active at the moment of emission receive the
     * sender. The one-slot buffer lets tryEmit, which does not suspend, succeed while a collector
     * is still busy.
     */
    private val _deleteMediaIntentSenderEvent = MutableSharedFlow<IntentSender>(extraBufferCapacity = 1)
    val deleteMediaIntentSenderEvent = _deleteMediaIntentSenderEvent.asSharedFlow()

    /**
     * Holds the imported rows and the result from the moment the delete IntentSender is emitted
     * until onDeleteMediaPermissionResult consumes them.
     */
    private var pendingInsertAfterDelete: List<FileData> = emptyList()
    private var pendingImportResultAfterDelete: FileImportResult? = null


    /**
     * -1 means nothing is selected for playback; clearPlayFile returns to this value.
     */
    private val _playIndex = MutableStateFlow(-1)
    private val appRepository: AppRepository by inject()

    val playIndex = _playIndex.asStateFlow()

    private val _playFile = MutableStateFlow<FileData?>(null)
    val playFile = _playFile.asStateFlow()

    private val _enableImport = MutableStateFlow(false)
    val enableImport = _enableImport.asStateFlow()

    internal val localVideo = MutableStateFlow(PlayFileTypeItem(
        type = PlayFileType.LOCAL_VIDEO,
        name = PlayFileType.LOCAL_VIDEO.displayNameRes
    ))

    internal val privatePhoto = MutableStateFlow(PlayFileTypeItem(
        type = PlayFileType.PRIVATE_PHOTO,
        name = PlayFileType.PRIVATE_PHOTO.displayNameRes
    ))

    internal val privateVideo = MutableStateFlow(PlayFileTypeItem(
        type = PlayFileType.PRIVATE_VIDEO,
        name = PlayFileType.PRIVATE_VIDEO.displayNameRes
    ))

    /**
     * Fixed order of the three category items: private video, private photo, then local video.
     */
    val playFileTypeItems = listOf(
        privateVideo,
        privatePhoto,
        localVideo,
    )

    /**
     * Set by loadFilesByType and reset to null by clearCurrentPlayFileList.
     */
    internal var playFileType : PlayFileType? = null

    /**
     * The permission value must be stored before loadMediaFiles runs, because that value decides
     * whether local media is scanned.
     */
    init {
        viewModelLunch {
            _hasPermission.value = permissionUtils.hasPhotoAndVideoPermissions()
            loadMediaFiles()
        }
    }

    /**
     * 请求权限
     */
    fun requestPermissions() {
        // Hides the dialog before the system request starts. After the request, the media is
        // reloaded with the new permission state.
        updateShowingPermissionDialog(false)
        viewModelLunch {
            val granted = permissionUtils.requestPhotoAndVideoPermissions()
            _hasPermission.value = granted

            // 如果权限被拒绝，检查是否被永久拒绝
            if (!granted) {
                val permanentlyDenied = permissionUtils.isPhotoAndVideoPermissionsPermanentlyDenied()
                _isPermissionPermanentlyDenied.value = permanentlyDenied
            } else {
                _isPermissionPermanentlyDenied.value = false
            }
            loadMediaFiles()
        }
    }

    fun updateShowingPermissionDialog(show: Boolean) {
        _isShowingPermissionDialog.value = show
    }

    /**
     * 清除永久拒绝的标志
     */
    fun clearPermissionPermanentlyDenied() {
        _isPermissionPermanentlyDenied.value = false
    }


    /**
     * Without permission, only the local video item is marked NOT_PERMISSION and no scan is made.
     * Private lists do not depend on the permission and are loaded either way.
     */
    private suspend fun loadMediaFiles() {
        if (!_hasPermission.value) {
            localVideo.value = localVideo.value.copy(
                status = PlayFileTypeItemState.NOT_PERMISSION
            )
        } else {
            mediaUtils.scanVideos()
            getLocalFileList()
        }
        getPrivateFileList()

    }

    /**
     * Example: two videos and one AD item, all unselected. Toggling sets the flag to true and
     * selects both videos, leaving the AD item unchanged. Import is then enabled and
     * selectedFileList holds two items.
     */
    fun toggleSelectAll(){
        // Flips the flag and applies it to every item except AD items.
        val isAllSelected = !_isAllSelected.value
        _isAllSelected.value = isAllSelected
        _currentLocalFileList.value =  _currentLocalFileList.value.map {
            if (it.type == FileType.AD) it else it.copy(isSelected = isAllSelected)
        }
        _enableImport.value = _currentLocalFileList.value.any { it.isSelected }
        _selectedFileList.value = _currentLocalFileList.value.filter { it.isSelected }
    }

    /**
     * Items are matched by uri, so every entry sharing that uri changes. The all-selected flag
     * ignores AD items. If no non-AD items exist, all() on the empty list yields true.
     */
    fun updateCurrentLocalFileSelection(fileItem: FileItem, isSelected:Boolean){
        _currentLocalFileList.value =  _currentLocalFileList.value.map {
            if (it.uri == fileItem.uri) {
                it.copy(isSelected = isSelected)
            } else {
                it
            }
        }
        _selectedFileList.value = _currentLocalFileList.value.filter { it.isSelected }
        _isAllSelected.value = _currentLocalFileList.value
            .filter { it.type != FileType.AD }
            .all { it.isSelected }
        _enableImport.value = _currentLocalFileList.value.any { it.isSelected }
    }

    fun clearCurrentPlayFileList(){
        _currentPrivateFileList.value = emptyList()
        _currentLocalFileList.value = emptyList()
        _isAllSelected.value = false
        playFileType = null

    }

    /**
     * Both loads run as children of coroutineScope, so a failure in one cancels the other and is
     * rethrown to the caller.
     */
    internal suspend fun getPrivateFileList() {
        coroutineScope {
            val photosDeferred = async { PlayerViewModelPrivatePhotosDeferred(this@PlayerViewModel)(this) }
            val videosDeferred = async { PlayerViewModelPrivateVideosDeferred(this@PlayerViewModel)(this) }
            photosDeferred.await()
            videosDeferred.await()
        }
    }

    /**
     * Only the photos job is awaited explicitly, but coroutineScope does not return until the
     * videos child has also finished.
     */
    suspend fun getLocalFileList() {
        coroutineScope {
            val localVideosDeferred = async { PlayerViewModelLocalVideosDeferred(this@PlayerViewModel)(this) }
            val localPhotosDeferred = async { PlayerViewModelLocalPhotosDeferred(this@PlayerViewModel)(this) }
            localPhotosDeferred.await()
        }
    }

    /**
     * The selection is read before the coroutine starts. Later selection changes therefore do not
     * affect this import, and an empty selection returns at once.
     */
    fun importSelectedFiles(isDeleteSourceFile: Boolean) {
        val selectedFiles = _selectedFileList.value
        if (selectedFiles.isEmpty()) return

        viewModelLunch {
            try {
                _isImporting.value = true
                _importResult.value = null
                pendingInsertAfterDelete = emptyList()
                pendingImportResultAfterDelete = null
                // Starts progress at 0 of the selection size. The import callback then replaces it
                // with live values.
                _importProgress.value = FileImportProgress(
                    current = 0,
                    total = selectedFiles.size
                )

                // 执行导入
                val result = fileImportUtils.importFiles(selectedFiles) { progress ->
                    _importProgress.value = progress
                }

                val importedFileData = result.fileItems
                    .filter { it.isImported }
                    .map { it.toFileData() }
                    .toList()

                var shouldCompleteImport = true
                if (isDeleteSourceFile) {
                    // Only selected items whose uri matches a successfully imported row are
                    // deleted. Sources that failed to copy are left untouched.
                    val deleteTargets = selectedFiles.filter { file ->
                        importedFileData.any { it.uri == file.uri }
                    }
                    if (deleteTargets.isNotEmpty()) {
                        val deletedWithoutPrompt = mediaUtils.deleteMediaItems(deleteTargets)
                        // A false return means the system needs user consent. The rows and result
                        // are stashed, the sender is emitted, and completion waits for
                        // onDeleteMediaPermissionResult. If no sender is available, nothing is
                        // emitted but the stash remains.
                        if (!deletedWithoutPrompt) {
                            pendingInsertAfterDelete = importedFileData
                            pendingImportResultAfterDelete = result
                            mediaUtils.getDeleteIntentSender(deleteTargets)?.let {
                                _deleteMediaIntentSenderEvent.tryEmit(it)
                            }
                            shouldCompleteImport = false
                        }
                    }
                }

                if (shouldCompleteImport) {
                    completeImport(importedFileData, result)
                }
            } finally {
                // Runs even when completion is deferred, so isImporting is already false while the
                // consent prompt is showing.
                _isImporting.value = false
                _importProgress.value = null
            }
        }
    }

    fun onDeleteMediaPermissionResult(granted: Boolean) {
        // If the user declines, the sources stay in place but the copies are already made, so
        // the stashed rows are still inserted.
        if (!granted) {
            logger.d { "Source delete declined; originals kept" }
        }

        val fileDataList = pendingInsertAfterDelete
        // Returns when nothing is stashed. The stash is cleared before launching, so a second call
        // cannot insert the same rows twice.
        val result = pendingImportResultAfterDelete ?: return
        pendingInsertAfterDelete = emptyList()
        pendingImportResultAfterDelete = null
        viewModelLunch {
            completeImport(fileDataList, result)
        }
    }

    /**
     * Rows are inserted before the result is published. The 500 ms delay comes before the result
     * is set. Private lists reload only when successCount is above zero.
     */
    private suspend fun completeImport(
        fileDataList: List<FileData>,
        result: FileImportResult,
    ) {
        fileDataDao.insertList(fileDataList)

        delay(500)
        _importResult.value = result

        if (result.successCount > 0) {
            getPrivateFileList()
        }
    }

    /**
     * 清除导入结果
     */
    fun clearImportResult() {
        _importResult.value = null
    }


    /**
     * 删除私密文件
     */
    fun deletePrivateFile(fileData: FileData) {
        viewModelLunch {
            // Runs the delete inside the view model's launched coroutine, passing this view model
            // and the coroutine scope.
            PlayerViewModelDeletePrivateFile(fileData, this@PlayerViewModel)(this)
        }
    }

    /**
     * 还原私密文件
     */
    fun restorePrivateFile(fileData: FileData) {
        // Both lists are reloaded afterwards, because a restored file leaves the private set and
        // can reappear in the scanned media.
        viewModelLunch {

                // Copy failures are caught and printed here; the database row is deleted only
                // after a successful copy, and the list reloads run in every case.
                var restored = false
                try {
                    // 复制回媒体库
                    val copySuccess = mediaUtils.restoreToGallery(fileData.path, fileData.name, fileData.type)
                    if (copySuccess) {
                        restored = true

                        // 还原成功，删除私密文件
                        deleteFileByPath(fileData.path)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            // 更新数据库
            if (restored) {
                fileDataDao.delete(fileData)
            }
            getPrivateFileList()
            getLocalFileList()
        }

    }

    /**
     * getOrNull keeps an out-of-range index from throwing. Example: index 5 in a three-item list
     * stores 5 and sets playFile to null. hasNext is then false (6 < 3 fails) and hasPrev is true.
     */
    fun playFile(index: Int, fileList: List<FileData>) {
        _playIndex.value = index
        _currentPlayFileList.value = fileList
        _playFile.value = fileList.getOrNull(index)
    }

    /**
     * At the last item, next equals the list size, so the index and file stay unchanged.
     */
    fun playNext() {
        val fileList = _currentPlayFileList.value
        val next = _playIndex.value + 1
        if (next < fileList.size) {
            _playIndex.value = next
            _playFile.value = fileList[next]
        }
    }

    /**
     * At index 0 (or at -1 after clearing), prev is negative and nothing changes.
     */
    fun playPrev() {
        val fileList = _currentPlayFileList.value
        val prev = _playIndex.value - 1
        if (prev >= 0) {
            _playIndex.value = prev
            _playFile.value = fileList[prev]
        }
    }
    /**
     * Same bounds tests as playNext and playPrev, so callers can enable or disable controls to
     * match.
     */
    fun hasNext(): Boolean { return _playIndex.value + 1 < _currentPlayFileList.value.size }
    fun hasPrev(): Boolean { return _playIndex.value - 1 >= 0 }
    /**
     * Resets file, index and queue together, so hasNext becomes false and hasPrev is false at -1.
     */
    fun clearPlayFile() { _playFile.value = null;_playIndex.value = -1;_currentPlayFileList.value = emptyList() }

    /**
     * Defaults return an empty list; subclasses may override them to supply placeholder entries.
     */
    open fun addLocalVideoPlaceholder(): List<FileData> = emptyList()
    open fun addPrivateVideoPlaceholder(): List<FileData> = emptyList()
    open fun addPrivatePhotoPlaceholder(): List<FileData> = emptyList()

    /**
     * Returns silently when there is no active payment or no order id. A failing consume call is
     * logged and not rethrown.
     */
    fun onVipFuncClick() {
        val payment = appGlobalState.appConfig.value.activePayment ?: return
        val orderId = payment.orderId ?: return
        viewModelLunch {
            try {
                val resp = appRepository.postPaymentConsume(orderId)
                logger.d { "postPaymentConsume resp: $resp" }
            } catch (e: Exception) {
                logger.e { "postPaymentConsume error: ${e.message}" }
            }
        }
    }

    /**
     * The loading and content states are set within one synchronous call. For the chosen type, the
     * private list takes the item's data and the local list takes its scan items, with an empty
     * list when there is no scan result.
     */
    fun loadFilesByType(type: PlayFileType) {
        playFileType = type
        _appState.value = LoadingState
        _currentPrivateFileList.value = when (type) {
            PlayFileType.PRIVATE_PHOTO -> privatePhoto.value.data
            PlayFileType.PRIVATE_VIDEO -> privateVideo.value.data
            PlayFileType.LOCAL_VIDEO -> localVideo.value.data
        }
        _currentLocalFileList.value = when (type) {
            PlayFileType.PRIVATE_PHOTO -> privatePhoto.value.fileScanResult?.items
            PlayFileType.PRIVATE_VIDEO -> privateVideo.value.fileScanResult?.items
            PlayFileType.LOCAL_VIDEO -> localVideo.value.fileScanResult?.items
        } ?: emptyList()
        _appState.value = ContentState
    }
}
