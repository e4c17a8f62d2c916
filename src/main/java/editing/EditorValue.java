package editing;

/**
 * The state of an edited text as ComposeUtils.toExtractedText reads it: the text and the selection,
 * packed start in the high 32 bits and end in the low 32 (as ChatUtils.packRange packs it).
 */
public final class EditorValue {
    public final Text value;
    public final long selection;

    public EditorValue(String text, long selection) {
        this.value = new Text(text);
        this.selection = selection;
    }

    public static final class Text {
        public final String text;

        public Text(String text) {
            this.text = text;
        }
    }
}
