// Stand-in for ML Kit (its Japanese recognizer is not served and runs only on a phone): the blocks,
// lines and words (levels 2, 4 and 5) of Tesseract's tsv answer; lines and words keep their boxes
// in the upright frame.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds the text from Tesseract's tsv answer, not from an ML Kit model: a level-2 row opens a
 * block, a level-4 row a line in the latest block, and a non-blank level-5 word joins the latest
 * line; lines without words, then blocks left empty, are dropped.
 */
public class Text {
    private final List<TextBlock> mTextBlocks = new ArrayList<>();

    /** Columns: level page_num block_num par_num line_num word_num left top width height conf text. */
    Text(String tsv) {
        TextBlock block = null;
        Line line = null;
        for (String row : tsv.split("\n")) {
            String[] column = row.split("\t", -1);
            if (column.length < 12 || !column[0].matches("[245]")) {
                continue;
            }
            int left = Integer.parseInt(column[6]), top = Integer.parseInt(column[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(column[8]), top + Integer.parseInt(column[9]));
            String text = column[11].trim();
            if (column[0].equals("2")) {
                block = new TextBlock();
                mTextBlocks.add(block);
            } else if (column[0].equals("4")) {
                line = new Line(box);
                block.mLines.add(line);
            } else if (!text.isEmpty()) {
                line.mElements.add(new Element(text, box));
            }
        }
        for (TextBlock textBlock : mTextBlocks) {
            textBlock.mLines.removeIf(textLine -> textLine.mElements.isEmpty());
        }
        mTextBlocks.removeIf(textBlock -> textBlock.mLines.isEmpty());
    }

    public List<TextBlock> getTextBlocks() {
        return mTextBlocks;
    }

    public abstract static class TextBase {
        private final Rect mBoundingBox;

        TextBase(Rect boundingBox) {
            mBoundingBox = boundingBox;
        }

        public Rect getBoundingBox() {
            return new Rect(mBoundingBox);
        }
    }

    public static class TextBlock {
        private final List<Line> mLines = new ArrayList<>();

        public List<Line> getLines() {
            return mLines;
        }
    }

    public static class Line extends TextBase {
        private final List<Element> mElements = new ArrayList<>();

        Line(Rect boundingBox) {
            super(boundingBox);
        }

        public String getText() {
            return mElements.stream().map(Element::getText).collect(Collectors.joining(" "));
        }

        public List<Element> getElements() {
            return mElements;
        }
    }

    public static class Element extends TextBase {
        private final String mText;

        Element(String text, Rect boundingBox) {
            super(boundingBox);
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }
}
