package app.deviceinfo2;

// Marker interface implemented by DataCollectionManager.
public interface CollectorHost {
}
