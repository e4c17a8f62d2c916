/*
 * Public interface whose single member, getDataRpcApi, comes from the package-private
 * DataRpcSourceProvider.
 */
package app.bridge2;

public interface DataRpcSource extends DataRpcSourceProvider {}
