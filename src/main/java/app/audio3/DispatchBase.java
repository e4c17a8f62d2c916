/*
 * Named pipeline component whose start and stop each mark the frame data complete for this
 * component and report success at once.
 */
package app.audio3;

import sync.FrameData;
import app.typeregistry.Status2;
import flow.Clock;
import format.NamedComponent;

public abstract class DispatchBase extends NamedComponent
{
    public DispatchBase(String name)
    {
        super(name);
    }

    @Override
    public Clock doStop(FrameData frameInfo)
    {
        frameInfo.complete(this);
        return Status2.SUCCESS;
    }

    @Override
    public Clock doStart(FrameData frameInfo)
    {
        frameInfo.complete(this);
        return Status2.SUCCESS;
    }
}
