/*
 * Source node that reports one port through count while getItem gives null for every index, index
 * 0 included. Its error codes are SourceError values, each combining a status code, the registry
 * type id for this class and a detail number.
 */
package app.audio3;

import sync.FrameData;
import app.time.Timestamp;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.Port;
import flow.Source2;
import format.StatusCode2;
import handler.TaskGroup;

public final class FailingSource extends DispatchBase implements Source2
{
    public static final class SourceError extends StatusCode2
    {
        /**
         * deviceError is the device-error code with detail number 1; the static block also
         * constructs detail numbers 2 and 3.
         */
        public static final SourceError deviceError;

        static
        {
            Status2 status;
            deviceError = new SourceError(status = Status2.DEVICE_ERROR, (short) 1);
            new SourceError(status, (short) 2);
            new SourceError(status, (short) 3);
        }

        public SourceError(Status2 status, short detailCode)
        {
            // The type id is looked up by FailingSource's class name, so every SourceError is
            // tagged with the outer class rather than SourceError itself; the last field is always
            // 0.
            super(status.code(), TypeRegistry.INSTANCE.getTypeId(FailingSource.class.getName()), detailCode, (short) 0);
        }
    }

    @Override
    public final TaskGroup.GroupMember fetch(Timestamp segDst)
    {
        if (isInState(ConnectionRegistry.State.STATE_PREPARED)) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void close()
    {

    }

    @Override
    public final int count()
    {
        return 1;
    }

    @Override
    public final Clock doStart(FrameData frameInfo)
    {
        throw null;
    }

    @Override
    public final Clock doStop(FrameData frameInfo)
    {
        throw null;
    }

    @Override
    public final Clock doRelease()
    {
        throw null;
    }

    @Override
    public final Clock doPrepare()
    {
        throw null;
    }

    @Override
    public final Port getItem(int index)
    {
        return null;
    }

    protected FailingSource()
    {
        super(null);
    }

}
