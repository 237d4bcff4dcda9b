/*
 * Fixed, stateless UI pieces for the local photo list: a confirm label ("确定"), a white "导入完成"
 * (import complete) label and a 5 dp Spacer for lazy grid items. Each renders the same on every
 * call.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun confirmButtonContent(
  rowScope: RowScope,
) {
  // 0xFFB64EFF is ARGB with alpha FF, so the label is fully opaque.
  Text("确定", color = Color(0xFFB64EFF))
}

@Composable
internal fun importDoneContent() {
  Text("导入完成", color = Color.White)
}

@Composable
internal fun itemSpacer(scope: LazyGridItemScope) {
  Spacer(modifier = Modifier.height(5.dp))
}
