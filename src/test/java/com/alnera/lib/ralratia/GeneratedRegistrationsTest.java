package com.alnera.lib.ralratia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callguide.CallGuideService;
import chat.navigation.CallController;
import chat.navigation.CallRepository;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The service table's rules: every entry whose class is in the build names a class that implements
 * its interface (so each lookup the table answers gives an instance); an interface with no entry gives
 * null (the callers that take a service as optional skip it); the registry makes one instance per
 * interface and hands it out again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class GeneratedRegistrationsTest {

    @Test
    public void everyBuiltEntryImplementsItsInterface() throws Exception {
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, String> entry : GeneratedRegistrations.IMPLEMENTATIONS.entrySet()) {
            Class<?> service = Class.forName(entry.getKey());
            try {
                Class.forName(entry.getValue());
            } catch (ClassNotFoundException leftOut) {
                continue; // a class left out of the build (left-out.txt) fails only its own lookup
            }
            Class<?> impl = GeneratedRegistrations.INSTANCE.implementationOf(service, RalraTia.Companion.getDEFAULT_NAME());
            if (impl == null || !impl.getName().equals(entry.getValue())) {
                wrong.add(entry.getKey());
            }
        }
        assertEquals(List.of(), wrong);
    }

    @Test
    public void anUnlistedInterfaceGivesNull() {
        assertNull(GeneratedRegistrations.INSTANCE.implementationOf(CallGuideService.class, "x"));
        assertNull(RalraTia.instance.service(CallGuideService.class));
    }

    @Test
    public void theRegistryMakesOneInstanceAndKeepsIt() {
        CallController first = RalraTia.instance.service(CallController.class);
        assertEquals(CallRepository.class, first.getClass());
        assertSame(first, RalraTia.instance.service(CallController.class));
    }
}
