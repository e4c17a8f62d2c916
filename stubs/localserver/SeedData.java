// Stands in for the app's own server (not available): the host accounts the local server starts with.
package localserver;

/**
 * The sample hosts a fresh server holds, so the main screen's lists have someone to show: one row
 * per host (nickname, gender, age, country code, city, online). Everything the server answers about
 * them is computed from its state (paging, follow states, counts).
 */
final class SeedData {
    private SeedData() {
    }

    static final String[][] HOSTS = {
        {"Amara", "F", "24", "NG", "Lagos", "1"},
        {"Lucia", "F", "27", "ES", "Valencia", "1"},
        {"Mei", "F", "22", "SG", "Singapore", "0"},
        {"Sofia", "F", "25", "BR", "Recife", "1"},
        {"Hana", "F", "23", "JP", "Osaka", "0"},
        {"Priya", "F", "26", "IN", "Pune", "1"},
        {"Elena", "F", "28", "RO", "Cluj", "1"},
        {"Noor", "F", "24", "AE", "Dubai", "0"},
    };
}
