/*
 * Gives each item in the magic-message list equal left and right gaps of the small margin, with no
 * top or bottom gap.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.DimenRes;

class MagicItemDecoration extends RecyclerView.ItemDecoration {
    final BubbleMagicMessageInputView magicInputView;

    MagicItemDecoration(BubbleMagicMessageInputView magicInputView) {
        this.magicInputView = magicInputView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int padding = magicInputView.getResources().getDimensionPixelSize(DimenRes.margin_small);
        // Each side gets the padding, so two neighbours with a margin of 8 px end up 16 px apart.
        outRect.set(padding, 0, padding, 0);
    }
}
