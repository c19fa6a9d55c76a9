/*
 * Collects a road-condition report and submits it. initWidget binds the form and copies the
 * starting address and coordinates from app. widgetClick sends clicks to the address picker, the
 * photo action sheet, the category alert or submission. A photo comes from the camera, written to
 * a fixed file in external storage, or from the gallery; both paths go through crop, whose 250×250
 * result returns to onActivityResult and becomes the single image in bitmap and mlistBitmap.
 * Submission needs that image, a category, a description and a longitude, sends them with the user
 * id, and on success opens a dialog that either returns to MainActivity or starts sharing.
 */
package com.dortador.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dortador.MainActivity;
import com.dortador.R;
import com.dortador.adapter.GrideViewAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.InputMessage;
import com.dortador.share.OnekeyShare;
import com.dortador.share.OnekeyShareTheme;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.dortador.web.GetData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InputMessageActivity extends BaseActivity {

    private ImageView back;

    private TextView title;

    private LinearLayout inputPhoto;

    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /* 用来标识请求裁剪图片后的activity */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    //上传
    private Button goInput;
    private LinearLayout inputCategory;
    private GridView grideList;
    private LinearLayout changeAddress;

    //分类
    private TextView category;

    //地点
    private TextView inAddress;

    //内容
    private EditText content;

    /**
     * Only the category alert is kept here, so that onKeyDown can dismiss it; the photo action
     * sheet is never stored.
     */
    AlertView mAlertView;

    /**
     * Coordinates are kept as strings. initWidget builds them by concatenating app's values with
     * an empty string, and the address picker's reply replaces them with its extras.
     */
    private String longitude;

    private String latitude;

    private String address;

    /**
     * Server code of the chosen category, "1" to "6". It stays null until an item of the category
     * alert is picked.
     */
    private String categoryType;
    /**
     * Gets the Base64 form of every cropped image appended to it; unlike mlistBitmap, it is never
     * cleared.
     */
    List<String> mlist = new ArrayList<>();

    /**
     * Holds at most one bitmap, because each crop result clears it first. Submission checks its
     * size to decide whether a photo was added.
     */
    List<Bitmap> mlistBitmap = new ArrayList<>();

    /**
     * The latest cropped image; this is the image encoded and sent on submit.
     */
    private Bitmap bitmap;

    /* 拍照临时文件的目录和名称 */
    private String localTempImgDir = "message";
    /**
     * Computed once, when the activity object is created. Every camera shot in this instance
     * therefore writes to the same file, and onActivityResult rebuilds the same path to read it
     * back.
     */
    private String localTempImgFileName = System.currentTimeMillis() + "test.png";

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_input_message);
        // Starts from the location app already holds; a reply from the address picker can later
        // replace all three values.
        address = app.getAddress();
        longitude = app.getLongitude() + "";
        latitude = app.getLatitude() + "";

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        grideList = (GridView) findViewById(R.id.grideList);
        changeAddress = (LinearLayout) findViewById(R.id.changeAddress);

        title.setText("路况上报");
        back.setOnClickListener(this);
        inputPhoto = (LinearLayout) findViewById(R.id.inputPhoto);
        inputPhoto.setOnClickListener(this);

        inputCategory = (LinearLayout) findViewById(R.id.inputCategory);
        inputCategory.setOnClickListener(this);

        category = (TextView) findViewById(R.id.category);

        inAddress = (TextView) findViewById(R.id.inAddress);

        goInput = (Button) findViewById(R.id.goInput);
        goInput.setOnClickListener(this);

        content = (EditText) findViewById(R.id.content);

        changeAddress.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.changeAddress:
                // Opens the address picker with type "1". Its reply is handled in onActivityResult
                // by the branch that checks for result code 444.
                Intent it = new Intent(InputMessageActivity.this, ChangeAddressActivity.class);
                it.putExtra("type", "1");
                startActivityForResult(it, 444);
                break;
            case R.id.inputPhoto:
                // Item 0 of the action sheet starts the camera and item 1 opens the gallery;
                // cancel does nothing. Both paths end in crop.
                new AlertView("上传照片", null, "取消", null,
                        new String[]{"拍照", "从相册中选择"},
                        InputMessageActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                cameras();
                                break;
                            case 1:
                                gallery();
                                break;
                        }

                    }
                }).show();
                break;
            case R.id.goInput:
                // The checks run in this order and stop at the first miss: image, category text,
                // description, longitude. Login is checked only after all four pass.
                if (mlistBitmap.size() == 0) {
                    mSVProgressHUD.showInfoWithStatus("请上传图片！");
                } else if (TextUtils.isEmpty(category.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请选择分类！");
                } else if (TextUtils.isEmpty(content.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请添加描述！");
                } else if (TextUtils.isEmpty(longitude)) {
                    mSVProgressHUD.showInfoWithStatus("请选择位置！");
                } else {
                    if (JudgeLogin.JudgeLogin(getApplicationContext())) {
                        //上传图片
                        List<Map<String, String>> mList = StringForList.StringForList1(new Object[]{"type", "file", "filetype", "address", "lng", "lat", "info"},
                                new Object[]{categoryType, Bitmap2StrByBase64(bitmap), "jpg", address, longitude, latitude, content.getText().toString()});
                        // The reply is used on the next line. A null result is reported as a
                        // failed submit, flag "1" opens the success dialog, and any other flag
                        // shows the server's tip. Only bitmap, the latest crop, is sent, as a
                        // quality-40 JPEG in Base64.
                        final InputMessage mInputMessage = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", InputMessage.class, "submitRoadStatus", this, app.getmUserData().getUserid(), mList.get(0));
                        if (mInputMessage == null) {
                            mSVProgressHUD.showInfoWithStatus("提交失败，请稍后再试！");
                        } else if (mInputMessage.getFlag().equals("1")) {
                            dialog(mInputMessage);
                        } else {
                            mSVProgressHUD.showInfoWithStatus(mInputMessage.getTip().toString());
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                    }
                }
                break;
            case R.id.inputCategory:
                // The item order here must match the positions handled in onItemClickListeners,
                // which map each item to its category code.
                mAlertView = new AlertView(null, null, null, null,
                        new String[]{"拥堵", "事故", "施工", "封路", "故障", "随手拍"},
                        InputMessageActivity.this, AlertView.Style.Alert, onItemClickListeners);
                mAlertView.show();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses inAddress, which initWidget binds, so this line stays after super.onCreate. It
        // shows app's address until the picker returns another one.
        inAddress.setText(app.getAddress());
    }

    /**
     * 类别选择
     */
    private OnItemClickListener onItemClickListeners = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            // Position n sets the label in category and the code n+1. For example, position 2
            // gives "施工" and categoryType "3". Any other position leaves both unchanged.
            switch (position) {
                case 0:
                    category.setText("拥堵");
                    categoryType = "1";
                    break;
                case 1:
                    category.setText("事故");
                    categoryType = "2";
                    break;
                case 2:
                    category.setText("施工");
                    categoryType = "3";
                    break;
                case 3:
                    category.setText("封路");
                    categoryType = "4";
                    break;
                case 4:
                    category.setText("故障");
                    categoryType = "5";
                    break;
                case 5:
                    category.setText("随手拍");
                    categoryType = "6";
                    break;
            }
        }
    };


    /**
     * Runs only when external storage is mounted. It creates the message directory if needed and
     * asks the camera app to write the full-size photo to localTempImgFileName there;
     * onActivityResult reads that file back under PHOTO_REQUEST_CAMERA.
     */
    private void cameras() {
        // 激活相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 启动相机程序
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(dir, localTempImgFileName);
                Uri u = Uri.fromFile(file);
                cIntent.putExtra("orientation", 0);
                cIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(cIntent, PHOTO_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Accepts any image type. The chosen item's URI comes back in data under PHOTO_REQUEST_GALLERY
     * and goes straight to crop.
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code first. The result code is not checked for the
        // three photo requests, so each branch guards only what it reads. A null data here skips
        // cropping.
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

                Log.e("===data222====", data + "");
                File file = new File(Environment.getExternalStorageDirectory() + "/"
                        + localTempImgDir + "/" + localTempImgFileName);

                try {
                    // Copies the saved file into the media store to get a content URI for the crop
                    // intent. If that yields nothing, the reply's own URI is used instead.
                    String inserted = MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), null, null);
                    Uri uri = inserted == null ? null : Uri.parse(inserted);
                    if (uri == null) {
                        if (data != null) {
                            // The "data" extra is the camera's small thumbnail. It is inserted
                            // into the media store only when the reply carries no URI of its own.
                            Bitmap b = (Bitmap) data.getExtras().get("data");
                            inserted = data.getData() != null ? data.getData().toString() : MediaStore.Images.Media.insertImage(this.getContentResolver(), b, null, null);
                            uri = inserted == null ? null : Uri.parse(inserted);
                        }
                    }
                    Log.e("===data22====", uri + "");
                    // crop receives whichever URI was found, which is null when every source came
                    // up empty.
                    crop(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // 从剪切图片返回的数据
            try {
                // The crop runs with return-data set, so the cropped bitmap arrives in the "data"
                // extra. A null data throws here, before anything changes, and ends in the catch
                // below.
                bitmap = data.getParcelableExtra("data");
                mlist.add(Bitmap2StrByBase64(bitmap));
                // Clearing first keeps the grid at one picture, the newest crop.
                mlistBitmap.clear();
                mlistBitmap.add(bitmap);
                Log.e("=======", Bitmap2StrByBase64(bitmap));
                // A new adapter is built on every crop instead of updating the old one.
                GrideViewAdapter adapter = new GrideViewAdapter(this, mlistBitmap);
                grideList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 444) {
            address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            inAddress.setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片裁剪的Action
     */
    private void crop(Uri uri) {
        Log.e("=======", uri + "");
        // 图片裁剪开始
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a square crop scaled to 250 by 250 pixels, with return-data set so that the
        // bitmap comes back inside the result intent, not as a file, under PHOTO_REQUEST_CUT.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Returns true only when external storage reports MEDIA_MOUNTED, the same test cameras applies
     * before writing.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * bitmap转字符串
     */
    public String Bitmap2StrByBase64(Bitmap image) {

        // Compresses the image to JPEG at quality 40, then Base64-encodes it; Base64.DEFAULT puts
        // line breaks into long output. The same encoding feeds mlist and the submitted file
        // field. A null image throws at compress.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Shown after a successful submit, and tapping outside only closes it. cancle dismisses the
     * dialog, opens MainActivity with index "1" and finishes this screen. commit leaves the dialog
     * open and starts sharing the report.
     */
    private void dialog(InputMessage mInputMessage) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View actionView = inflater.inflate(
                R.layout.alertext_input, null);
        Button cancle = (Button) actionView.findViewById(R.id.cancle);
        Button commit = (Button) actionView.findViewById(R.id.commit);
        dialog.setContentView(actionView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("index","1");
                Tools.bundle(getApplicationContext(), MainActivity.class, bundle);
                finish();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(InputMessageActivity.this, null, false, mInputMessage);
            }
        });
    }

    /**
     * 返回键先关闭弹出的选择框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the category alert first and returns false instead of passing the key on. If
        // no alert is showing, or the key event is a repeat, the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 分享接口
    public static void showShare(Context context, String platformToShare, boolean showContentEdit, InputMessage mInputMessage) {
        // silent is the inverse of showContentEdit, and a null platformToShare leaves the platform
        // unset. The share URL in mInputMessage's data becomes the title link, the url and the
        // site URL, so mInputMessage must carry data, as the successful reply passed by dialog
        // does.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("实时路况" + " - " + "示例平台");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(mInputMessage.getData().getShareurl());
        // text是分享文本
        oks.setText("示例平台");
        oks.setImageUrl("http://203.0.113.10:8678/Public/images/512logo.png");
        oks.setUrl(mInputMessage.getData().getShareurl());
        // comment是我对这条分享的评论
        oks.setComment("分享");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(mInputMessage.getData().getShareurl());
        // venueName是分享社区名称
        oks.setVenueName("ShareSDK");
        // venueDescription是分享社区描述
        oks.setVenueDescription("This is a beautiful place!");
        // 启动分享GUI
        oks.show(context);
    }
}
