package androidx.media3.common;

import android.media.MediaFormat;

/** Stand-in for media3's ColorInfo, its static colour helpers: ISO/IEC 23001-8 codes to Android's colour constants, -1 when unmapped. */
public final class ColorInfo {
    private ColorInfo() {
    }

    /** Colour primaries to a colour space. */
    public static int isoColorPrimariesToColorSpace(int primaries) {
        switch (primaries) {
            case 1:
                return MediaFormat.COLOR_STANDARD_BT709;
            case 4: case 5: case 6: case 7:
                return MediaFormat.COLOR_STANDARD_BT601_PAL;
            case 9:
                return MediaFormat.COLOR_STANDARD_BT2020;
            default:
                return -1;
        }
    }

    /** Transfer characteristics to a colour transfer. */
    public static int isoTransferCharacteristicsToColorTransfer(int characteristics) {
        switch (characteristics) {
            case 1: case 6: case 7:
                return MediaFormat.COLOR_TRANSFER_SDR_VIDEO;
            case 16:
                return MediaFormat.COLOR_TRANSFER_ST2084;
            case 18:
                return MediaFormat.COLOR_TRANSFER_HLG;
            default:
                return -1;
        }
    }
}
