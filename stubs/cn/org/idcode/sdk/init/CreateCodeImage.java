// Stand-in for the missing code SDK: the SDK's code types, as ZXing formats.
package cn.org.idcode.sdk.init;

import static com.google.zxing.BarcodeFormat.*;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

public class CreateCodeImage {

    // Indexed by type number; ZXing can't write type 5, so CODE_TYPE skips it.
    static final List<BarcodeFormat> FORMATS = Arrays.asList(QR_CODE, DATA_MATRIX, PDF_417, AZTEC, CODE_128, MAXICODE, CODE_39);

    public static final String[] CODE_TYPE = {"QR Code", "Data Matrix", "PDF417", "Aztec", "Code 128", "Code 39"};

    public static final String[] CHATSET_TYPE = {"UTF-8", "GBK", "ISO-8859-1"};
}
