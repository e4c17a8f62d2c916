/*
 * Shared base holding title, subtitle and profile data for six item classes; it does not implement
 * ListItem itself, and each subclass adds that.
 */
package app.chat.item;

public class BaseItem {
    public final String title;
    public final String subtitle;
    public final UserProfileData profile;

    public BaseItem(String str, String str2, UserProfileData userProfileData) {
        this.title = str;
        this.subtitle = str2;
        this.profile = userProfileData;
    }
}
