/*
 * List item of type 36 holding a result code and an identifier, with a toString that renders both
 * into one string.
 */
package app.chat.item;

import app.strings.StringFieldAppender;
import adapter.ListItem;
import app.text.AppHelper;

public final class RoomMessageItem implements ListItem {
    public final int resultCode;
    public final String identifier;

    public RoomMessageItem(int n, String string) {
        this.resultCode = n;
        this.identifier = string;
    }

    @Override
    public int getItemType() {
        return 36;
    }

    @Override
    public String toString() {
       StringBuilder stringBuilder = new StringBuilder();
       // Each literal passes through removeMarkers before it is appended. The middle part always
       // appends true, and the builder, identifier and closing literal go to
       // StringFieldAppender.appendAndBuild, whose result is returned.
       stringBuilder.append(AppHelper.removeMarkers("Cha(tRo)omG*ues+sGa,meA-nim.Mes/sag0e(r1esu2lt="));
       stringBuilder.append(this.resultCode);
       stringBuilder.append(AppHelper.removeMarkers(", i(sPl)ay=*'"));
       stringBuilder.append(true);
       stringBuilder.append(AppHelper.removeMarkers("', (uid)='"));
       return StringFieldAppender.appendAndBuild(stringBuilder, this.identifier, "')");
    }
}
