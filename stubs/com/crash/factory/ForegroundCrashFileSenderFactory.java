// Stand-in for the maker's private crash SDK (com.crash.factory): ForegroundCrashFileSenderFactory,
// an ACRA plugin that its caller (PluginFactoryRegistry) registers under the app's
// org.acra.sender.FileSenderFactory key. That factory type is not in the tree yet, so this
// stand-in is only the plugin; it adds no sender of its own.
package com.crash.factory;

import org.acra.plugins.Plugin;

public final class ForegroundCrashFileSenderFactory implements Plugin {
}
