// Stand-in for Firebase remote config (com.google.firebase.remoteconfig.internal.ConfigContainer): only used
// as a type by the code.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {
}
