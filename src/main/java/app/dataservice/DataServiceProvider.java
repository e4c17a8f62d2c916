/*
 * Public interface that adds nothing to DataServiceHolder's service method.
 */
package app.dataservice;

public interface DataServiceProvider extends DataServiceHolder {
}
