package app.filter;

import java.util.LinkedHashMap;

@gFD.iZ
public final class ClassRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
