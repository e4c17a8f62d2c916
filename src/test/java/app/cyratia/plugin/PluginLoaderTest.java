package app.cyratia.plugin;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.acra.sender.FileSenderFactory;
import org.junit.Test;

/** PluginFactoryRegistry registers the crash SDK's file-sender factory under FileSenderFactory; PluginLoader hands it back as one. */
public class PluginLoaderTest {

    @Test
    public void theRegisteredFileSenderFactoryLoadsAsAFileSenderFactory() {
        List<FileSenderFactory> factories = new PluginLoader().load(FileSenderFactory.class);
        boolean found = false;
        for (FileSenderFactory factory : factories) {
            found |= factory.getClass().getName().equals("com.crash.factory.ForegroundCrashFileSenderFactory");
        }
        assertTrue(found);
    }
}
