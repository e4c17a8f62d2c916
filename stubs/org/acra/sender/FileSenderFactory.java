// Stand-in for the crash SDK's org.acra.sender.FileSenderFactory (not in acra-core 5.11.3):
// the ACRA plugin type that PluginFactoryRegistry keys the crash-file sender factory under.
package org.acra.sender;

import org.acra.plugins.Plugin;

/** The plugin type under which crash-file sender factories are registered and loaded. */
public interface FileSenderFactory extends Plugin {
}
