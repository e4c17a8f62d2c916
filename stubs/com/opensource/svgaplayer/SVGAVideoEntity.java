// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGAVideoEntity, a parsed SVGA movie.
// Written from the callers in this tree. It reads the movie's size, frame rate and frame count from
// the SVGA file (2.x: zlib-deflated protobuf MovieEntity; 1.x: zip holding movie.binary or
// movie.spec) and nothing else: sprites and images are not decoded.
package com.opensource.svgaplayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAVideoEntity {

    private final double videoWidth;
    private final double videoHeight;
    private final int fps;
    private final int frames;
    private boolean antiAlias = true;

    SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.fps = fps;
        this.frames = frames;
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /** Releases the entity's resources; this stand-in holds none beyond its movie params. */
    public void clear() {
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + videoWidth + "x" + videoHeight + ", fps=" + fps + ", frames=" + frames + ")";
    }

    // ---- parsing ----

    /** Parses SVGA bytes; throws IOException when they are no SVGA movie. */
    static SVGAVideoEntity parse(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < 4) {
            throw new IOException("not an SVGA file: too short");
        }
        if (bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return parseZip(bytes);
        }
        return parseMovieEntity(inflate(bytes));
    }

    private static byte[] inflate(byte[] bytes) throws IOException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length * 2);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("not an SVGA file: truncated zlib data");
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IOException("not an SVGA file: " + e.getMessage(), e);
        } finally {
            inflater.end();
        }
    }

    private static SVGAVideoEntity parseZip(byte[] bytes) throws IOException {
        byte[] spec = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.equals("movie.binary")) {
                    return parseMovieEntity(zip.readAllBytes());
                }
                if (name.equals("movie.spec")) {
                    spec = zip.readAllBytes();
                }
            }
        }
        if (spec == null) {
            throw new IOException("not an SVGA file: zip without movie.binary or movie.spec");
        }
        try {
            JSONObject movie = new JSONObject(new String(spec, StandardCharsets.UTF_8)).getJSONObject("movie");
            JSONObject viewBox = movie.getJSONObject("viewBox");
            return checked(viewBox.getDouble("width"), viewBox.getDouble("height"),
                    movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (JSONException e) {
            throw new IOException("not an SVGA file: bad movie.spec", e);
        }
    }

    /** Reads MovieEntity { 1 version, 2 params, 3 images, 4 sprites, 5 audios } for its params. */
    private static SVGAVideoEntity parseMovieEntity(byte[] data) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        byte[] params = null;
        while (reader.hasMore()) {
            long tag = reader.readVarint();
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 2 && wireType == 2) {
                params = reader.readBytes();
            } else {
                reader.skip(wireType);
            }
        }
        if (params == null) {
            throw new IOException("not an SVGA file: no movie params");
        }
        // MovieParams { 1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps int32, 4 frames int32 }
        ProtoReader p = new ProtoReader(params, 0, params.length);
        double width = 0;
        double height = 0;
        int fps = 20;
        int frames = 0;
        while (p.hasMore()) {
            long tag = p.readVarint();
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 1 && wireType == 5) {
                width = Float.intBitsToFloat(p.readFixed32());
            } else if (field == 2 && wireType == 5) {
                height = Float.intBitsToFloat(p.readFixed32());
            } else if (field == 3 && wireType == 0) {
                fps = (int) p.readVarint();
            } else if (field == 4 && wireType == 0) {
                frames = (int) p.readVarint();
            } else {
                p.skip(wireType);
            }
        }
        return checked(width, height, fps, frames);
    }

    private static SVGAVideoEntity checked(double width, double height, int fps, int frames) throws IOException {
        if (!(width > 0) || !(height > 0) || fps < 0 || frames < 0) {
            throw new IOException("not an SVGA file: bad movie params");
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    /** Protobuf wire-format reader over a byte range. */
    private static final class ProtoReader {
        private final byte[] data;
        private int position;
        private final int limit;

        ProtoReader(byte[] data, int offset, int limit) {
            this.data = data;
            this.position = offset;
            this.limit = limit;
        }

        boolean hasMore() {
            return position < limit;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= limit) {
                    throw new IOException("not an SVGA file: truncated varint");
                }
                byte b = data[position++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("not an SVGA file: bad varint");
        }

        int readFixed32() throws IOException {
            need(4);
            int value = (data[position] & 0xff) | (data[position + 1] & 0xff) << 8
                    | (data[position + 2] & 0xff) << 16 | (data[position + 3] & 0xff) << 24;
            position += 4;
            return value;
        }

        byte[] readBytes() throws IOException {
            long length = readVarint();
            if (length < 0 || length > limit - position) {
                throw new IOException("not an SVGA file: bad length");
            }
            byte[] out = new byte[(int) length];
            System.arraycopy(data, position, out, 0, (int) length);
            position += (int) length;
            return out;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    need(8);
                    position += 8;
                    break;
                case 2:
                    readBytes();
                    break;
                case 5:
                    need(4);
                    position += 4;
                    break;
                default:
                    throw new IOException("not an SVGA file: wire type " + wireType);
            }
        }

        private void need(int count) throws IOException {
            if (limit - position < count) {
                throw new IOException("not an SVGA file: truncated field");
            }
        }
    }
}
