package app.relation;

import static org.junit.Assert.assertEquals;

import app.gift.GiftInfo2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.junit.Test;

/** A relation's type, gift list and ring icon are read back from the wire; unknown relation types are kept, not lost. */
public class RelationInfoTest {

    private static GiftInfo2 gift(long id, String name) {
        return new GiftInfo2(id, name, "", "", 10L, 1, "", "", 0L, 2L, ByteString.EMPTY);
    }

    @Test
    public void giftsKeepTheirOrderAndTheMessageItsOwnCopyOfTheList() throws IOException {
        List<GiftInfo2> gifts = new ArrayList<>(List.of(gift(7L, "rose"), gift(3L, "ring")));
        RelationInfo info = new RelationInfo(UserRelationType.USER_RELATION_TYPE_NONE, gifts, "icon.png", ByteString.EMPTY);
        gifts.clear();
        assertEquals(2, info.getGift_list().size());

        byte[] bytes = RelationInfo.ADAPTER.encode(info);
        assertEquals(bytes.length, RelationInfo.ADAPTER.encodedSize(info));
        RelationInfo decoded = RelationInfo.ADAPTER.decode(bytes);
        assertEquals(List.of(7L, 3L), List.of(decoded.getGift_list().get(0).getGiftId(), decoded.getGift_list().get(1).getGiftId()));
        assertEquals("ring", decoded.getGift_list().get(1).getGiftName());
        assertEquals("icon.png", decoded.getRing_icon());
        assertEquals(info, decoded);
    }

    @Test
    public void anUnknownRelationTypeIsKeptAsAnUnknownFieldAndWrittenBack() throws IOException {
        byte[] bytes = {0x08, 0x09, 0x1A, 0x01, 'x'};
        RelationInfo decoded = RelationInfo.ADAPTER.decode(bytes);
        assertEquals(UserRelationType.USER_RELATION_TYPE_NONE, decoded.getRelation_type());
        assertEquals("x", decoded.getRing_icon());
        assertEquals(ByteString.of((byte) 0x08, (byte) 0x09), decoded.unknownFields());

        RelationInfo again = RelationInfo.ADAPTER.decode(RelationInfo.ADAPTER.encode(decoded));
        assertEquals(decoded, again);
    }

    @Test
    public void anEmptyRelationIsWrittenAsNothing() throws IOException {
        RelationInfo empty = new RelationInfo(UserRelationType.USER_RELATION_TYPE_NONE, List.of(), "", ByteString.EMPTY);
        assertEquals(0, RelationInfo.ADAPTER.encode(empty).length);
        assertEquals(empty, RelationInfo.ADAPTER.decode(new byte[0]));
    }
}
