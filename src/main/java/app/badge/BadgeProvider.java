package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

/**
 * Интерфейс провайдера бейджей.
 */
public interface BadgeProvider {

    /**
     * @param context    Context
     * @param cn         Component
     * @param badgeCount количество
     * @throws ShortcutBadgeException если бейдж не удалось выставить
     */
    void applyCount(Context context, ComponentName cn, int badgeCount) throws ShortcutBadgeException;

    /**
     * @return имена пакетов лаунчеров, с которыми работает провайдер
     */
    List<String> getSupportedPackages();
}
