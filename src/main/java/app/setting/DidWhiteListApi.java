package app.setting;

import app.net4.ServiceBinding;
import app.net4.ServiceType;

import k8s.SH;

import kotlinx.coroutines.flow.Flow;

/**
 * Bound to the Dev service environment. It sends a single device id under the "did" field.
 */
@ServiceBinding(service = ServiceType.Dev)
public interface DidWhiteListApi {
    @k8s.n0
    @SH("test/add_cn_did_while_list")
    Flow<Object> addWhiteList(@k8s.iq("did") String did);
}
