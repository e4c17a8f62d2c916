/*
 * Immutable ConversionResult backed by a JsonObjectApi payload and two flags. The no-arg
 * constructor gives an empty payload with both flags false; the attribution job returns that form
 * when it skips the request. toJson returns the payload's JSONObject.
 */
package rtl;

import org.json.JSONObject;

import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class ConversionResultImpl implements ConversionResult {
    
    public final boolean attributed;
    public final boolean newInstall;
    public final JsonObjectApi payload;
    
    public ConversionResultImpl(final JsonObjectApi payload, final boolean attributed, final boolean newInstall) {
        
        this.payload = payload;
        this.attributed = attributed;
        this.newInstall = newInstall;
    }
    
    public ConversionResultImpl() {
        
        this.payload = JsonObjectWrapper.empty();
        this.attributed = false;
        this.newInstall = false;
    }
    
    @Override
    public boolean isNewInstall() {
        
        return this.newInstall;
    }
    
    @Override
    public boolean wasAttributed() {
        
        return this.attributed;
    }
    
    @Override
    public JSONObject toJson() {
        
        return this.payload.getJSONObject();
    }
}
