/*
 * Holds the gift list for observers; the value starts as null until something sets a list.
 */
package app.home;

import app.livedata.ObservableLiveData;
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem;

import java.util.List;
import androidx.lifecycle.ViewModel;

/**
 * 礼物列表
 */
public final class GiftListViewModel extends ViewModel {

    public final ObservableLiveData<List<UserGiftItem>> giftList = new ObservableLiveData<>(null);
}
