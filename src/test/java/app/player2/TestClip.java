package app.player2;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Test media for the video jobs (not a test): a small H.264 MP4 file written here (16x16
 * pixels, baseline profile, one sample every 100 ms), and the device's H.264 decoder, which the
 * host lacks: Robolectric's codec shadow registered as one, copying each input to its output.
 */
public final class TestClip {
    private TestClip() {
    }

    /** Registers an H.264 decoder in the host's codec list (Robolectric's passthrough codec). */
    public static void installAvcDecoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.decoder.avc")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder("test.decoder.avc", new ShadowMediaCodec.CodecConfig(100_000, 100_000,
                (ByteBuffer in, ByteBuffer out) -> out.put(in)));
    }

    /** An MP4 file of the given number of 100 ms H.264 samples. */
    public static byte[] mp4(int samples) {
        byte[] sps = sps();
        byte[] pps = {0x68, (byte) 0xCE, 0x38, (byte) 0x80};
        byte[][] nals = new byte[samples][];
        for (int i = 0; i < samples; i++) {
            nals[i] = new byte[]{0x65, (byte) 0x88, (byte) 0x84, 0x00, (byte) i, 0x33, 0x44, 0x55};
        }
        int duration = samples * 100;

        byte[] ftyp = box("ftyp", cat(str("isom"), i32(512), str("isom"), str("iso2"), str("avc1"), str("mp41")));
        ByteArrayOutputStream avcC = new ByteArrayOutputStream();
        avcC.write(1);
        avcC.write(66);
        avcC.write(0xC0);
        avcC.write(10);
        avcC.write(0xFF);
        avcC.write(0xE1);
        avcC.writeBytes(i16(sps.length));
        avcC.writeBytes(sps);
        avcC.write(1);
        avcC.writeBytes(i16(pps.length));
        avcC.writeBytes(pps);
        byte[] avc1 = box("avc1", cat(new byte[6], i16(1), new byte[16], i16(16), i16(16), i32(0x00480000), i32(0x00480000),
                i32(0), i16(1), new byte[32], i16(0x18), i16(0xFFFF), box("avcC", avcC.toByteArray())));
        byte[] stsd = full("stsd", cat(i32(1), avc1));
        byte[] stts = full("stts", cat(i32(1), i32(samples), i32(100)));
        byte[] stsc = full("stsc", cat(i32(1), i32(1), i32(samples), i32(1)));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            sizes.writeBytes(i32(nal.length + 4));
        }
        byte[] stsz = full("stsz", cat(i32(0), i32(samples), sizes.toByteArray()));
        // The chunk offset is filled in once the size of everything before mdat is known.
        byte[] stcoPlaceholder = full("stco", cat(i32(1), i32(0)));
        byte[] matrix = cat(i32(0x00010000), i32(0), i32(0), i32(0), i32(0x00010000), i32(0), i32(0), i32(0), i32(0x40000000));
        byte[] mvhd = full("mvhd", cat(i32(0), i32(0), i32(1000), i32(duration), i32(0x00010000), i16(0x0100), new byte[10], matrix, new byte[24], i32(2)));
        byte[] tkhd = fullFlags("tkhd", 3, cat(i32(0), i32(0), i32(1), i32(0), i32(duration), new byte[8], i16(0), i16(0), i16(0), i16(0), matrix, i32(16 << 16), i32(16 << 16)));
        byte[] mdhd = full("mdhd", cat(i32(0), i32(0), i32(1000), i32(duration), i16(0x55C4), i16(0)));
        byte[] hdlr = full("hdlr", cat(i32(0), str("vide"), new byte[12], str("VideoHandler"), new byte[1]));
        byte[] vmhd = fullFlags("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", cat(i32(1), fullFlags("url ", 1, new byte[0]))));
        int mdatDataOffset = -1;
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) {
            byte[] stco = pass == 0 ? stcoPlaceholder : full("stco", cat(i32(1), i32(mdatDataOffset)));
            byte[] stbl = box("stbl", cat(stsd, stts, stsc, stsz, stco));
            byte[] minf = box("minf", cat(vmhd, dinf, stbl));
            byte[] mdia = box("mdia", cat(mdhd, hdlr, minf));
            byte[] trak = box("trak", cat(tkhd, mdia));
            moov = box("moov", cat(mvhd, trak));
            mdatDataOffset = ftyp.length + moov.length + 8;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            data.writeBytes(i32(nal.length));
            data.writeBytes(nal);
        }
        return cat(ftyp, moov, box("mdat", data.toByteArray()));
    }

    /** Baseline profile, level 1.0, 16x16 pixels (one macroblock), frame coding, no VUI. */
    private static byte[] sps() {
        Bits bits = new Bits();
        bits.u(8, 0x67);
        bits.u(8, 66);
        bits.u(8, 0xC0);
        bits.u(8, 10);
        bits.ue(0); // seq_parameter_set_id
        bits.ue(0); // log2_max_frame_num_minus4
        bits.ue(2); // pic_order_cnt_type
        bits.ue(1); // max_num_ref_frames
        bits.u(1, 0); // gaps_in_frame_num_value_allowed_flag
        bits.ue(0); // pic_width_in_mbs_minus1
        bits.ue(0); // pic_height_in_map_units_minus1
        bits.u(1, 1); // frame_mbs_only_flag
        bits.u(1, 1); // direct_8x8_inference_flag
        bits.u(1, 0); // frame_cropping_flag
        bits.u(1, 0); // vui_parameters_present_flag
        bits.u(1, 1); // rbsp_stop_one_bit
        return bits.bytes();
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        byte[] bytes() {
            if (count > 0) {
                u(8 - count, 0);
            }
            return out.toByteArray();
        }
    }

    private static byte[] box(String type, byte[] body) {
        return cat(i32(body.length + 8), str(type), body);
    }

    private static byte[] full(String type, byte[] body) {
        return fullFlags(type, 0, body);
    }

    private static byte[] fullFlags(String type, int flags, byte[] body) {
        return box(type, cat(i32(flags), body));
    }

    private static byte[] str(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static byte[] i32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] i16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }
}
