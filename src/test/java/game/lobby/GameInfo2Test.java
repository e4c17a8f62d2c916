package game.lobby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okio.ByteString;

import org.junit.Test;

/** A game lobby entry is read back from the wire as written; an unknown game type survives, and the two-byte tags size right. */
public class GameInfo2Test {

    private static GameInfo2 game(GameType type, int displayMode, boolean minify) {
        return new GameInfo2("g1", "Ludo", "https://127.0.0.1/g", type, "d", "board", 1_700_000_000L,
                "i.png", "bg.png", displayMode, "16:9", minify, ByteString.EMPTY);
    }

    @Test
    public void everyFieldSurvivesARoundTrip() throws IOException {
        GameInfo2 game = game(GameType.GAME_TYPE_LINGXIAN_CASUAL, 2, true);
        byte[] bytes = GameInfo2.ADAPTER.encode(game);
        assertEquals(bytes.length, GameInfo2.ADAPTER.encodedSize(game));
        GameInfo2 decoded = GameInfo2.ADAPTER.decode(bytes);
        assertEquals(GameType.GAME_TYPE_LINGXIAN_CASUAL, decoded.getType());
        assertEquals(2, decoded.getDisplay_mode());
        assertTrue(decoded.getShow_minify_icon());
        assertEquals(1_700_000_000L, decoded.getOnline_at());
        assertEquals(game, decoded);
    }

    @Test
    public void defaultsAreOmittedAndHighTagsTakeTwoKeyBytes() throws IOException {
        assertEquals(0, GameInfo2.ADAPTER.encode(new GameInfo2()).length);
        GameInfo2 onlyMode = new GameInfo2("", "", "", GameType.GAME_TYPE_NONE, "", "", 0L, "", "", 1, "", false, ByteString.EMPTY);
        byte[] bytes = GameInfo2.ADAPTER.encode(onlyMode);
        assertArrayEquals(new byte[] {(byte) 0xA8, 0x01, 0x01}, bytes);
        assertEquals(3, GameInfo2.ADAPTER.encodedSize(onlyMode));
    }

    @Test
    public void anUnknownGameTypeIsKeptAndWrittenBack() throws IOException {
        byte[] bytes = {0x0A, 0x01, 'x', 0x20, 0x09};
        GameInfo2 decoded = GameInfo2.ADAPTER.decode(bytes);
        assertEquals(GameType.GAME_TYPE_NONE, decoded.getType());
        assertEquals("x", decoded.getId());
        assertEquals(ByteString.of((byte) 0x20, (byte) 0x09), decoded.unknownFields());
        assertArrayEquals(bytes, GameInfo2.ADAPTER.encode(decoded));
    }
}
