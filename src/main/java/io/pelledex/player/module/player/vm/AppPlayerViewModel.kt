package io.pelledex.player.module.player.vm

import androidx.compose.ui.unit.dp
import io.pelledex.shared.module.player.vm.PlayerViewModel
import io.pelledex.shared.util.AppGlobalState
import org.koin.core.component.inject

/**
 * The app's player view model: the shared vault and play-list logic, with the app's layout values.
 */
class AppPlayerViewModel : PlayerViewModel() {
    val appGlobalState: AppGlobalState by inject()

    // 左右各自的 padding
    val horizontalPadding = 10.dp
}
