/*
 * Wraps one raw card map; `CardScrollAdapter` reads its "image" entry to load the card picture.
 */
package com.eldabex.xiangcheng.common.view.scrollCard;

import java.util.Map;

/**
 * description: 卡包image
 */
public class CardItem {

    Map cardInfo;

    public CardItem(Map cardInfo) {
        this.cardInfo = cardInfo;
    }

    public Map getCardInfo() {
        return cardInfo;
    }
}
