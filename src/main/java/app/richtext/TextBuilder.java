/*
 * Builds styled text piece by piece. Writer2 holds the current SpanText, style calls apply to the
 * whole piece, and appendText or flush moves the piece into the TextBuilder before starting anew.
 * Writer2's fields stay null until set, as Factory.create does.
 */
package app.richtext;

import app.text.AppHelper;

import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

/**
 * SpannableStringBuilder 辅助类
 */

public final class TextBuilder extends SpannableStringBuilder {

    public static final int DEFAULT_FLAG = 0;

    public static final class Factory {

        /**
         * 创建文本生成辅助类
         * @return 辅助类
         */
        public static Writer2 create() {
            Writer2 writer = new Writer2();
            writer.span =  new SpanText(AppHelper.removeMarkers(""));
            writer.builder = new TextBuilder();
            return writer;
        }
    }


    public static final class Writer2 {

        public TextBuilder builder;
        public SpanText span;

        /**
         * 设置删除线
         */
        public void applyStrikethrough() {
            // Styles only the current piece; text already flushed into builder keeps its own
            // spans.
            span.applySpan(new StrikethroughSpan());
        }

        /**
         * 先把当前文本追加到 builder，再以新文本开始
         * @param text 实际文本
         */
        public void appendText(CharSequence text) {
            // Flushing first keeps pieces in call order. The last piece reaches builder only
            // through an explicit flush.
            flush();
            span = new SpanText(text);
        }

        /**
         * 当前文本非空时追加到 builder
         */
        public void flush() {
            // Empty pieces are skipped, so a style applied to empty text is dropped.
            if (0 != span.length()) {
                // 将带 span 的当前文本追加到builder中
                builder.append(span);
                span = new SpanText(AppHelper.removeMarkers(""));
            }
        }


    }


}
