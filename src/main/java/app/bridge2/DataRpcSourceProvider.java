/*
 * Package-private supplier of a DataRpcApi, exposed publicly through DataRpcSource.
 */
package app.bridge2;

interface DataRpcSourceProvider {

    DataRpcApi getDataRpcApi();
}
