/*
 * A plain holder that pairs one menu entry's icon resource ID with its display text.
 */
package com.prilalor.ocrexpirydatecheck;

// Activity表示用アイテムクラス
public class MenuItem {
    Integer mintIcon;            // アイコンイメージId
    String mstrFuncName;      // 機能名
    public MenuItem(Integer pintIcon, String pstrFuncName) {
        this.mintIcon = pintIcon;
        this.mstrFuncName = pstrFuncName;
    }
}
