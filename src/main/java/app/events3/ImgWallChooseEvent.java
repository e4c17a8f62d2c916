package app.events3;

/**
 * No equals override, so imgWallChooseState emits each new instance, even one with equal fields.
 */
public final class ImgWallChooseEvent {
    public final int index;
    public final int type;
    public final String url;
    public final String title;

    public ImgWallChooseEvent(int index2, int type2, String url2, String title2) {
        this.index = index2;
        this.type = type2;
        this.url = url2;
        this.title = title2;
    }
}
