package androidx.media3.extractor;

/** Stand-in for media3's TrackOutput.CryptoData (a nested class in the library): a sample's crypto data. */
public final class CryptoData {
    public final int mode;
    public final int encryptedBlocks;
    public final int clearBlocks;
    public final byte[] key;

    public CryptoData(int mode, int encryptedBlocks, int clearBlocks, byte[] key) {
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.key = key;
    }
}
