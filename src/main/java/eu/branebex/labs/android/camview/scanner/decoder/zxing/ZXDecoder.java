/*
 * Turns one camera frame into barcode text with ZXing. The constructor sets up one reusable reader
 * with hints for every barcode format, UTF-8 text and a slower, more thorough search. decode wraps
 * the raw bytes in a rotated planar luminance source, binarizes them and asks the reader for a
 * result. It returns null when no code is found or any error occurs.
 */
package eu.branebex.labs.android.camview.scanner.decoder.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import eu.branebex.labs.android.camview.scanner.decoder.BarcodeDecoder;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ZXDecoder implements BarcodeDecoder {

    protected Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private MultiFormatReader reader = new MultiFormatReader();

    public ZXDecoder() {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);
        reader.setHints(hints);
    }

    @Override
    public String decode(
            byte[] data,
            int width,
            int height) {
        Result rawResult = null;

        try {
            BinaryBitmap bitmap = new BinaryBitmap(
                    new HybridBinarizer(
                            new PlanarRotatedYUVLuminanceSource(
                                    data,
                                    width,
                                    height,
                                    0, 0,
                                    width, height,
                                    true)));

            // decodeWithState keeps the hints set in the constructor, whereas
            // MultiFormatReader.decode would replace them with none.
            rawResult = reader.decodeWithState(bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // reset runs after both success and failure, so reader state from one frame does not
            // carry into the next call.
            reader.reset();
        }

        if (rawResult != null) {

            return rawResult.getText();
        } else {
            return null;
        }
    }
}
