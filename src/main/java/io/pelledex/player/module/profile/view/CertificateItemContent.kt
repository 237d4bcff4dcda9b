/*
 * Draws one tile for a lazy list, showing an image from items as a 110 dp cropped square with a
 * small round × button at its top-right corner. The index passed to invoke chooses the image. The
 * same index is passed to viewModel.removeUploadImage when the button is tapped. A fresh tile is
 * drawn for each position the list asks for.
 */
package io.pelledex.player.module.profile.view

import coil3.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.pelledex.player.module.profile.vm.AppFeedbackViewModel

internal class CertificateItemContent(
    private val items: List<String>,
    private val viewModel: AppFeedbackViewModel,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val image = items[index]
        Box(Modifier.size(110.dp), contentAlignment = Alignment.TopStart) {
            // The 12 dp padding shrinks the image to an 86 dp square (110 minus 2 × 12). The 22 dp
            // button sits at the top-end corner, and its offset moves it 5 dp right and 5 dp up.
            // It then spans x 93 to 115 and y −5 to 17, so it overlaps the image corner and sticks
            // out past the tile edge.
            AsyncImage(
                model = image,
                contentDescription = "凭证图片",
                modifier = Modifier.fillMaxSize().padding(12.dp),
                contentScale = ContentScale.Crop,
            )
            // Remove button in the top-right corner
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.TopEnd)
                    .offset(5.dp, (-5).dp)
                    .clip(CircleShape)
                    .background(Color(0xFF333333))
                    .clickable { viewModel.removeUploadImage(index) },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "×", color = Color.White, fontSize = 14.sp, lineHeight = 14.sp)
            }
        }
    }
}
