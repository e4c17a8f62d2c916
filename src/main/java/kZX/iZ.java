package kZX;

/**
 * Stands in for a shrunk class that no library in the class path or the tree holds (MAPPING:
 * unresolved); it is named only by app.chat.api.LogUtil.reportResult, through its nested type.
 */
public final class iZ {

    private iZ() {
    }

    /**
     * Turns the message reportResult has built into the result it reports (LogUtil.reportResult:
     * builder.zo(errorCode, entity.Fv(message))).
     */
    public interface iZ_2 {

        Object Fv(String message);
    }
}
