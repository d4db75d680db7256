package com.prilalor.ocrexpirydatecheck;

import java.util.EventListener;

/**
 * Receives each OCR read through onRead, with the height and width of the image read.
 */
public interface OcrReaderListener extends EventListener {
    // onReadメソッドを実装するようにします。
    public void onRead( int pintHeight, int pintWidth );
}
