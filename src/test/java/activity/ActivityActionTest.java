package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import okio.ByteString;

import org.junit.Test;

/** The home page's activity action (type, resource, deeplink, countdown) is read back from the wire as written. */
public class ActivityActionTest {

    @Test
    public void allFieldsAndUnknownTagsSurviveARoundTripInTagOrder() throws IOException {
        ByteString unknown = ByteString.of((byte) 0x28, (byte) 0x01); // tag 5, varint 1
        ActivityAction action = new ActivityAction(90L, "popup", "https://127.0.0.1/a.png", "app://room", unknown);

        byte[] bytes = ActivityAction.Companion.getADAPTER().encode(action);
        assertEquals(bytes.length, ActivityAction.Companion.getADAPTER().encodedSize(action));
        assertEquals(0x0A, bytes[0]);
        assertEquals(0x28, bytes[bytes.length - 2]);

        ActivityAction decoded = ActivityAction.Companion.getADAPTER().decode(bytes);
        assertEquals(90L, decoded.getCountdown_sec());
        assertEquals("popup", decoded.getAction_type());
        assertEquals("https://127.0.0.1/a.png", decoded.getRes_url());
        assertEquals("app://room", decoded.getDeeplink());
        assertEquals(unknown, decoded.unknownFields());
        assertEquals(action, decoded);
        assertEquals(action.hashCode(), decoded.hashCode());
    }

    @Test
    public void defaultsAreLeftOffTheWireAndComeBackFromNothing() throws IOException {
        ActivityAction empty = new ActivityAction();
        assertArrayEquals(new byte[0], ActivityAction.Companion.getADAPTER().encode(empty));
        assertEquals(0, ActivityAction.Companion.getADAPTER().encodedSize(empty));
        assertEquals(empty, ActivityAction.Companion.getADAPTER().decode(new byte[0]));

        ActivityAction onlyCountdown = new ActivityAction(-1L, "", "", "", ByteString.EMPTY);
        byte[] bytes = ActivityAction.Companion.getADAPTER().encode(onlyCountdown);
        assertEquals(11, bytes.length); // tag byte + ten-byte varint for a negative int64
        assertEquals(11, ActivityAction.Companion.getADAPTER().encodedSize(onlyCountdown));
        assertEquals(-1L, ActivityAction.Companion.getADAPTER().decode(bytes).getCountdown_sec());
    }

    @Test
    public void aRepeatedTagKeepsItsLastValue() throws IOException {
        byte[] bytes = {0x0A, 1, 'a', 0x20, 5, 0x0A, 1, 'b'};
        ActivityAction decoded = ActivityAction.Companion.getADAPTER().decode(bytes);
        assertEquals("b", decoded.getAction_type());
        assertEquals(5L, decoded.getCountdown_sec());
        assertEquals(ByteString.EMPTY, decoded.unknownFields());
    }
}
