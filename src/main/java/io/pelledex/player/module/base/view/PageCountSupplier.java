/*
 * A no-argument supplier of a boxed int, read from a single untyped target. Kind 0 treats the
 * target as a PagerState and returns currentPage for it. Any other kind treats the target as a
 * List and returns ImagePreviewPageKt.pageCount for it.
 */
package io.pelledex.player.module.base.view;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PageCountSupplier implements Function0 {
    // 0 reads from a PagerState, anything else from a List
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(ImagePreviewPageKt$ImagePreviewPage$3$1.currentPage((PagerState) this.target));
            default:
                return Integer.valueOf(ImagePreviewPageKt.pageCount((List) this.target));
        }
    }

    /**
     * The target is not checked against kind here; a mismatch only fails with ClassCastException
     * when invoke runs.
     */
    public PageCountSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
