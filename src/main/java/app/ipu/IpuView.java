package app.ipu;

/**
 * The screen an IpuPresenterImpl fills: marker type with no methods (as melrivo.ui.MelrivoView);
 * the presenter and IpuCallback cast it to the activity (IpuClientActivity, a BaseListActivity).
 */
public interface IpuView {
}
