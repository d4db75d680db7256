/*
 * Pairs one read value with its check result, forming one row of the scan history list.
 */
package com.prilalor.ocrexpirydatecheck;

// 履歴表示用アイテムクラス
public class HistoryItem {
    String mstrValue;       // 読取値
    String mstrResult;      // 判定結果（OK or NG）
    public HistoryItem(String pstrValue, String pstrResult) {
        this.mstrValue = pstrValue;
        this.mstrResult = pstrResult;
    }
}
