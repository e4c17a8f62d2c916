// Stand-in for the NetEase IM UIKit (NIM UIKit) helper of this name, which no registry serves: it
// turns the emoticon tags of a text ("[name]") into image spans and the <a href="…">…</a> tags of a
// tip text into link spans. Written from its callers TextMessageViewHolder (expressionProcessor),
// EmojiTextWatcher (replaceEmoticons on the edited range) and TagTextViewHolder
// (makeSpannableStringTags). As in the UIKit, the emoticon table is the app's assets file
// emoji/emoji.xml (Emoticon elements with Tag and File attributes, the pictures under
// emoji/default/); a tag with no picture there, or no table at all, stays plain text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MoonUtil {

    /** Scale of an emoticon picture in a shown message, as in the UIKit. */
    public static final float DEF_SCALE = 0.6f;

    /** Scale of an emoticon picture in the input box, as in the UIKit. */
    public static final float SMALL_SCALE = 0.45f;

    private static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\[]{1,10}\\]");
    private static final Pattern A_TAG_PATTERN = Pattern.compile("<a.*?>.*?</a>");
    private static final Pattern HREF_PATTERN = Pattern.compile("href\\s*=\\s*[\"'](.*?)[\"']");
    private static final String EMOJI_TABLE = "emoji/emoji.xml";
    private static final String EMOJI_DIR = "emoji/default/";

    /** Tag -> picture file name, read once from the assets table. */
    private static Map<String, String> emoticons;

    private MoonUtil() {
    }

    /** Shows value in textView with its emoticon tags drawn as pictures (UIKit identifyFaceExpression). */
    public static void expressionProcessor(Context context, TextView textView, String value, int align) {
        textView.setText(replaceEmoticons(context, value, DEF_SCALE, align));
    }

    /** The emoticon tags of value as picture spans with the given scale and ImageSpan alignment. */
    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        SpannableString spannable = new SpannableString(value == null ? "" : value);
        Matcher matcher = EMOTICON_PATTERN.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = getEmotDrawable(context, matcher.group(), scale);
            if (drawable != null) {
                spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Draws the emoticon tags in the count characters of editable from start as pictures (the text
     * just typed or pasted), at the input box's smaller scale.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        CharSequence changed = editable.subSequence(start, start + count);
        Matcher matcher = EMOTICON_PATTERN.matcher(changed);
        while (matcher.find()) {
            int from = start + matcher.start();
            int to = start + matcher.end();
            Drawable drawable = getEmotDrawable(context, editable.subSequence(from, to).toString(), SMALL_SCALE);
            if (drawable != null) {
                editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), from, to,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * The text with each {@code <a href="url">label</a>} replaced by its label and its emoticon tags
     * drawn as pictures. When tagClickable, each label gets a link span in tagColor (underlined when
     * underline) that opens its href.
     */
    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align,
            boolean tagClickable, boolean underline, int tagColor) {
        String text = value == null ? "" : value;
        List<TagSpan> tagSpans = new ArrayList<>();
        Matcher tagMatcher = A_TAG_PATTERN.matcher(text);
        while (tagMatcher.find()) {
            int start = tagMatcher.start();
            String tag = tagMatcher.group();
            Matcher href = HREF_PATTERN.matcher(tag);
            String url = href.find() ? href.group(1) : null;
            int labelStart = tag.indexOf('>') + 1;
            String label = tag.substring(labelStart, tag.length() - "</a>".length());
            text = text.substring(0, start) + label + text.substring(tagMatcher.end());
            tagSpans.add(new TagSpan(url, start, start + label.length(), tagColor, underline));
            tagMatcher = A_TAG_PATTERN.matcher(text);
        }
        SpannableString spannable = replaceEmoticons(context, text, scale, align);
        if (tagClickable) {
            for (TagSpan span : tagSpans) {
                spannable.setSpan(span, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The picture of an emoticon tag, sized by scale; null when the table has no picture for it. */
    private static Drawable getEmotDrawable(Context context, String tag, float scale) {
        String file = table(context).get(tag);
        if (file == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(EMOJI_DIR + file)) {
            Drawable drawable = Drawable.createFromStream(in, file);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
                        (int) (drawable.getIntrinsicHeight() * scale));
            }
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized Map<String, String> table(Context context) {
        if (emoticons != null) {
            return emoticons;
        }
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(EMOJI_TABLE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Emoticon".equals(parser.getName())) {
                    String tag = parser.getAttributeValue(null, "Tag");
                    String file = parser.getAttributeValue(null, "File");
                    if (tag != null && file != null) {
                        map.put(tag, file);
                    }
                }
            }
        } catch (Exception e) {
            // No table in the assets: no tag has a picture.
        }
        emoticons = map;
        return map;
    }

    /** The link span of one a-tag's label. */
    private static final class TagSpan extends ClickableSpan {
        final String url;
        final int start;
        final int end;
        private final int color;
        private final boolean underline;

        TagSpan(String url, int start, int end, int color, boolean underline) {
            this.url = url;
            this.start = start;
            this.end = end;
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (url == null || url.isEmpty()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            widget.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }
}
