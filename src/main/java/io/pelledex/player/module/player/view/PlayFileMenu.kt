/*
 * Shows a two-item dropdown of restore and delete actions for one file. Each row first calls
 * onDismissRequest, then passes the same fileData to its callback, so the caller keeps visibility
 * in expanded and does the actual work. A private row composable gives both items one width, icon
 * size and text style.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.player.R
import io.pelledex.shared.module.player.model.FileData

@Composable
fun PlayFileMenu(
    expanded: Boolean,
    fileData: FileData,
    offset: DpOffset,
    onRestoreClick: (FileData) -> Unit,
    onDeleteClick: (FileData) -> Unit,
    onDismissRequest: () -> Unit
) {
    // offset shifts the menu from its default spot beside its parent; taps outside and back
    // presses reach onDismissRequest.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        offset = offset,
        shape = RoundedCornerShape(12.dp),
        containerColor = Color(0xFF3D2A5E) // 深紫色背景
    ) {
        // 菜单项 1：恢复原位
        PrivateFileMenuItemRow(
            icon = R.drawable.ic_item_refresh,
            label = "恢复原位",
            color = Color.White,
            onClick = { onDismissRequest();onRestoreClick(fileData) }
        )

        // A thin line at 15% white separates the restore row from the red delete row.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color.White.copy(alpha = 0.15f)
        )
        // Dismissal runs before onDeleteClick, so the menu is already asked to close when the
        // delete starts.
        PrivateFileMenuItemRow(
            icon = R.drawable.ic_item_delete,
            label = "删除",
            color = Color(0xFFE76B6F), // 红色
            onClick = { onDismissRequest();onDeleteClick(fileData) }
        )

    }
}

/**
 * icon is a drawable resource id for painterResource; iconSize keeps its 15dp default in both
 * calls.
 */
@Composable
private fun PrivateFileMenuItemRow(
    icon: Int,
    label: String,
    color: Color,
    iconSize: Dp = 15.dp,
    onClick: () -> Unit
) {
    // Every row is 160dp wide, so the menu is as wide as its rows; padding comes after clickable,
    // so the padded area is tappable.
    Row(
        modifier = Modifier
            .width(160.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = label,
            style = TextStyle(
                color = color,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
