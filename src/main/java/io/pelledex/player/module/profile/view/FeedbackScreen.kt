/*
 * Renders a feedback form with an issue type picked from a bottom sheet, a free-text description,
 * up to three picked images, a phone contact and optional name and order fields. Each field value
 * comes from an AppFeedbackViewModel flow collected as Compose state, and each edit goes straight
 * back through a model update method. The screen itself keeps only the sheet's open flag and a
 * provisional issue type. In the sheet, tapping a row changes only the provisional type; confirm
 * commits it to the model, while cancel or dismiss restores the committed value. Submit is enabled
 * only when the required fields are present, and once the model's appState becomes SuccessState
 * the screen shows a toast and pops the back stack.
 */
package io.pelledex.player.module.profile.view

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import navigation.LocalNavController
import app.ui.AppScreen
import app.ui.AppTextField
import state.AppUiState
import state.SuccessState
import app.util.showToast
import io.pelledex.player.R
import io.pelledex.player.module.profile.vm.AppFeedbackViewModel
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.ext.getString
import io.pelledex.shared.module.profile.model.ProblemType
import org.koin.compose.viewmodel.koinViewModel

private val BgColor = Color(0xFF12032A)
private val FieldBgColor = Color(0x1AFFFFFF)
private val LabelColor = Color(0xFFFFFFFF)
private val RequiredColor = Color(0xFFD17CFD)
private val HintColor = Color(0x85FFFFFF)
/**
 * Unlike the other colours this one is internal, so it can be used anywhere in the module, not
 * just in this file.
 */
internal val ButtonColor = Color(0xFF7C3AED)
private val DisabledBtnBg = Color(0xFF4A2A7A)
/*--------------------------------------------------
 通用输入框
--------------------------------------------------*/
@Composable
private fun FeedbackInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The fixed 52dp height, together with singleLine below, keeps every short input the same size
    // whatever the user types.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(FieldBgColor)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        AppTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxSize(),
            placeholder = placeholder,
            placeholderColor = HintColor,
            textStyle = TextStyle(
                color = LabelColor,
                fontSize = 15.sp,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
        )
    }
}

/*--------------------------------------------------
 标签（复用）
--------------------------------------------------*/
@Composable
private fun FeedbackLabel(
    label: String,
    required: Boolean,
    optional: Boolean = false
) {
    // The required asterisk and the optional suffix are controlled by separate flags, so a caller
    // could show both, either or neither.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            label,
            color = LabelColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        if (required) {
            Text("*", color = RequiredColor, fontSize = 15.sp)
        }
        if (optional) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                "（选填）",
                color = Color(0x80FFFFFF),
                fontSize = 13.sp
            )
        }
    }
}


/**
 * Only forwards to the model; whether the form is valid is decided by canSubmit, which controls
 * whether the button can be pressed.
 */
private fun submitFeedbackClick(model: AppFeedbackViewModel){
    model.submitFeedback()
}


private fun launchImagePicker(imagePicker: ManagedActivityResultLauncher<String, Uri?>) {
    imagePicker.launch("image/*")
}

/**
 * A null Uri, which GetContent returns when the user backs out of the picker, is ignored.
 * Otherwise the image is stored in the model as the Uri's string form.
 */
private fun onImagePicked(model: AppFeedbackViewModel, uri: Uri?) {
    uri?.let { model.addUploadImage(it.toString()) }
}

/**
 * Only opens the sheet. The provisional type already holds the committed value, so the sheet opens
 * showing the current choice.
 */
private fun openIssueTypeSheet(showIssueTypeSheet: MutableState<Boolean>){
    showIssueTypeSheet.value = true
}

private fun selectIssueType(
    tempIssueType: MutableState<ProblemType?>,
    type: ProblemType
) {
    tempIssueType.value = type
}

/**
 * If no provisional type exists, nothing is committed and the sheet stays open. Otherwise the
 * model gets the type and the sheet closes. Changing the model's issueType also re-keys
 * tempIssueType in FeedbackScreen.
 */
private fun applyIssueType(
    model: AppFeedbackViewModel,
    tempIssueType: MutableState<ProblemType?>,
    showIssueTypeSheet: MutableState<Boolean>
) {
    tempIssueType.value?.let {
        model.updateIssueType(it)
        showIssueTypeSheet.value = false
    }
}

/**
 * Discards whatever the user tapped in the sheet by copying the committed issueType back into the
 * provisional state before closing. A reopened sheet therefore shows the committed choice again.
 */
private fun cancelIssueType(
    issueType: ProblemType?,
    tempIssueType: MutableState<ProblemType?>,
    showIssueTypeSheet: MutableState<Boolean>
) {
    tempIssueType.value = issueType
    showIssueTypeSheet.value = false
}

/**
 * Runs as the body of a DisposableEffect keyed on appState, so it runs on the first composition
 * and again each time the state changes.
 */
private fun onSuccessDispose(
    controller: NavHostController,
    appState: AppUiState,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // Only SuccessState triggers navigation. Any other state leaves the screen in place.
    if (appState == SuccessState) {
        showToast("提交成功")
        controller.popBackStack()
    }
    // There is nothing to release; an empty onDispose is returned only because DisposableEffect
    // requires a result.
    return scope.onDispose {}
}

/**
 * All four are required. For example, a chosen type, a description, a phone number and an empty
 * image list give false. contactName and orderId are never checked.
 */
private fun isFormValid(
    issueType: ProblemType?,
    description: String,
    phone: String,
    uploadImages: List<String>
): Boolean {
    return issueType != null &&
            description.isNotBlank() &&
            phone.isNotBlank() &&
            uploadImages.isNotEmpty()
}

/**
 * 反馈页面
 */
@Composable
fun FeedbackScreen(model: AppFeedbackViewModel = koinViewModel()) {

    // Each collectAsState call turns a model flow into Compose state, so any model update
    // recomposes the fields that read it.
    val description by model.description.collectAsState()
    val phone by model.phone.collectAsState()
    val issueType by model.issueType.collectAsState()
    val contactName by model.contactName.collectAsState()
    val orderId by model.orderId.collectAsState()
    val uploadImages by model.uploadImages.collectAsState()
    val enableAd by model.enableAd.collectAsState()


    // The launcher is remembered across recompositions, and its result callback sends each picked
    // image to the model.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> onImagePicked(model, uri) }


    // Survives recomposition, but it is not saved state, so the sheet closes if the screen is
    // recreated.
    val showIssueTypeSheet = remember { mutableStateOf(false) }
    // Keyed on issueType, so this provisional state is recreated from the committed value whenever
    // the model's issue type changes, for example after applyIssueType.
    val tempIssueType = remember(issueType) { mutableStateOf(issueType) }
    // derivedStateOf recomputes whenever a state read inside it changes. The remember keys also
    // rebuild it when issueType, description or phone change.
    val canSubmit by remember(
        issueType,
        description,
        phone
    ) {
        derivedStateOf {
            isFormValid(issueType, description, phone, uploadImages)
        }
    }


    // Watched by the DisposableEffect below, which turns SuccessState into a toast and navigation
    // back.
    val appState by model.appState.collectAsState()
    val controller = LocalNavController.current

    /* ======================
   * 提交成功处理
   * ====================== */

    DisposableEffect(appState) {
        onSuccessDispose(controller, appState, this)
    }

    /* ======================
   * 问题类型 BottomSheet
   * ====================== */
    if (showIssueTypeSheet.value) {

        // The sheet gets the provisional type, not the committed one, so a tapped row is
        // highlighted before confirm.
        IssueTypeBottomSheet(
            list = ProblemType.entries,
            type = tempIssueType.value,
            onSelect = { selectIssueType(tempIssueType, it) },
            onConfirm = { applyIssueType(model, tempIssueType, showIssueTypeSheet) },
            onCancel = { cancelIssueType(issueType, tempIssueType, showIssueTypeSheet) }
        )
    }

    AppScreen(viewModel = model, topBar = ComposableSingletonsFeedbackScreen.appBar) {


        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            /*--------------------------------------------------
         问题类型
        --------------------------------------------------*/
            Spacer(Modifier.height(16.dp))

            FeedbackLabel(label = "问题类型", required = true)
            Spacer(Modifier.height(8.dp))

            // The whole row is clickable; clip comes before clickable, so the touch ripple stays
            // inside the rounded corners.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(FieldBgColor)
                    .clickable { openIssueTypeSheet(showIssueTypeSheet) }
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When no type is committed, the placeholder prompt is shown instead of the type's
                // string resource.
                Text(
                    text = issueType?.displayNameRes?.getString()
                        ?: "请选择问题的类型",
                    color = Color.White,
                    fontSize = 15.sp,
                )

                Icon(
                    painter = painterResource(R.drawable.ic_item_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = HintColor,
                )
            }

            /*--------------------------------------------------
         问题描述
        --------------------------------------------------*/
            Spacer(Modifier.height(20.dp))
            FeedbackLabel(label = "问题描述", required = true)
            Spacer(Modifier.height(8.dp))

            // A fixed 150dp box. The text field fills it through matchParentSize and allows any
            // number of lines.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(FieldBgColor)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                AppTextField(
                    value = description,
                    onValueChange = model::updateDescription,
                    modifier = Modifier.matchParentSize(),
                    placeholder = "请写下你的问题或建议，我们将尽快给你回复。",
                    placeholderColor = HintColor,
                    textStyle = TextStyle(
                        color = LabelColor,
                        fontSize = 15.sp,
                    ),
                    singleLine = false,
                    maxLines = Int.MAX_VALUE,
                )
            }

            /*--------------------------------------------------
         上传凭证
        --------------------------------------------------*/
            Spacer(Modifier.height(20.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                FeedbackLabel(label = "上传凭证", required = true)
                Spacer(Modifier.width(6.dp))
                Text(
                    "（请上传照片）",
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
            Spacer(Modifier.height(8.dp))

            // Caps the image row: the add button disappears once three images are stored.
            val maxImages = 3

            // The LazyRow sits inside a vertically scrolling Column, which works here because it
            // scrolls only horizontally.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                buildImageItems(
                    maxImages,
                    uploadImages,
                    model,
                    imagePicker
                )
            }

            /*--------------------------------------------------
         联系方式
        --------------------------------------------------*/
            Spacer(Modifier.height(20.dp))
            FeedbackLabel(label = "联系方式", required = true)
            Spacer(Modifier.height(8.dp))

            // Uses the phone keyboard, but the value is passed to the model unchanged; it is only
            // checked for being non-blank.
            FeedbackInputField(
                value = phone,
                onValueChange = model::updatePhone,
                placeholder = "你的联系方式",
                keyboardType = KeyboardType.Phone,
            )

            /*--------------------------------------------------
         联系人（选填）
        --------------------------------------------------*/
            Spacer(Modifier.height(20.dp))

            // Optional fields get no asterisk and do not affect canSubmit.
            FeedbackLabel(label = "联系人", required = false, optional = true)
            Spacer(Modifier.height(8.dp))
            FeedbackInputField(
                value = contactName,
                onValueChange = model::updateContactName,
                placeholder = "你的称呼",
            )

            /*--------------------------------------------------
         支付订单
        --------------------------------------------------*/
            if (enableAd) {
                // These items are composed only while enableAd is true. orderId is still collected
                // from the model when they are hidden.
                Spacer(Modifier.height(20.dp))
                FeedbackLabel(label = "支付订单", required = false, optional = true)
                Spacer(Modifier.height(8.dp))
                FeedbackInputField(
                    value = orderId,
                    onValueChange = model::updateOrderId,
                    placeholder = "你的订单号",
                )
            }

            /*--------------------------------------------------
                     提交按钮
            --------------------------------------------------*/
            Spacer(Modifier.height(32.dp))

            // Stays disabled until isFormValid passes. A disabled button cannot call
            // submitFeedbackClick.
            AppBtnView(
                text = "确认提交",
                enabled = canSubmit,
                onClick = { submitFeedbackClick(model) }
            )


            Spacer(Modifier.height(32.dp))
        }
    }

}



/**
 * Draws a 110dp tile with a dashed rounded outline and a plus sign; a tap opens the image picker.
 */
@Composable
private fun LazyItemScope.AddImageButton(imagePicker: ManagedActivityResultLauncher<String, Uri?>) {
    Box(
        modifier = Modifier
            .size(110.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(FieldBgColor)
            .drawBehind {
                // The dash pattern is 10px drawn, 10px gap. Stroke width and corner radius are
                // converted from dp so they scale with screen density.
                val stroke = Stroke(
                    width = 2.5.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(10f, 10f)
                    )
                )
                drawRoundRect(
                    color = FieldBgColor,
                    style = stroke,
                    cornerRadius = CornerRadius(12.dp.toPx())
                )
            }
            .clickable { launchImagePicker(imagePicker) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "+",
            color = Color(0xFF574B64),
            fontSize = 32.sp,
            fontWeight = FontWeight.W900,
        )
    }
}


/**
 * Adds one item per stored image, then the add tile while there is room. For example, two images
 * give three items; three images give three items and no add tile.
 */
private fun LazyListScope.buildImageItems(
    maxImages: Int,
    uploadImages: List<String>,
    model: AppFeedbackViewModel,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>
) {
    // Only the index is used; the item content gets the whole list and the model.
    itemsIndexed(uploadImages) { index, _ ->

        CertificateItemContent(uploadImages, model).invoke(this, index)

    }


    // Uses a strict comparison, so the add tile disappears once the list reaches maxImages.
    if (uploadImages.size < maxImages) {
        item {
            AddImageButton(imagePicker)
        }
    }
}


/**
 * Adds one row per issue type, then a final item at the bottom of the list.
 */
private fun LazyListScope.buildIssueTypeItems(
    list: List<ProblemType>,
    type: ProblemType?,
    onSelect: (ProblemType) -> Unit
) {
    // Each row gets the provisional type and the onSelect callback, so tapping a row only updates
    // tempIssueType until confirm.
    itemsIndexed(list) { index, _ ->

        IssueTypeItemContent(index, list, type, onSelect, list)

    }

    // A trailing item, so the spacer scrolls with the list instead of staying fixed.
    item {
        ComposableSingletonsFeedbackScreen.navigationBarsSpacer(this)
    }

    //底部安全区域间隙
}

/**
 * A header row with cancel, title and confirm sits above a divider and the scrolling type list.
 */
@Composable
private fun issueTypeSheetContent(
    list: List<ProblemType>,
    type: ProblemType?,
    onSelect: (ProblemType) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // 顶部操作栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Calls onCancel, the same callback the sheet uses on dismiss, so both paths restore
            // the committed type.
            Text(
                "取消",
                modifier = Modifier
                    .clickable(onClick = onCancel)
                    .padding(4.dp),
                color = ButtonColor,
                fontSize = 16.sp,
            )

            Text(
                "问题类型",
                color = Color(0xFF1A1A1A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )

            // Calls onConfirm, which does nothing until a type has been tapped.
            Text(
                "确认",
                modifier = Modifier
                    .clickable(onClick = onConfirm)
                    .padding(4.dp),
                color = ButtonColor,
                fontSize = 16.sp,
            )
        }

        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(0xFFE0E0E0)
        )

        // 问题类型列表
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Types are shown in the order of the list passed in, which FeedbackScreen sets to
            // ProblemType.entries.
            buildIssueTypeItems(list, type, onSelect)

        }
    }
}


/*--------------------------------------------------
 问题类型选择弹窗
--------------------------------------------------*/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun IssueTypeBottomSheet(
    list: List<ProblemType>,
    type: ProblemType?,
    onSelect: (ProblemType) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {

    // skipPartiallyExpanded is false, so the sheet may rest at a partial height before it is fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Swiping the sheet down or tapping outside it goes through onDismissRequest, which is wired
    // to onCancel and so discards an unconfirmed selection.
    ModalBottomSheet(
        onDismissRequest = onCancel,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {

        // Cancel and confirm are passed in a different order here than in this function's own
        // parameter list, matching issueTypeSheetContent's signature.
        issueTypeSheetContent(list, type, onSelect, onCancel, onConfirm)
    }
}
