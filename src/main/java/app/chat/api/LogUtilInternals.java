// Left out of the build (build-tools/left-out-keep.txt): LogUtil.reportResult moved out verbatim.
// Nothing in the tree calls it, and its two types are shrunk library names (kZX.iZ.iZ_2, kQv.zX_2)
// that MAPPING leaves unresolved and that no jar of the class path holds.
package app.chat.api;

import app.text.AppHelper;

final class LogUtilInternals {

    public static void reportResult(String message, StringBuilder sb, kZX.iZ.iZ_2 entity, kQv.zX_2 builder, int errorCode) {
        sb.append(AppHelper.removeMarkers(message));
        builder.zo(errorCode, entity.Fv(sb.toString()));
    }
}
