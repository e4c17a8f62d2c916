/*
 * Read-only view of an attribution result: new-install and attributed flags plus a JSON payload.
 */
package rtl;

import org.json.JSONObject;

public interface ConversionResult {
    
    boolean isNewInstall();
    
    boolean wasAttributed();
    
    JSONObject toJson();
}
