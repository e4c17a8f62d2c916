/*
 * Plain settings object with an enabled flag and a list of ids; Holder creates one Config when it
 * is constructed.
 */
package app.config18;

import java.util.List;

public final class Config {
    public boolean enabled;
    public List<Integer> ids;

    public static final class Holder {
        public final Config config = new Config();
    }
}
