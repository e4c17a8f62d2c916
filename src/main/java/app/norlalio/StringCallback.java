/*
 * Callback interface that delivers a single string to its implementer.
 */
package app.norlalio;

public interface StringCallback {

    public void onText(String test);

}
