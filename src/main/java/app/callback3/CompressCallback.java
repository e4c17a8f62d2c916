package app.callback3;

import app.garvoza.GarvoZa;

/**
 * Both outcomes hand back the GarvoZa so callers can match the result to its item.
 */
public interface CompressCallback {
    void onSuccess(GarvoZa audio);
    void onFailure(GarvoZa audio);
}
