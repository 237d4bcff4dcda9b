/*
 * Fixed, stateless UI pieces for the local video list: a 5 dp Spacer for lazy list items, a
 * confirm label in an opaque ARGB color and a white import-complete label.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun itemSpacer(scope: LazyItemScope) {
  Spacer(modifier = Modifier.height(5.dp))
}

@Composable
internal fun videoConfirmButtonContent(
  rowScope: RowScope,
) {
  // The text and color are the same as in confirmButtonContent, so a style change has to be made
  // in both places.
  Text("确定", color = Color(0xFFB64EFF))
}

@Composable
internal fun videoImportDoneContent() {
  Text("导入完成", color = Color.White)
}
