/*
 * Holds shared utilities: it validates an audio frame header read from a ByteReader against a
 * StreamInfo and finishes with a table-driven checksum, pairs trace sections on newer SDKs, and
 * sizes sets and hash capacities. The three shared instances implement three single-method
 * interfaces: accept runs an ActionListener, getResult yields null, and apply logs a JSONObject
 * before passing it through. The frame check reads fields in stream order through readSampleNumber
 * and getBlockSize. Each read advances the shared reader position, which is not restored when the
 * check fails. The int arrays list attribute ids in a fixed order.
 */
package app.core;

import android.os.Trace;

import ange.apps.origami.godzilla.R;

import ads.ResultInfo;

import collection.CompactSet;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.graph.ActionListener;
import app.graph.ByteReader;
import app.graph.MediaUtil;
import app.graph.ModeCallback;
import app.graph.ModeHandler;
import app.graph.ModeListener;
import app.graph.ObjectConsumer;
import app.graph.ObjectFunction;
import app.graph.Platform;
import app.graph.ResultSource;
import app.graph.SampleNumberHolder;
import app.graph.StreamInfo;

import logging.Logger;

public class AudioFrameUtils implements ObjectFunction, ObjectConsumer, ResultSource
{
    public static final ModeHandler MODE_HANDLER = new ModeHandler(1);
    /**
     * The class has no instance fields, so all three instances behave identically.
     */
    public static final AudioFrameUtils INSTANCE = new AudioFrameUtils();
    public static final ModeCallback MODE_CALLBACK = new ModeCallback(1);
    public static final AudioFrameUtils SECOND_INSTANCE = new AudioFrameUtils();
    public static final AudioFrameUtils THIRD_INSTANCE = new AudioFrameUtils();
    public static final ModeListener MODE_LISTENER = new ModeListener(1);
    public static String[] interpolatorNames = new String[]{"standard", "accelerate", "decelerate", "linear"};
    /**
     * Positions within each array are the indices a TypedArray built from it would use, so
     * reordering entries shifts those indices.
     */
    public static final int[] FRAGMENT_ATTRS = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] FRAGMENT_CONTAINER_ATTRS = new int[]{android.R.attr.name, android.R.attr.tag};
    public static final int[] COLOR_STATE_LIST_ITEM_ATTRS = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
    public static final int[] FONT_FAMILY_ATTRS = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_FAMILY_FONT_ATTRS = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] GRADIENT_COLOR_ATTRS = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] GRADIENT_COLOR_ITEM_ATTRS = new int[]{android.R.attr.color, android.R.attr.offset};

    /**
     * Trace.beginSection exists from API 18, so on older platforms this does nothing. Each call
     * must be matched by endTrace on the same thread.
     */
    public static void beginTrace(final String s) {
        if (Platform.sdkInt >= 18) {
            Trace.beginSection(s);
        }
    }

    /**
     * The top 16 bits of the first 32-bit word must equal frameStartMarker. For example, header
     * 0xFFF8C90A gives marker 0xFFF8 (fixed block size), block key 12, rate key 9, channel key 0
     * (one channel), bits key 5 and reserved bit 0.
     */
    public static boolean checkFrameHeader(final ByteReader data, final StreamInfo streamInfo, final int frameStartMarker, final SampleNumberHolder sampleNumberHolder) {
        final int frameStart = data.position;
        final long header = data.readUnsignedInt();
        final long marker = header >>> 16;
        if (marker != frameStartMarker) {
            return false;
        }
        // Bit 16 of the header word selects a variable block size, which changes how
        // readSampleNumber scales the coded number.
        final boolean variableBlockSize = (0x1L & marker) == 0x1L;
        final int blockSizeKey = (int)(header >> 12 & 0xFL);
        final int sampleRateKey = (int)(header >> 8 & 0xFL);
        final int channelKey = (int)((header >> 4 & 0xFL) & 0xF);
        final int bitsPerSampleKey = (int)((header >> 1 & 0x7L) & 0x7);
        // Keys 0 to 7 mean key+1 channels. Keys 8 to 10 are accepted only for two-channel streams,
        // and anything above 10 is rejected.
        if (channelKey <= 7) {
            if (channelKey != streamInfo.channels - 1) {
                return false;
            }
        }
        else if (channelKey > 10 || streamInfo.channels != 2) {
            return false;
        }
        // A bits key of 0 defers to the stream, so it matches any stream setting.
        if (bitsPerSampleKey != 0 && bitsPerSampleKey != streamInfo.bitsPerSampleKey) {
            return false;
        }
        // The lowest header bit must be clear, or the frame is rejected.
        if ((header & 0x1L) == 0x1L) {
            return false;
        }
        // The coded number is read before the optional block-size and sample-rate bytes because
        // they follow it in the data.
        if (!readSampleNumber(data, streamInfo, variableBlockSize, sampleNumberHolder)) {
            return false;
        }
        // Keys 6 and 7 consume one or two extra bytes here, before any sample-rate bytes are read.
        final int blockSize = getBlockSize(data, blockSizeKey);
        if (blockSize != -1 && blockSize <= streamInfo.maxBlockSize) {
            final int sampleRate = streamInfo.sampleRate;
            // Key 0 skips the rate check. Keys 1 to 11 must equal the stream's key, key 12 reads
            // one byte in kHz, keys 13 and 14 read two bytes in Hz or tens of Hz, and key 15 is
            // rejected. For example, key 14 with value 4410 gives 44100.
            if (sampleRateKey != 0) {
                if (sampleRateKey <= 11) {
                    if (sampleRateKey != streamInfo.sampleRateKey) {
                        return false;
                    }
                }
                else if (sampleRateKey != 12) {
                    if (sampleRateKey > 14) {
                        return false;
                    }
                    final int rateValue = data.readUnsignedShort();
                    int readSampleRate;
                    if (sampleRateKey == 14) {
                        readSampleRate = rateValue * 10;
                    }
                    else {
                        readSampleRate = rateValue;
                    }
                    if (readSampleRate != sampleRate) {
                        return false;
                    }
                }
                else if (data.readUnsignedByte() * 1000 != sampleRate) {
                    return false;
                }
            }
            // The checksum byte comes last. end points at it, so the loop covers every byte from
            // frameStart up to but not including it.
            final int storedChecksum = data.readUnsignedByte();
            final byte[] bytes = data.data;
            final int end = data.position - 1;
            final int sdkInt = MediaUtil.sdkInt;
            // Table-driven checksum over the header bytes that precede the stored checksum byte.
            int checksum = 0;
            for (int position = frameStart; position < end; ++position) {
                // The mask turns the signed byte into 0 to 255 before it is XORed with the running
                // value to index the table.
                checksum = MediaUtil.crc8Table[checksum ^ bytes[position] & 0xFF];
            }
            return storedChecksum == checksum;
        }
        return false;
    }

    public static void endTrace() {
        if (Platform.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * With b true, sizes up to 128 get a CompactSet and larger ones get a HashSet with load factor
     * 0.75. With b false, the threshold is 256 and the load factor is 1.0. For example, n=200
     * gives a HashSet when b is true and a CompactSet when false.
     */
    public static Set newSet(int n, final boolean b) {
        float loadFactor;
        if (b) {
            loadFactor = 0.75f;
        }
        else {
            loadFactor = 1.0f;
        }
        if (n <= (b ? 128 : 256)) {
            return (Set)new CompactSet<>(n);
        }
        return (Set)new HashSet<>(n, loadFactor);
    }

    /**
     * For 12 this returns (int)(12/0.75+1) = 17. Values of 2^30 and above return
     * Integer.MAX_VALUE, because the float result would no longer fit an int. Negative inputs take
     * the first branch, so -1 returns 0.
     */
    public static int hashCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int)(expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * With a fixed block size the coded value is a frame index and is multiplied by maxBlockSize,
     * so frame 3 with 4096 gives 12288. If decoding throws NumberFormatException, the holder is
     * left unchanged and the method returns false.
     */
    public static boolean readSampleNumber(final ByteReader data, final StreamInfo streamInfo, final boolean variableBlockSize, final SampleNumberHolder sampleNumberHolder) {
        try {
            final long number = data.readUtf8EncodedLong();
            long sampleNumber;
            if (variableBlockSize) {
                sampleNumber = number;
            }
            else {
                sampleNumber = number * streamInfo.maxBlockSize;
            }
            sampleNumberHolder.sampleNumber = sampleNumber;
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }

    public static int getBlockSize(final ByteReader data, final int blockSizeKey) {
        // The outer default falls into the inner switch. Key 1 gives 192. Keys 2 to 5 give 576,
        // 1152, 2304 and 4608. Key 6 gives the next byte plus 1 (1 to 256) and key 7 the next two
        // bytes plus 1 (1 to 65536). Keys 8 to 15 give 256 through 32768, and key 0 gives -1.
        switch (blockSizeKey) {
            default: {
                switch (blockSizeKey) {
                    default: {
                        return -1;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        return 576 << blockSizeKey - 2;
                    case 6:
                        return data.readUnsignedByte() + 1;
                    case 7:
                        return data.readUnsignedShort() + 1;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        return 256 << blockSizeKey - 8;
                }
            }
            case 1:
                return 192;
        }
    }

    /**
     * Any argument that is not an ActionListener throws ClassCastException.
     */
    @Override
    public void accept(final Object o) {
        ((ActionListener)o).onAction();
    }

    /**
     * Always returns null, so callers must handle a missing ResultInfo.
     */
    @Override
    public ResultInfo getResult() {
        return null;
    }

    /**
     * The same object is returned. A JSONException from the indented toString propagates before
     * the object is returned.
     */
    @Override
    public Object apply(final Object o) throws JSONException {
        final JSONObject jsonObject = (JSONObject)o;
        Logger.log("Ad request signals:");
        Logger.log(jsonObject.toString(2));
        return jsonObject;
    }
}
