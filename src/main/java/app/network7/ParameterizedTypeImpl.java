/*
 * Minimal ParameterizedType describing a raw class with exactly one type argument and no owner
 * type; for example, (Result2.class, String.class) stands for Result2<String>, as FlowCallAdapter
 * reports from responseType.
 */
package app.network7;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Type rawType;

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    public ParameterizedTypeImpl(Class cls, Type type) {
        this.actualTypeArguments = new Type[]{type};
        this.rawType = cls;
    }
}
