/*
 * Demo screen that turns typed text into a code image, scans codes through a separate capture
 * screen, and decodes a bundled asset image. Two spinners set the shared type and charset fields,
 * which both encoding and scanning read. Generating shows a progress dialog and passes the fields
 * to SdkEncode, which reports back through generateBitmap. Scanning launches CaptureActivity with
 * the charset, and onActivityResult takes back the text, type and image, then reselects the type
 * spinner. SdkEncode, SDKImageDecode and the dialog are created in onCreate, so the click handlers
 * depend on onCreate having run first.
 */
package com.telronia.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.org.idcode.sdk.init.AuthException;
import cn.org.idcode.sdk.init.CreateCodeImage;
import cn.org.idcode.sdk.init.EncodeCallback;
import cn.org.idcode.sdk.init.SDKImageDecode;
import cn.org.idcode.sdk.init.SdkEncode;
import cn.org.idcode.sdk.scan.core.Result;

import com.telronia.demo.util.BitmapUtil;

public class MainActivity extends Activity implements View.OnClickListener, EncodeCallback{

    private EditText resultEt;

    private Spinner resultTypeSp;

    private Spinner charsetType;

    private ImageView imageIv;

    private Button scanBtn, generateBtn,imgDecodeBtn;

    private static final int REQUEST_SCAN = 0;

    private SdkEncode encode;

    private ProgressDialog progressDialog;

    /**
     * Code type passed to encodeImage: the type spinner position shifted past value 5, so a
     * spinner selection never sets it to 5; it starts at 0.
     */
    private int type = 0;//二维码类型

    /**
     * Charset name used for both encoding and scanning; it stays UTF-8 until the charset spinner
     * reports a selection.
     */
    private String charset = "UTF-8";//字符集
    private SDKImageDecode imageDecode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        resultEt = findViewById(R.id.main_et_result);
        resultTypeSp = findViewById(R.id.main_sp_type);
        charsetType = findViewById(R.id.main_charset_type);
        imageIv = findViewById(R.id.main_iv_img);
        scanBtn = findViewById(R.id.main_btn_scan);
        generateBtn = findViewById(R.id.main_btn_generate);
        imgDecodeBtn = findViewById(R.id.btn_image_decode);


        scanBtn.setOnClickListener(this);
        generateBtn.setOnClickListener(this);
        imgDecodeBtn.setOnClickListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                CreateCodeImage.CODE_TYPE);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        resultTypeSp.setAdapter(adapter);

        resultTypeSp.setOnItemSelectedListener(new MyOnItemSelectListener());


        ArrayAdapter<String> charsetAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                CreateCodeImage.CHATSET_TYPE);

        charsetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        charsetType.setAdapter(charsetAdapter);

        charsetType.setOnItemSelectedListener(new MyOnItemSelectListener());


        // The activity is passed both as context and as the EncodeCallback, which is why
        // generateBitmap receives the encoded image.
        encode = new SdkEncode(this, this);

        imageDecode = new SDKImageDecode(this);


        initDialog();
    }

    /**
     * Built once and reused: it is shown before each encode request and dismissed in
     * generateBitmap.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在生成，请稍等...");
    }

    @Override
    public void generateBitmap(Bitmap bitmap) {
        progressDialog.dismiss();
        if (bitmap != null) {
            imageIv.setImageBitmap(bitmap);
        }
    }


    /**
     * One listener class serves both spinners and tells them apart by view id.
     */
    class MyOnItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.main_sp_type://二维码类型
                    // Example: positions 0 to 4 map to types 0 to 4, while position 5 maps to type
                    // 6 and position 6 to type 7.
                    type = position < 5 ? position : position + 1;// 跳过类型5
                    break;

                case R.id.main_charset_type://字符集
                    // Reads from the same array the charset adapter was built from, so the
                    // position indexes it directly.
                    charset = CreateCodeImage.CHATSET_TYPE[position];
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {  }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_scan: //扫描二维码
                Intent intent = new Intent(this, CaptureActivity.class);

                intent.putExtra("charset", charset);

                startActivityForResult(intent, REQUEST_SCAN);

                break;

            case R.id.main_btn_generate://生成二维码
                String result = resultEt.getText().toString().trim();

                // Empty input, after trimming, returns here before the dialog is shown, so no
                // encode request is made.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressDialog.show();

		        // Requests a 400 by 400 image of the current type and charset, with the boolean
		        // argument set to false.
		        encode.encodeImage(result, 400, 400, type, false, charset);

                break;
            case R.id.btn_image_decode:
                // Decodes the fixed asset qr.png synchronously on the click. A non-null result
                // replaces the text field, a null result shows a decode failure toast, and an
                // AuthException shows an authorisation failure toast.
                Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(this,"qr.png");

                try {
                    Result decodeResult = imageDecode.decodeImage(bitmap);

                    if(decodeResult!=null){
                        resultEt.setText(decodeResult.getText());
                    }else{
                        Toast.makeText(getApplicationContext(),"解码失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (AuthException e) {
                    Toast.makeText(getApplicationContext(),"授权失败",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the scan request is handled; a cancelled scan changes
        // nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                String resultInfo = bundle.getString("result");
                int resultType = bundle.getInt("result_type");
                byte[] bitmapByte = bundle.getByteArray("bmp");

                // Rebuilds the scanned image from the bytes returned under "bmp".
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);

                imageIv.setImageBitmap(bmp);

                resultEt.setText(resultInfo);

                // Inverse of the spinner mapping: type 6 selects position 5, and types 0 to 4
                // select the same position.
                resultTypeSp.setSelection(resultType == 6 ? resultType - 1 : resultType);//类型6对应第5项
            }
        }
    }
}
