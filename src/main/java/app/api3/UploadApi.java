package app.api3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.ItemIdEntity;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

@ServiceBinding(service = ServiceType.Upload)
public interface UploadApi {
    /**
     * The file size is a long, so sizes past the int range fit. The md5 and ctype are passed
     * through as given.
     */
    @k8s.SH("media_writer/upload_by_meta_user")
    @k8s.n0
    Object uploadByMetaUser(@k8s.iq("ctype") String ctype, @k8s.iq("filemd5") String fileMd5, @k8s.iq("filesize") long fileSize, gSL.is_2<? super BaseResponse<CheckUpload>> continuation);

    /**
     * The continuation receives ItemIdEntity directly, not wrapped in BaseResponse, so the
     * envelope checks used elsewhere do not apply.
     */
    @k8s.SH("media_writer/upload_from_user")
    @k8s.n0
    Object uploadFromUser(@k8s.iq("ctype") String ctype, @k8s.iq("visibility") int visibility, @k8s.iq("filename") String filename, @k8s.iq("machine_audit") String machineAudit, gSL.is_2<? super ItemIdEntity> continuation);
}
