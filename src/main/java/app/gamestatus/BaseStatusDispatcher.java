/*
 * Turns game status messages into log entries, and gives subclasses index translation and
 * reflection helpers. dispatch reads gameId, timestamp and data from a player status payload and
 * picks a branch by status. Each branch builds the matching player state model and logs it.
 * onEvent converts game status params to GameStatusParams by a JSON round trip and logs them at a
 * level chosen per status. The four PositionTranslator methods delegate to mapIndex and
 * mapIndexReverse, whose bodies here throw AbstractMethodError, so a subclass must supply them
 * before any translation is called; the static helpers search up the class chain and report
 * failures as warnings with a null result.
 */
package app.gamestatus;

import app.socket.MessageLogFilter;

import app.audio2.Logger;

import android.util.Log;

import com.alnera.lib.game.model.status.GameSoundModel;
import com.alnera.lib.game.model.status.GameStatusParams;
import com.alnera.lib.game.model.status.PlayerCaptainStateModel;
import com.alnera.lib.game.model.status.PlayerJoinStateModel;
import com.alnera.lib.game.model.status.PlayerLeaveStateModel;
import com.alnera.lib.game.model.status.PlayerReadyStateModel;

import com.base.paysdk.pay.util.PayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import app.text.AppHelper;
import app.device5.JsonUtils;
import app.marker.Marker;
import app.bridge4.GameSoundListener;
import app.bridge4.JsEventListener;

public abstract class BaseStatusDispatcher implements Marker, app.index.PositionTranslator, GameSoundListener, JsEventListener {
    /**
     * Both constructors do nothing; the int argument of the second is ignored, and
     * MainStatusDispatcher calls it with 0.
     */
    public BaseStatusDispatcher() {
    }

    public BaseStatusDispatcher(int i) {
    }

    // No subclass in the tree implements buildModel, mapIndex, mapIndexReverse or accepts, and
    // several implement no prepare or onSound: each subclass brings only the members its callers
    // use. A call
    // that reaches one of these bodies throws AbstractMethodError, as the call of an abstract
    // method that the object's class does not implement does.
    public Object buildModel(PayUtils state) {
        throw new AbstractMethodError();
    }

    /**
     * A return of -1 means no mapping: translateChecked and translateCheckedReverse stop on it,
     * while translate passes it through unchanged.
     */
    public int mapIndex(int checkedId) {
        throw new AbstractMethodError();
    }

    public int mapIndexReverse(int checkedId) {
        throw new AbstractMethodError();
    }

    public void prepare() {
        throw new AbstractMethodError();
    }

    public boolean accepts(Object receiver) {
        throw new AbstractMethodError();
    }

    // GameSoundListener's sound callback: only GameSoundHandler implements it.
    @Override
    public void onSound(GameSoundModel model) {
        throw new AbstractMethodError();
    }

    /**
     * Matches a field only when its declared type is exactly fieldType (== on Class), so a field
     * declared as a subtype or supertype is not found. A null object makes getClass throw
     * NullPointerException inside the try; it is logged and null is returned, the same result as
     * no matching field.
     */
    public static Object getFieldValueByType(Class<?> fieldType, Object object) {
        try {
            Field field = findFieldByType(object.getClass(), fieldType);
            if (field != null) {
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (Throwable throwable) {
            Log.w(AppHelper.removeMarkers("boo(ste)r"), AppHelper.removeMarkers("get( fi)eld* wi+th ,typ-e ") + fieldType + AppHelper.removeMarkers(" of( ") + object + AppHelper.removeMarkers(" er(ror"), throwable);
        }
        return null;
    }

    // Only walks up to the superclass when the class declares no fields at all.
    public static Field findFieldByType(Class<?> clazz, Class<?> fieldType) {
        Field[] fields = clazz.getDeclaredFields();
        if (fields.length <= 0) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                return null;
            }
            return findFieldByType(superClass, fieldType);
        }
        // Takes the first match in the array getDeclaredFields returns.
        for (Field field : fields) {
            if (field.getType() == fieldType) {
                return field;
            }
        }
        // A class that declares fields, none of the wanted type, ends the search here: a subclass
        // with one int field hides a matching field of its parent.
        return null;
    }

    /**
     * Null object returns null before any reflection or logging, unlike getFieldValueByType, which
     * logs in that case. Private and inherited fields are both reachable, because findFieldByName
     * climbs superclasses and setAccessible lifts the access check.
     */
    public static Object getFieldValueByName(Object object, String fieldname) {
        if (object == null) {
            return null;
        }
        try {
            Field field = findFieldByName(object.getClass(), fieldname);
            if (field != null) {
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (Throwable throwable) {
            Log.w(AppHelper.removeMarkers("boo(ste)r"), AppHelper.removeMarkers("get( fi)eld* ") + fieldname + AppHelper.removeMarkers(" of( ") + object + AppHelper.removeMarkers(" er(ror"), throwable);
        }
        return null;
    }

    /**
     * getDeclaredField sees only fields declared by this class, so each NoSuchFieldException moves
     * one superclass up. A name declared in a grandparent is found after two misses; a name absent
     * everywhere returns null once Object has been searched. Interface fields are not on this
     * chain.
     */
    public static Field findFieldByName(Class<?> clazz, String fieldName) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                return null;
            }
            return findFieldByName(superClass, fieldName);
        }
    }

    /**
     * Same climb as findFieldByName, for methods: argTypes must equal the parameter types exactly,
     * private methods are returned too, and null means no class in the chain declares it. The
     * Method is not made accessible here, so a caller invoking a non-public one must do that
     * itself.
     */
    public static Method findDeclaredMethod(Class<?> c, String name, Class<?>[] argTypes) {
        try {
            return c.getDeclaredMethod(name, argTypes);
        } catch (NoSuchMethodException e) {
            Class<?> superclass = c.getSuperclass();
            if (superclass == null) {
                return null;
            }
            return findDeclaredMethod(superclass, name, argTypes);
        }
    }

    /**
     * For a static field Field.get ignores its argument, so passing the Class object works. Any
     * failure, including get throwing, is logged and gives null.
     */
    public static Object getStaticFieldValue(Class<?> clazz, String fieldname) {
        try {
            Field field = findFieldByName(clazz, fieldname);
            if (field != null) {
                field.setAccessible(true);
                return field.get(clazz);
            }
        } catch (Throwable throwable) {
            Log.w(AppHelper.removeMarkers("boo(ste)r"), AppHelper.removeMarkers("get( fi)eld* ") + fieldname + AppHelper.removeMarkers(" of( ") + clazz + AppHelper.removeMarkers(" er(ror"), throwable);
        }
        return null;
    }

    // Removes the frames of ProxyInvocationHandler (the reflective proxy forwarder) from the throwable's stack trace.
    public static void filterOwnStackTrace(Throwable e) {
        String ownClassName = app.proxy.ProxyInvocationHandler.class.getName();
        StackTraceElement[] originalElements = e.getStackTrace();
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
        // iterator.remove on it would throw UnsupportedOperationException.
        ArrayList<StackTraceElement> elements = new ArrayList<>(Arrays.asList(originalElements));
        Iterator<StackTraceElement> iterator = elements.iterator();
        while (iterator.hasNext()) {
            if (ownClassName.equals(iterator.next().getClassName())) {
                iterator.remove();
            }
        }
        // The trace is replaced only when at least one frame was removed, so a throwable without
        // such frames keeps its original array.
        if (originalElements.length != elements.size()) {
            e.setStackTrace(elements.toArray(new StackTraceElement[0]));
        }
    }

    /**
     * These lifecycle and message hooks do nothing in this class.
     */
    public void onPause() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onReset() {
    }

    public void onClose() {
    }

    public void onError(String error) {
    }

    public void onMessage(String message) {
    }

    @Override
    public void dispatch(String status, Map<String, ?> payload) {
        // Entries of the wrong type count as missing: gameId falls back to a default string,
        // timestamp to 0 and extData to null. Only a Long timestamp is read, so an Integer entry
        // of 5 still gives 0.
        Object gameIdValue = payload.get(AppHelper.removeMarkers("gam(eId"));
        String gameIdString = gameIdValue instanceof String ? (String) gameIdValue : null;
        String gameId = gameIdString == null ? AppHelper.removeMarkers("") : gameIdString;
        Object timeStampValue = payload.get(AppHelper.removeMarkers("tim(est)amp"));
        Long timeStampLong = timeStampValue instanceof Long ? (Long) timeStampValue : null;
        long timestamp = timeStampLong != null ? timeStampLong.longValue() : 0L;
        Object dataValue = payload.get(AppHelper.removeMarkers("dat(a"));
        Map extData = dataValue instanceof Map ? (Map) dataValue : null;
        // The hash only preselects a case, and equals confirms it. A different status with the
        // same hash fails equals and breaks to the generic log below, as does any status with no
        // case.
        switch (status.hashCode()) {
            case 1268609798:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_pl*aye+r_l,eav-e"))) {
                    Object uIDValue = payload.get(AppHelper.removeMarkers("uid"));
                    String uIDString = uIDValue instanceof String ? (String) uIDValue : null;
                    String uID = uIDString == null ? AppHelper.removeMarkers("") : uIDString;
                    PlayerLeaveStateModel model = new PlayerLeaveStateModel(uID, gameId, timestamp, extData);
                    Logger.INSTANCE.info(AppHelper.removeMarkers("OnP(lay)erS*tat+usC,han-ge"), AppHelper.removeMarkers("onS(tat)usP*lay+erL,eav-e r.un /par0ams1:") + model);
                    return;
                }
                break;
            case 1274150386:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_pl*aye+r_r,ead-y"))) {
                    Object uIDValue2 = payload.get(AppHelper.removeMarkers("uid"));
                    String uIDString2 = uIDValue2 instanceof String ? (String) uIDValue2 : null;
                    String uID2 = uIDString2 == null ? AppHelper.removeMarkers("") : uIDString2;
                    Object isReadyValue = payload.get(AppHelper.removeMarkers("isR(ead)y"));
                    Long isReadyLong = isReadyValue instanceof Long ? (Long) isReadyValue : null;
                    // Ready only when the entry is a Long whose int cast equals 1: 1L is true, 2L,
                    // an absent entry and an Integer 1 are false, and 4294967297L also casts to 1
                    // and is true.
                    boolean isReady = (isReadyLong != null ? (int) isReadyLong.longValue() : 0) == 1;
                    PlayerReadyStateModel model2 = new PlayerReadyStateModel(uID2, gameId, isReady, timestamp, extData);
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("OnP(lay)erS*tat+usC,han-ge"), AppHelper.removeMarkers("onS(tat)usP*lay+erR,ead-y r.un /par0ams1:") + model2);
                    return;
                }
                break;
            case 1391715126:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_pl*aye+r_i,n"))) {
                    Object uIDValue3 = payload.get(AppHelper.removeMarkers("uid"));
                    String uIDString3 = uIDValue3 instanceof String ? (String) uIDValue3 : null;
                    String uID3 = uIDString3 == null ? AppHelper.removeMarkers("") : uIDString3;
                    Object seatIndexValue = payload.get(AppHelper.removeMarkers("sea(tIn)dex"));
                    Long seatIndexLong = (seatIndexValue instanceof Long ? (Long) seatIndexValue : null);
                    Object teamIdValue = payload.get(AppHelper.removeMarkers("tea(mId"));
                    Long teamIdLong = (teamIdValue instanceof Long ? (Long) teamIdValue : null);
                    // Seat index and team id stay null when absent or not a Long; otherwise they
                    // are narrowed by an int cast, so 2147483648L becomes -2147483648.
                    PlayerJoinStateModel model3 = new PlayerJoinStateModel(uID3, gameId, seatIndexLong == null ? null : Integer.valueOf((int) seatIndexLong.longValue()), teamIdLong == null ? null : Integer.valueOf((int) teamIdLong.longValue()), timestamp, extData);
                    Logger.INSTANCE.info(AppHelper.removeMarkers("OnP(lay)erS*tat+usC,han-ge"), AppHelper.removeMarkers("onS(tat)usP*lay+erJ,oin- ru.n p/ara0ms:") + model3);
                    return;
                }
                break;
            case -135018573:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_pl*aye+r_c,apt-ain"))) {
                    Object captainUIDValue = payload.get(AppHelper.removeMarkers("cur(Cap)tai*nUI+D"));
                    String captainUIDString = captainUIDValue instanceof String ? (String) captainUIDValue : null;
                    String captainUID = captainUIDString == null ? AppHelper.removeMarkers("") : captainUIDString;
                    PlayerCaptainStateModel model4 = new PlayerCaptainStateModel(captainUID, gameId, timestamp, extData);
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("OnP(lay)erS*tat+usC,han-ge"), AppHelper.removeMarkers("onS(tat)usP*lay+erC,apt-ain. ru/n p0ara1ms:") + model4);
                    return;
                }
                break;
        }
        // Reached by any status without a case, and by a hash match whose equals check failed; the
        // message carries status, gameId, timestamp and extData, and a null extData is appended as
        // the text null.
        StringBuilder sb = new StringBuilder();
        logging.ErrorLogHelper2.append("onS(tat)usP*lay+erO,the-r r.un /sta0tus1:", sb, status, ", g(ame)Id:", gameId);
        MessageLogFilter.appendLongWithText(", t(ime)sta*mp:", sb, timestamp, ", e(xtD)ata*:");
        Logger.info(AppHelper.removeMarkers("OnP(lay)erS*tat+usC,han-ge"), sb.append(extData).toString());
    }

    @Override
    public void onEvent(String status, Map<String, ?> params) {
        // Serialising the params and parsing them back gives the typed GameStatusParams before the
        // switch, so every branch, the fallback included, logs the same object.
        String json = JsonUtils.toJson(params);
        GameStatusParams statusParams = JsonUtils.gson.fromJson(json, GameStatusParams.class);
        // Same hash-then-equals selection as dispatch; unknown statuses or hash collisions fall to
        // the debug log at the end.
        switch (status.hashCode()) {
            case -945242648:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+err,or"))) {
                    Logger.INSTANCE.error(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Err,or -run. pa/ram0s:") + statusParams);
                    return;
                }
                break;
            case -933640829:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+rea,dy"))) {
                    Logger.INSTANCE.info(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Rea,dy -run. pa/ram0s:") + statusParams);
                    return;
                }
                break;
            case -932270014:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+sta,rt"))) {
                    Logger.INSTANCE.info(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Sta,rt -run. pa/ram0s:") + statusParams);
                    return;
                }
                break;
            case -948861002:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+aud,io"))) {
                    Map data = statusParams.getData();
                    // type is null when data is null or lacks the entry; a non-String entry throws
                    // ClassCastException.
                    String type = (String) (data != null ? data.get(AppHelper.removeMarkers("typ(e")) : null);
                    // volume is 0 when data or its volume entry is absent. A volume entry of any
                    // type other than Double throws ClassCastException.
                    Object volumeEntry = data != null ? data.get(AppHelper.removeMarkers("vol(ume")) : null;
                    double volume = volumeEntry != null ? ((Double) volumeEntry).doubleValue() : 0.0;
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Aud,io -run. pa/ram0s:") + statusParams);
                    return;
                }
                break;
            case -30376656:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+ini,t"))) {
                    Logger.INSTANCE.info(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Ini,t r-un .par/ams0:") + statusParams);
                    return;
                }
                break;
            case -29972075:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+wai,t"))) {
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Wai,t r-un .par/ams0:") + statusParams);
                    return;
                }
                break;
            case 1151115627:
                if (status.equals(AppHelper.removeMarkers("sta(tus)_ga*me_+set,tle"))) {
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Set,tle- ru.n p/ara0ms:") + statusParams);
                    return;
                }
                break;
        }
        // Fallback for any status not matched above, logged at debug level with the status and the
        // parsed params.
        StringBuilder sb = new StringBuilder().append(AppHelper.removeMarkers("onG(ame)Sta*tus+Oth,er -run. st/atu0s:")).append(status).append(AppHelper.removeMarkers(" pa(ram)s:"));
        sb.append(statusParams);
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), sb.toString());
    }

    // Returns the mapped index only when that index maps to a valid one as well.
    @Override
    public int translateChecked(int checkedPosition) {
        // Example: mapIndex(3) = 5 and mapIndex(5) = -1 gives -1; if mapIndex(5) = 2 instead, the
        // result is 5. mapIndex runs twice, so a subclass implementation with side effects sees
        // both calls.
        int mapIndex = mapIndex(checkedPosition);
        if (mapIndex == -1) {
            return -1;
        }
        if (mapIndex(mapIndex) == -1) {
            return -1;
        }
        return mapIndex;
    }

    @Override
    public int translateCheckedReverse(int checkedPosition) {
        // Mirror of translateChecked with mapIndexReverse: mapIndexReverse(4) = 1 is returned only
        // if mapIndexReverse(1) is not -1.
        int mapIndexReverse = mapIndexReverse(checkedPosition);
        if (mapIndexReverse == -1) {
            return -1;
        }
        if (mapIndexReverse(mapIndexReverse) == -1) {
            return -1;
        }
        return mapIndexReverse;
    }

    @Override
    public int translateAlternate(int position) {
        // Unlike the checked variants, translateAlternate and translate skip the second lookup, so
        // they can return an index that translateChecked or translateCheckedReverse would turn
        // into -1.
        return mapIndexReverse(position);
    }

    @Override
    public int translate(int position) {
        return mapIndex(position);
    }
}
