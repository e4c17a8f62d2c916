/*
 * Reads and writes one named field by reflection, looking first on the class and then on its
 * superclasses. The lookup runs once, on the first get or set, and its result is cached under the
 * instance's lock, a failed lookup included.
 */
package reflect;

import app.text.AppHelper;

import java.lang.reflect.Field;

public final class FieldAccessor<Type> {

    public final Class<?> targetClass;

    public final String fieldName;

    /**
     * Set after the first lookup whether or not a field was found, so a miss is never retried and
     * every later get or set throws NoSuchFieldException.
     */
    public boolean fieldResolved;

    public Field field;

    static {
        "GE#".concat(AppHelper.removeMarkers("Ref(lec)tFi*led"));
    }

    public FieldAccessor(Class<?> cls, String str) {
        // A null class or an empty name throws IllegalArgumentException; a null name with a
        // non-null class throws NullPointerException from length().
        if (cls == null || str.length() == 0) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("Bot(h o)f i*nvo+ker, an-d f.iel/dNa0me 1can2 no3t b4e n5ull6 or7 ni8l."));
        }
        this.targetClass = cls;
        this.fieldName = str;
    }

    // Looks the field up once, walking up the superclasses until it is found.
    public final synchronized void resolveField() {
        if (!this.fieldResolved) {
            Class cls = this.targetClass;
            while (true) {
                if (cls != null) {
                    try {
                        Field declaredField = cls.getDeclaredField(this.fieldName);
                        declaredField.setAccessible(true);
                        this.field = declaredField;
                        break;
                    } catch (Exception ignored) {
                        // Any failure, from getDeclaredField or from setAccessible, moves the
                        // search one class up; past Object, getSuperclass returns null and the
                        // loop stops with field still null.
                        cls = cls.getSuperclass();
                    }
                } else {
                    break;
                }
            }
            this.fieldResolved = true;
        }
    }

    public final synchronized boolean setValue(Object object, Object value) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        resolveField();
        Field field = this.field;
        if (field == null) {
            throw new NoSuchFieldException(AppHelper.removeMarkers("Met(hod) ") + this.fieldName + AppHelper.removeMarkers(" is( no)t e*xis+ts."));
        }
        field.set(object, value);
        return true;
    }

    public final synchronized Object getValue(Object object) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        Object obj;
        resolveField();
        Field field = this.field;
        if (field != null) {
            try {
                obj = field.get(object);
            } catch (ClassCastException ignored) {
                throw new IllegalArgumentException(AppHelper.removeMarkers("una(ble) to* ca+st ,obj-ect"));
            }
        } else {
            throw new NoSuchFieldException();
        }
        return obj;
    }
}
