/*
 * Package-private interface whose single method returns a DataService.
 */
package app.dataservice;

interface DataServiceHolder {
    DataService service();
}
