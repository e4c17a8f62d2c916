// Stand-in for the maker's private crash SDK (com.crash.factory): ForegroundCrashFileSenderFactory,
// an ACRA plugin that its caller (PluginFactoryRegistry) registers under the app's
// org.acra.sender.FileSenderFactory key, so it is one (that type's stand-in has no members); it
// adds no sender of its own.
package com.crash.factory;

import org.acra.sender.FileSenderFactory;

public final class ForegroundCrashFileSenderFactory implements FileSenderFactory {
}
