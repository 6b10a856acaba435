/*
 * Owns one image button that starts hidden. showCard makes it visible only when
 * MagicViewChannelCheck reports the card page ready, and hides it otherwise. Any tap opens the
 * card activity through WebViewPao.
 */
package com.jalnoren.plugin.magicview.card;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.magicview.common.MagicViewChannelCheck;
import com.jalnoren.plugins.pao.WebViewPao;

/**
 * 猜卡片按钮：卡片页面就绪时显示，点击打开卡片页面。
 */
public class CardController {

    private ImageView cardBtn;

    public CardController(ImageView cardBtn) {
        this.cardBtn = cardBtn;
        // The button starts hidden, so it never shows before showCard checks readiness.
        cardBtn.setVisibility(View.GONE);
        cardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewPao.showCardActivity();
            }
        });
    }

    /**
     * 显示卡片按钮
     */
    public void showCard() {
        cardBtn.setVisibility(MagicViewChannelCheck.isShowCardReady() ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏卡片按钮
     */
    public void hideCard() {
        cardBtn.setVisibility(View.GONE);
    }
}
