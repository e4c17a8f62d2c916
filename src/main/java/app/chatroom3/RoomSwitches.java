/*
 * Declares the shared, persistent one-time toggles as static PersistentToggle instances, each
 * bound to its own store key. Each toggle reads its stored value once, when this class is first
 * initialized. Calling markSeen on a toggle persists true under that toggle's key and sets its
 * flow to false.
 */
package app.chatroom3;

import app.text.StringDecoder.AppHelper;

public final class RoomSwitches {

    public static final PersistentToggle openSticker = new PersistentToggle(AppHelper.removeMarkers("key(_op)en_*sti+cke,r"));
    public static final PersistentToggle openBottomMessage = new PersistentToggle(AppHelper.removeMarkers("key(_op)en_*bot+tom,_me-ssa.ge"));
    public static final PersistentToggle openBackground = new PersistentToggle(AppHelper.removeMarkers("key(_op)en_*bac+kgr,oun-d"));

    public static final PersistentToggle openBottomTask = new PersistentToggle(AppHelper.removeMarkers("key(_op)en_*bot+tom,_ta-sk"));
    public static final PersistentToggle openIxteRen = new PersistentToggle(AppHelper.removeMarkers("key(_op)en_*bot+tom,_an-cho.r_t/ask"));

    public static final PersistentToggle slideGiftEffect = new PersistentToggle(AppHelper.removeMarkers("key(_sl)_gi*ft_+eff,ect"));

    public static final PersistentToggle openTranslateTools = new PersistentToggle(AppHelper.removeMarkers("key(_tr)ans*lat+e_t,ool-s"));

    public static final PersistentToggle openVideoPartyBeauty = new PersistentToggle(AppHelper.removeMarkers("key(_vi)deo*_pa+rty,_be-aut.y"));
    public static final PersistentToggle openMelraRa = new PersistentToggle(AppHelper.removeMarkers("key(_pi)ck_*me"));
}
