/*
 * Submits user feedback. Each selected image is uploaded to object storage in parallel, and then
 * the description, contact details, issue type and returned image links are posted through the
 * repository. Progress is shown by writing Loading, Idle, Success or Error states into _appState.
 * An OSS token fetch starts when the object is constructed.
 */
package io.pelledex.player.module.profile.vm

import android.net.Uri
import holder.AppActivityHolder
import state.ErrorState
import state.IdleState
import state.LoadingState
import state.SuccessState
import io.pelledex.shared.module.profile.model.ProblemType
import io.pelledex.shared.module.profile.vm.FeedbackViewModel
import io.pelledex.shared.util.OssUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class AppFeedbackViewModel() : FeedbackViewModel() {

    private val ossUtils: OssUtils by inject()

    private val contextWrapper: AppActivityHolder by inject()

    init {
        // Starts fetching the OSS token as soon as the view model is created.
        viewModelLunch {
            ossUtils.getOssToken()
        }
    }


    fun submitFeedback() {
        viewModelLunch {
            try {
                // 开始请求
                _appState.value = LoadingState

                //将多张图片上传到oss获得公网链接
                val uploadResults = coroutineScope {
                    // Each image string gets its own async upload. awaitAll returns the results in
                    // the same order as _uploadImages, so the evidence URLs line up with the
                    // images. An empty list runs no upload and sends an empty evidenceUrls.
                    _uploadImages.value.map { imageUri ->
                        async {
                            // A string that fails to parse, or whose scheme is not content, goes
                            // to uploadObject as the raw string.
                            val uri = runCatching { Uri.parse(imageUri) }.getOrNull()
                            if (uri != null && uri.scheme == "content") {
                                //content type调用这个
                                ossUtils.uploadObjectByUri(uri)
                            } else {
                                ossUtils.uploadObject(imageUri)
                            }
                        }
                    }.awaitAll()
                }


                // 检查是否有图片上传失败
                val failed = uploadResults.firstOrNull { it.first == false }
                // The first result whose flag is false stops the submission before postFeedback is
                // called. Its message is shown, or a default if that message is null.
                if (failed != null) {
                    logger.e("图片上传失败: ${failed.second}")
                    _appState.value = ErrorState(failed.second ?: "图片上传失败")

                    return@viewModelLunch
                }

                // 上传成功后，清除加载状态
                _appState.value = IdleState

                // 调用 Repository 提交反馈
                // Blank contact name and order number are sent as null, and a missing issue type
                // becomes OTHER_FEEDBACK.
                val response = appRepository.postFeedback(
                    content = _description.value,
                    contact = _phone.value,
                    problemType = _issueType.value ?: ProblemType.OTHER_FEEDBACK,
                    evidenceUrls = uploadResults.map { it.second!! },
                    contactName = _contactName.value.takeIf { it.isNotBlank() },
                    paymentOrderNo = _orderId.value.takeIf { it.isNotBlank() },
                )

                if (response.isSuccess) {
                    _appState.value = SuccessState
                } else {
                    _appState.value = ErrorState(response.message ?: "提交失败")
                }
            }catch (e: Exception) {
                // Any exception thrown inside coroutineScope, including one from an upload, ends
                // here with a generic error state.
                logger.e("提交反馈失败: ${e.message}")
                _appState.value = ErrorState("提交失败")
            }
        }
    }


}
