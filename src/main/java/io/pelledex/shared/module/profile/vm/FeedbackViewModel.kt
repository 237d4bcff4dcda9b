/*
 * Keeps the feedback form fields as state flows, each mutable flow paired with a read-only view
 * and changed through the update methods. Description and phone start prefilled when isDebug is
 * set. Over-long descriptions are rejected and reported through submitMessage. Image URIs live in
 * an immutable list that is replaced on each add or remove.
 */
package io.pelledex.shared.module.profile.vm

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.module.profile.model.ProblemType
import io.pelledex.shared.repository.AppRepository

import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.inject

open class FeedbackViewModel : AppViewModel() {
    val appRepository: AppRepository by inject()

    // 描述内容 (非空字符串)，调试模式下默认填充
    val _description = MutableStateFlow(if (isDebug) "测试${Clock.System.now()}，这是一个反馈内容示例，用于测试提交功能是否正常工作。请忽略这条消息。" else "")
    val description: StateFlow<String> = _description.asStateFlow()

    // 手机号码 (非空字符串)，调试模式下默认填充
    val _phone = MutableStateFlow(if (isDebug) "13600000000" else "")
    val phone: StateFlow<String> = _phone.asStateFlow()

    // 提交成功消息或错误信息
    private val _submitMessage = MutableStateFlow("")
    /**
     * Within this class, only updateDescription writes it.
     */
    val submitMessage: StateFlow<String> = _submitMessage.asStateFlow()

    // 问题类型 (可选枚举)
    val _issueType = MutableStateFlow<ProblemType?>(null)
    val issueType: StateFlow<ProblemType?> = _issueType.asStateFlow()

    // 联系人姓名 (可选字符串)
    val _contactName = MutableStateFlow("")
    val contactName: StateFlow<String> = _contactName.asStateFlow()

    // 订单号 (可选字符串)
    val _orderId = MutableStateFlow("")
    val orderId: StateFlow<String> = _orderId.asStateFlow()

    // 资源列表 (可选)，存储 URI 字符串
    val _uploadImages = MutableStateFlow<List<String>>(emptyList())
    val uploadImages: StateFlow<List<String>> = _uploadImages.asStateFlow()

    companion object {
        // The limit is counted in String.length units, which are UTF-16 chars.
        private const val MAX_DESCRIPTION_LENGTH = 200
    }

    // 更新描述内容
    fun updateDescription(text: String) {
        // Input is rejected rather than truncated: a 201-char paste leaves the previous
        // description unchanged and only sets the message.
        if (text.length > MAX_DESCRIPTION_LENGTH) {
            _submitMessage.value = "意见或建议不能超过 $MAX_DESCRIPTION_LENGTH 字符"
            return
        }
        _description.value = text
    }

    // 更新手机号码
    fun updatePhone(text: String) {
        _phone.value = text
    }

    // 更新问题类型
    fun updateIssueType(type: ProblemType) {
        _issueType.value = type
    }

    // 更新联系人姓名
    fun updateContactName(text: String) {
        _contactName.value = text
    }

    // 更新订单号
    fun updateOrderId(text: String) {
        _orderId.value = text
    }

    // 添加上传资源
    fun addUploadImage(uriString: String) {
        val current = _uploadImages.value
        // Building a new list makes the flow emit; duplicate URIs are kept.
        _uploadImages.value = current + uriString
    }

    // 移除上传资源
    fun removeUploadImage(index: Int) {
        val current = _uploadImages.value.toMutableList()
        // An out-of-range index throws IndexOutOfBoundsException and leaves the list unchanged.
        current.removeAt(index)
        _uploadImages.value = current
    }
}
