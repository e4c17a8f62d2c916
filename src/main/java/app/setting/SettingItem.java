/*
 * Immutable row model for the settings list: itemType picks the row layout through getItemType,
 * while content, title and actionType are read by SettingItemAdapter when binding.
 */
package app.setting;

public final class SettingItem implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public final String content;
    public final int itemType;
    public final int actionType;
    public final String title;

    public SettingItem(String content, int itemType, int actionType, String title) {
        this.content = content;
        this.itemType = itemType;
        this.actionType = actionType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
