package com.prilalor.ocrexpirydatecheck;

import java.util.EventListener;

/**
 * Receives each OCR read through onRead as a result code plus a remaining count.
 */
public interface OcrReaderListener extends EventListener {
    // onReadメソッドを実装するようにします。
    public void onRead( int pintResult, int pintRemain );
}
