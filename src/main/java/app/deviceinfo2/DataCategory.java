package app.deviceinfo2;

/**
 * Where a collected value goes: the request envelope or its data section.
 */
public enum DataCategory {
    Envelope,
    Data
}
