// Stand-in for the maker's private payment SDK (com.base.paysdk): PayMethod, one entry of the pay configuration list
// (PayConfigResponse.configList). Gson-mapped; no caller reads a member yet.
package com.base.paysdk.pay.model;

public class PayMethod {
}
