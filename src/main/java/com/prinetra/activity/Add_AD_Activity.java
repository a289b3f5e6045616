/*
 * Lets the user pick or shoot an image, crop it to 16:9, and upload it with a link URL through
 * UploadUtil. When the intent carries imgUrl, the screen opens in edit mode: it loads that image,
 * saves a local copy to icon_ad, and pre-fills the link. Camera and gallery results pass through
 * doChoose and originalImage into the system crop. The crop result sets icon_ad, the local file
 * that is uploaded. Upload progress and completion callbacks are posted to handler, which closes
 * the progress dialog and finishes the screen on a success code.
 */
package com.prinetra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.prinetra.net.ImageLoadUtil;
import com.prinetra.tools.MD5;
import com.prinetra.tools.TUtils;
import com.prinetra.tools.UploadUtil;
import com.prinetra.tools.UploadUtil.OnUploadProcessListener;
import com.prinetra.ui.MMAlert;
import com.prinetra.ui.MMAlert.OnAlertSelectId;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Add_AD_Activity extends BaseActivity implements OnClickListener, OnUploadProcessListener {

	private TextView add_ad_ok, tx_title, tx_update, tx_about;

	private ImageView img_back, icon;

	/**
	 * pic and pic_url come from the intent and are passed to the upload. pic_url is used as the
	 * form key for the link, and icon_ad holds the local path of the image to send.
	 */
	private String imgFileName, pic, pic_url, url, icon_ad;

	private Add_AD_Activity instance;

	private UserConfig userConfig;

	/**
	 * Handler message codes and startActivityForResult request codes share some values (2 and 4).
	 * They never collide, because one keys Message.what and the other keys requestCode.
	 */
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完毕

	private static final int UPLOAD_INIT_PROCESS = 4; // 初始化进度

	private static final int UPLOAD_IN_PROCESS = 5; // 上传中

	private static final int GETICON_CAMERA = 1; // 拍照
	private static final int GETNAME = 2;
	private static final int GETICON_LOCAL = 3; // 本地相册
	private static final int CUT_PIC = 4; // 裁剪
	private static final String FILE_NAME = "myad.jpg";
	private Uri cropImageUri;

	private String imgUrl, imgLink, AdId;

	/**
	 * Set by initImgView when imgUrl is present. It sends OK presses to upLoadParams, which
	 * includes the ad id, instead of toUploadFile.
	 */
	private boolean isEdit = false;

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;

		userConfig = UserConfig.instance();

		pic = getIntent().getStringExtra("add_pic");

		pic_url = getIntent().getStringExtra("add_pic_url");

		imgUrl = getIntent().getStringExtra("imgUrl");

		imgLink = getIntent().getStringExtra("imgLink");

		AdId = getIntent().getStringExtra("ID");

		setContentView(R.layout.add_ad_act);
	}

	@Override
	public void loadData() {

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		icon = (ImageView) findViewById(R.id.icon);
		icon.setOnClickListener(this);

		tx_title = (TextView) findViewById(R.id.tx_title);

		edit_url = (EditText) findViewById(R.id.edit_url);
		edit_url.setText("http://");

		tx_about = (TextView) findViewById(R.id.tx_about);

		add_ad_ok = (TextView) findViewById(R.id.add_ad_ok);
		add_ad_ok.setOnClickListener(this);

		initImgView();

	}

	private void initImgView() {
		if (!TextUtils.isEmpty(imgUrl)) {
			isEdit = true;

			tx_title.setText("编辑图片");
			try {
				final Bitmap bitmap = ImageLoadUtil.decodeBitmap(imgUrl);
				if (bitmap != null) {
					icon.setImageBitmap(bitmap);
					// The bitmap is decoded on the calling thread, but the file is written on a
					// worker thread, so icon_ad is only set once that thread finishes.
					new Thread(new Runnable() {
						@Override
						public void run() {
							icon_ad = saveImage(bitmap);
						}
					}).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(imgLink)) {
			edit_url.setText(imgLink);
			url = imgLink;
		}

	}

	/**
	 * Uses a fixed file name, so each save overwrites the previous copy. The path is returned even
	 * if compressing or writing threw.
	 */
	private String saveImage(Bitmap bitmap) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = "myAdImg.jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.add_ad_ok:
			// The link is read at press time, so edits made after the image was chosen are still
			// sent.
			url = edit_url.getText().toString().trim();
			if (isEdit) {
				upLoadParams(pic, pic_url);
			} else {
				toUploadFile(pic, pic_url);
			}
			break;
		case R.id.icon:
			selectImg();
			break;
		default:
			break;
		}
	}

	/**
	 * Edit request: unlike toUploadFile, it adds the ad id under "id" and does not require icon_ad
	 * to be non-empty first.
	 */
	private void upLoadParams(String pic, String pic_url) {
		TUtils.showProgressDialog("上传中...", instance);
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(instance); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("login_name", userConfig.SJlogin_name);
		params.put("id", AdId);
		params.put(pic_url, url);
		// The signature is MD5 of "uploadAd" + login name + shared key; for login name "abc" the
		// hashed string is "uploadAd" + "abc" + sign_key.
		params.put("sign", MD5.toMD5("uploadAd" + userConfig.SJlogin_name + Configure.sign_key));
		// IsDL picks the agent base URL instead of the normal one; both append the same "uploadAd"
		// action.
		if (userConfig.IsDL) {
			// 代理
			uploadUtil.uploadFile(icon_ad, pic, Api.SJDL_daili + "uploadAd", params);
		} else {
			uploadUtil.uploadFile(icon_ad, pic, Api.SJDL + "uploadAd", params);
		}

	}

	private void toUploadFile(String pic, String pic_url) {
		// A new ad cannot be sent until a cropped image has set icon_ad.
		if (TextUtils.isEmpty(icon_ad)) {
			Toast.makeText(instance, "请先选择要上传的广告图", Toast.LENGTH_SHORT).show();
		} else {
			TUtils.showProgressDialog("上传中...", instance);
			UploadUtil uploadUtil = UploadUtil.getInstance();
			uploadUtil.setOnUploadProcessListener(instance); // 设置监听器监听上传状态
			Map<String, String> params = new HashMap<String, String>();
			params.put("login_name", userConfig.SJlogin_name);
			params.put(pic_url, url);
			params.put("sign", MD5.toMD5("uploadAd" + userConfig.SJlogin_name + Configure.sign_key));
			if (userConfig.IsDL) {
				// 代理
				uploadUtil.uploadFile(icon_ad, pic, Api.SJDL_daili + "uploadAd", params);
			} else {
				uploadUtil.uploadFile(icon_ad, pic, Api.SJDL + "uploadAd", params);
			}
		}
	}

	private EditText edit_url;

	private void selectImg() {
		MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null,
				new OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						// Index 0 is the gallery and 1 the camera, matching the order of the
						// camer_item array.
						switch (whichButton) {
						case 0:
							getImageFromGallery();
							break;
						case 1:
							getImageFromCamera();
							break;
						}
					}
				});
	}

	/**
	 * 相册获取
	 */
	protected void getImageFromGallery() {
		try {
			Intent intent1 = new Intent(Intent.ACTION_PICK);
			intent1.setType("image/*");
			startActivityForResult(intent1, GETICON_LOCAL);
		} catch (Exception e) {
			Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 相机获取
	 */
	protected void getImageFromCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes into this fixed file. doChoose reads the same path back when the
			// result intent carries no data Uri.
			File out = new File(Environment.getExternalStorageDirectory() + "/data/", FILE_NAME);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, GETICON_CAMERA);
		} catch (Exception e) {
			Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	// onActivityResult()是回调函数，实现从start...activity（）打开另一个Activity，操作完后，将结果数据返回到这个函数中来
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 只处理成功返回的结果
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GETICON_CAMERA:
				doChoose(false, data);
				break;
			case GETICON_LOCAL:
				doChoose(true, data);
				break;
			case CUT_PIC:
				// The cropped image is taken from the "data" bitmap in the extras if present;
				// otherwise it is loaded from cropImageUri, where the crop was asked to write it.
				if (resultCode == RESULT_OK) {
					// 裁剪结果写入文件时可能不返回 data
					Bundle extras = data != null ? data.getExtras() : null;
					if (extras != null) {
						icon.setImageBitmap(null);
						Bitmap mBitmap = null;
						if (mBitmap != null && !mBitmap.isRecycled()) {
							mBitmap.recycle();
						}
						mBitmap = extras.getParcelable("data");
						if (mBitmap != null) {
							icon.setImageBitmap(mBitmap);
							tx_about.setVisibility(View.GONE);

							// Deletes the temporary camera capture once a cropped bitmap is in
							// hand.
							File file = new File(Environment.getExternalStorageDirectory() + "/data/" + FILE_NAME);
							if (file != null && file.exists()) {
								file.delete();
							}

							// The cropped bitmap is saved as a temp file whose path becomes the
							// upload source.
							icon_ad = TUtils.saveTempBitmap(mBitmap, "header.jpg");
						} else {
							try {
								if (cropImageUri != null) {

									Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
											cropImageUri);
									icon.setImageBitmap(bitmap);
									icon_ad = TUtils.saveTempBitmap(bitmap, "header.jpg");
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					} else {
						try {
							if (cropImageUri != null) {

								Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
								icon.setImageBitmap(bitmap);
								icon_ad = TUtils.saveTempBitmap(bitmap, "header.jpg");
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doChoose(boolean fromGallery, Intent data) {
		if (fromGallery) {
			originalImage(data);
		} else {
			// A camera result that carries a Uri is handled like a gallery pick.
			if (data != null && data.getData() != null) {
				originalImage(data);
			} else {
				String path = Environment.getExternalStorageDirectory() + "/data/" + FILE_NAME;
				// 图片类型过滤
				String suffix = path.substring(path.indexOf("."), path.length());
				boolean isPic = TUtils.isPic(suffix);
				if (isPic) {
					startPhotoZoom(Uri.fromFile(new File(path)));
				}
			}
		}
	}

	private void originalImage(Intent data) {
		Uri uri = data.getData();
		// A Uri with an authority is treated as a content Uri, and its file path is looked up in
		// the DATA column. Without an authority, the Uri's own path is used directly.
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			// 查询选择图片
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			// 返回 没找到选择图片
			if (null == cursor) {
				return;
			}
			// 光标移动至开头 获取图片路径（空光标或路径为空时不处理）
			String pathImage = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;

			cursor.close();
			if (pathImage == null) {
				return;
			}

			// 图片类型过滤
			String suffix = pathImage.substring(pathImage.lastIndexOf("."), pathImage.length());
			boolean isPic = TUtils.isPic(suffix);
			if (isPic) {
				startPhotoZoom(data.getData());
			}
		} else {
			String path = uri.getPath();
			String suffix = path.substring(path.lastIndexOf("."), path.length());
			// 图片类型过滤
			boolean isPic = TUtils.isPic(suffix);
			if (isPic) {
				startPhotoZoom(uri);
			}
		}
	}

	/**
	 * 调用系统裁剪，结果写入缓存目录的 crop.jpg
	 */
	public void startPhotoZoom(Uri uri) {
		// crop.jpg is deleted and recreated each time, so the crop writes into a fresh file whose
		// Uri is kept in cropImageUri.
		File CropPhoto = new File(getExternalCacheDir(), "crop.jpg");
		try {
			if (CropPhoto.exists()) {
				CropPhoto.delete();
			}
			CropPhoto.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		cropImageUri = Uri.fromFile(CropPhoto);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪

		// 比例
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		// 输出尺寸
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 450);
		intent.putExtra("scale", true);
		// With return-data false, the image goes to cropImageUri, which the CUT_PIC branch reads
		// when no bitmap comes back in the extras.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CUT_PIC);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Upload callbacks only post messages, so dialogs, toasts and finish() run in
		// handleMessage on handler's thread.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread, so handleMessage can touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_FILE_DONE: // 上传完毕
				TUtils.cancelProgressDialog();
				String re = (String) msg.obj;
				try {
					// Expects {"code":...,"msg":...}. A success code shows msg and closes the
					// screen, while any other code only shows msg. Parse errors are swallowed
					// after the dialog has already been cancelled.
					JSONObject jo = new JSONObject(re);
					int code = jo.getInt("code");
					String err = jo.getString("msg");
					if (code == ConstantCode.SUCCESSCODE) {
						Toast.makeText(instance, err, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(instance, err, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
				break;
			case UPLOAD_INIT_PROCESS: // 初始化进度条
				break;
			case UPLOAD_IN_PROCESS: // 上传中
				break;
			default:
				break;
			}
		}
	};

}
