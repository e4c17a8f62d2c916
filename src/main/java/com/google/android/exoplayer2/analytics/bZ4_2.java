/*
 * A final class with an empty body, holding no state or behavior.
 */
package com.google.android.exoplayer2.analytics;

public final class bZ4_2 {
}
