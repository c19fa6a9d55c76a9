/*
 * Lets a logged-in user file a case report with a title, a description, a vehicle picked from a
 * car list, a location and one photo. The location starts as the app's current address and
 * coordinates and can be replaced from a change-address screen. A photo from the camera or the
 * gallery always passes through the system crop activity at 250 by 250, and the bitmap that comes
 * back becomes the single image in the grid. On submit the fields are checked in order, the bitmap
 * is JPEG-compressed and Base64-encoded, and everything goes out in one request; success shows the
 * server's tip and closes the screen.
 */
package com.dortador.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dortador.R;
import com.dortador.adapter.GrideViewAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.StringForList;
import com.dortador.view.MyGridView;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加报案
 */
public class AddBAActivity extends BaseActivity {
    private TextView title, changeAddress;
    private ImageView back;
    private LinearLayout inputPhoto;
    private EditText inputReason, content;
    private TextView inAddress;
    private TextView inputCar;
    private Button goInput;
    private MyGridView grideList;
    /**
     * Holds at most one bitmap, since it is cleared before each add; submit refuses to send while
     * it is empty.
     */
    List<Bitmap> mlistBitmap = new ArrayList<Bitmap>();
    List<String> mlist = new ArrayList<String>();
    /**
     * These three request codes route results in onActivityResult; only the crop result (3)
     * carries the image itself.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Latest cropped image; submit encodes this field, not the grid list.
     */
    private Bitmap bitmap;

    private String localTempImgDir = "message";
    /**
     * The name is fixed when the activity is created, so every capture in this instance writes the
     * same file, and onActivityResult rebuilds the same path to find it.
     */
    private String localTempImgFileName = System.currentTimeMillis() + "test.png";// 上传图片的名字
    /**
     * Kept as strings because they are sent as form values; filled in initWidget and replaced by a
     * change-address result.
     */
    private String address, longitude, latitude;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_add_ba);
        // Coordinates become strings by concatenation, so a value of 0.0 is sent as "0.0".
        address = app.getAddress();
        longitude = app.getLongitude() + "";
        latitude = app.getLatitude() + "";
        title = (TextView) findViewById(R.id.title);
        title.setText("添加报案");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        inputPhoto = (LinearLayout) findViewById(R.id.inputPhoto);
        inputPhoto.setOnClickListener(this);
        inputReason = (EditText) findViewById(R.id.inputReason);

        inAddress = (TextView) findViewById(R.id.inAddress);
        content = (EditText) findViewById(R.id.content);
        inputCar = (TextView) findViewById(R.id.inputCar);
        inputCar.setOnClickListener(this);
        goInput = (Button) findViewById(R.id.goInput);
        goInput.setOnClickListener(this);
        grideList = (MyGridView) findViewById(R.id.grideList);
        inAddress.setText(app.getAddress());
        changeAddress = (TextView) findViewById(R.id.changeAddress);
        changeAddress.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.inputCar:
                Intent intent = new Intent(AddBAActivity.this, CarListActivity.class);
                // The car list is opened with 333 and the address screen with 444;
                // onActivityResult tests resultCode, not requestCode, for these two numbers.
                startActivityForResult(intent, 333);
                break;
            case R.id.changeAddress:

                Intent intents = new Intent(AddBAActivity.this, ChangeAddressActivity.class);

                startActivityForResult(intents, 444);
                break;
            case R.id.inputPhoto:
                // Position 0 starts the camera and 1 the gallery; any other position does nothing.
                new AlertView("上传照片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                cameras();
                                break;
                            case 1:
                                gallery();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.goInput:
                Log.e("title", inputReason.getText().toString() + "");
                Log.e("filetype", "jpg");
                Log.e("place", app.getAddress() + "png");
                Log.e("lng", app.getLongitude() + "");
                Log.e("lat", app.getLatitude() + "");
                Log.e("info", content.getText().toString() + "");
                Log.e("carno", inputCar.getText().toString() + "");
                Log.e("getUserid", app.getmUserData().getUserid() + "");
                // Checks run in this order, title, description, vehicle and photo, and the first
                // empty one shows its message and nothing is sent.
                if (TextUtils.isEmpty(inputReason.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写标题！");
                } else if (TextUtils.isEmpty(content.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写案情介绍！");
                } else if (TextUtils.isEmpty(inputCar.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写报案车辆！");
                } else if (mlistBitmap.size() == 0) {
                    mSVProgressHUD.showInfoWithStatus("请上传报案图片！");
                } else {
                    // The progress indicator is shown before the login check; any later
                    // showInfoWithStatus replaces it.
                    mSVProgressHUD.show();
                    if (JudgeLogin.JudgeLogin(getApplicationContext())) {

                        // Keys and values are paired by position, so both arrays must stay the
                        // same length and order; "jpg" matches the JPEG compression in
                        // Bitmap2StrByBase64, and the first element of the built list is the
                        // payload.
                        List mList = StringForList.StringForList1(new Object[]{"title", "thumb", "filetype", "place", "lng", "lat", "info", "carno"},
                                new Object[]{inputReason.getText().toString(), Bitmap2StrByBase64(bitmap), "jpg", address, longitude, latitude, content.getText().toString(), inputCar.getText().toString()});
                        // Sent under the action "setReportInfo" with the user id; only flag "1"
                        // counts as success, while a null response or any other flag shows the
                        // generic failure message.
                        Message mMeaasge = GetData.getData("http://203.0.113.7:8678/index.php?m=AppApi&a=", Message.class, "setReportInfo", this, app.getmUserData().getUserid(), mList.get(0));

                        if (mMeaasge != null && mMeaasge.getFlag().equals("1")) {
                            mSVProgressHUD.dismiss();
                            Toasts.show(getApplicationContext(), mMeaasge.getTip());
                            finish();
                        } else {
                            mSVProgressHUD.showInfoWithStatus("添加报案失败，请稍后再试！");
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Needs mounted external storage; the directory is created if missing, and passing the file's
     * URI as "output" makes the camera write the full image there instead of returning it inline.
     */
    private void cameras() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(dir, localTempImgFileName);
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                intent.putExtra("output", u);
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 从相册获取
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picker returns the chosen image's URI in data.getData(), which the gallery branch
        // hands on to crop.
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data, as when the picker is cancelled, skips the crop.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // 从相册返回的数据
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // 从相机返回的数据
            if (hasSdcard()) {

                Log.e("===data222====" + "", data + "");

                // Same path that cameras() passed as the capture output.
                File f = new File(Environment.getExternalStorageDirectory()
                        + "/" + localTempImgDir + "/" + localTempImgFileName);  //拍照保存的图片文件
                try {
                    // Inserting the file into the media store yields a content URI for the crop
                    // activity; if the file is missing a FileNotFoundException is thrown, caught
                    // below, and no crop starts.
                    String inserted = MediaStore.Images.Media.insertImage(
                            getContentResolver(), f.getAbsolutePath(), null,
                            null);
                    Uri u = inserted == null ? null : Uri.parse(inserted);
                    // When insertion gives no URI, the result's own URI is used if present;
                    // otherwise the small bitmap in the "data" extra is inserted instead.
                    if (u == null && data != null) {
                        Bitmap bitmaps = (Bitmap) data.getExtras().get("data");
                        if (data.getData() != null) {
                            u = data.getData();
                        } else {
                            inserted = MediaStore.Images.Media.insertImage(
                                    getContentResolver(), bitmaps, null, null);
                            u = inserted == null ? null : Uri.parse(inserted);
                        }
                    }
                    Log.e("===data22====" + "", u + "");
                    crop(u);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            try {
                // The crop was asked to return its bitmap inline, so it arrives in the "data"
                // extra; a cancelled crop with null data throws inside this try and is only
                // logged, leaving the previous photo in place.
                bitmap = data.getParcelableExtra("data");
                mlist.add(Bitmap2StrByBase64(bitmap));
                // Clearing first keeps the grid at a single photo, so each new crop replaces the
                // last one.
                mlistBitmap.clear();
                mlistBitmap.add(bitmap);
                Log.e("=======", Bitmap2StrByBase64(bitmap));
                // A new adapter is built for the one-item list each time, so the grid always shows
                // the latest crop.
                GrideViewAdapter adapter = new GrideViewAdapter(this, mlistBitmap);
                grideList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 333) {
            if (data.getStringExtra("result") != null) {
                inputCar.setText(data.getStringExtra("result"));
            }
        } else if (resultCode == 444) {
            // A result code of 444 replaces the address and both coordinates, which submit sends.
            address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            inAddress.setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 剪切图片
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Log.e("=======", uri + "");
        // A 1:1 aspect with a 250 by 250 output fixes the photo size, and return-data true makes
        // the bitmap come back in the result intent read under PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        // 启动裁剪程序
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * bitmap转为base64
     *
     * @param bit
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        // Compresses to JPEG at quality 40 in memory; Base64.DEFAULT breaks the output into lines,
        // and a null bitmap throws here.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//以质量40压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
