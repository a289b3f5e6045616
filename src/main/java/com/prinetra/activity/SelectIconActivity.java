/*
 * Lets the user change their avatar and nickname and then save both. Tapping the icon row offers
 * gallery or camera; either image goes to the system crop screen, and the cropped bitmap is shown
 * and saved to a temp file whose path is kept in user_icon. Tapping the name row opens
 * SelectNameActivity, and the returned name is stored in the shared UserConfig. On finish, whether
 * an icon and a nickname are present decides between a multipart upload through UploadUtil, a
 * nickname-only request through HttpManager, or closing at once. Upload callbacks are forwarded as
 * handler messages, and message 888 saves the config, returns result 2 and closes the screen.
 */
package com.prinetra.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.custom.CircleImageView;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.AsyncBitmapLoader;
import com.prinetra.tools.MD5;
import com.prinetra.tools.TUtils;
import com.prinetra.tools.UploadUtil;
import com.prinetra.ui.MMAlert;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectIconActivity extends BaseActivity implements View.OnClickListener, UploadUtil.OnUploadProcessListener {

	/**
	 * Shared user settings singleton. Changes made on this screen stay in memory until message 888
	 * calls saveUserConfig.
	 */
	private UserConfig config;
	private SelectIconActivity instance;
	private TextView finish, back_btn,tx_tel;
	private RelativeLayout rel_icon, rel_name;
	private CircleImageView img_circle;
	private TextView tx_nickname;
	/**
	 * File uri the crop screen is asked to write into. It is set by startPhotoZoom and read back
	 * in the CUT_PIC result when no bitmap comes back in the extras.
	 */
	private Uri cropImageUri;
	/**
	 * Used both for the camera's output file under external /data/ and for the temp copy of the
	 * cropped bitmap.
	 */
	private static final String FILE_NAME = "header.jpg";
	// 请求码：
	private static final int GETICON_CAMERA = 1;
	private static final int GETNAME = 2;
	private static final int GETICON_LOCAL = 3;
	private static final int CUT_PIC = 4;
	private AsyncBitmapLoader bitmaploader;
	/**
	 * Loads stored settings into the shared config so that phone, nickname and icon reads see
	 * saved values.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		config = UserConfig.instance();
		config.getUserConfig(instance);
		bitmaploader=new AsyncBitmapLoader();
		setContentView(R.layout.selceticon);
	}

	@Override
	public void loadData() {
		finish = (TextView)findViewById(R.id.finish);
		finish.setOnClickListener(this);
		back_btn = (TextView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		rel_icon = (RelativeLayout)findViewById(R.id.rel_icon);
		rel_icon.setOnClickListener(this);
		rel_name = (RelativeLayout)findViewById(R.id.rel_name);
		rel_name.setOnClickListener(this);
		img_circle = (CircleImageView)findViewById(R.id.img_circle);
		tx_tel=(TextView) findViewById(R.id.tx_tel);
		tx_nickname=(TextView) findViewById(R.id.tx_nickname);
		tx_tel.setText(config.phone);
		// The literal text "null" is treated like a missing nickname, so the "未设置" placeholder is
		// shown for it too.
		if (config.nickname_l!=null&&!TextUtils.isEmpty(config.nickname_l)&&!config.nickname_l.equals("null")) {
			tx_nickname.setText(config.nickname_l);
		}else{
			tx_nickname.setText("未设置");
		}
		// Only an icon value longer than five characters is fetched. Shorter or null values leave
		// the default image.
		if (config.user_icon_l!=null&&config.user_icon_l.length()>5) {
			bitmaploader.loadBitmap("", getApplicationContext(), img_circle,config.user_icon_l, new AsyncBitmapLoader.ImageCallBack() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					// A null bitmap leaves the view as it was.
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// The branch depends on whether a new icon was cropped (user_icon) and whether a nickname
		// exists, with "null" counting as no nickname.
		case R.id.finish:
			// Nothing to send, so the screen goes straight to the save-and-close message.
			if (TextUtils.isEmpty(user_icon)&&(TextUtils.isEmpty(config.nickname_l)||config.nickname_l.equals("null"))) {
				handler.sendEmptyMessageDelayed(888,200);
			}else if (!TextUtils.isEmpty(user_icon)&&!TextUtils.isEmpty(config.nickname_l)&&!config.nickname_l.equals("null")) {
				config.user_icon_l=user_icon;
				toUploadFile();
			}else if (!TextUtils.isEmpty(user_icon)&&(TextUtils.isEmpty(config.nickname_l)||config.nickname_l.equals("null"))) {
				config.user_icon_l=user_icon;
				config.nickname_l=config.nickname;
				toUploadFile();
			}else if (TextUtils.isEmpty(user_icon)&&(!TextUtils.isEmpty(config.nickname_l)||!config.nickname_l.equals("null"))) {
				LoadHttp(config.nickname_l);
			}
			break;
		case R.id.rel_icon:
			selectImg();
			break;
		case R.id.rel_name:
			// Request code 5 is matched by the literal case 5 in onActivityResult, which reads the
			// edited name from the "data" extra.
			startActivityForResult(new Intent(instance, SelectNameActivity.class).putExtra("name",config.nickname_l), 5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends only the nickname. Only the success callback writes it to config and queues the close,
	 * so otherwise the screen stays open.
	 */
	private void LoadHttp(final String nickname_l) {
		HttpManager.getInstance().uploadUserInfo(getContext(),nickname_l, new ResponseCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject result) {
				config.nickname_l=nickname_l;
				handler.sendEmptyMessageDelayed(888,200);
			}
		});
	}

	/**
	 * Multipart upload of the icon file with the nickname. When called from onClick, user_icon_l
	 * already holds the local path of the cropped image, and "null" becomes an empty string for
	 * both values.
	 */
	private void toUploadFile() {
		String name="";
		if(config.nickname_l!=null&&!config.nickname_l.equals("null")){
			name=config.nickname_l;
		}
		String url="";
		if (config.user_icon_l!=null&&!config.user_icon_l.equals("null")) {
			url=config.user_icon_l;
		}
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", config.phone);
		params.put("agent_id", Configure.agent_id);
		// One timestamp feeds both "t" and the "s" signature, so the two must come from this
		// single value.
		Long t=System.currentTimeMillis();
		params.put("t",String.valueOf(t));
		params.put("s",AppActionImpl.getMD5SignStr(config.phone,"uploadUserInfo",t));
		// A second signature over action name, phone, key and agent id, which does not include the
		// timestamp.
		params.put("sign", MD5.toMD5("uploadUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
		params.put("nickname", name);
		// The file is sent as the "usericon" part. Progress and the result come back through this
		// activity's listener methods.
		uploadUtil.uploadFile(url, "usericon", Api.HEAD+"api/Fx/uploadUserInfo", params);
	}

	/**
	 * Index 0 of camer_item opens the gallery and index 1 the camera; any other index does
	 * nothing, so the array order must match these cases.
	 */
	private void selectImg() {
		MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							getImageFromGallery();
							break;
						case 1:
							getImageFromCamera();
							break;
						default:
							break;
						}
					}
				});
	}

	// 拍照
	protected void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to this fixed path. doChoose reads the same path back
		// when the camera returns no Intent or one without a uri, so both must stay in step.
		File out = new File(Environment.getExternalStorageDirectory() + "/data/", FILE_NAME);
		Uri uri = Uri.fromFile(out);
		// 获取拍照后未压缩的原图片，并保存在uri路径中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// 注意本act的生命周期
		startActivityForResult(intent, GETICON_CAMERA);
	}

	// 从相册选择
	protected void getImageFromGallery() {
		// The picked content uri is resolved to a file path later in originalImage.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, GETICON_LOCAL);
	}

	/**
	 * Results other than RESULT_OK, such as a cancel, skip all handling and go straight to super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GETICON_CAMERA:
				doChoose(false, data);
				break;
			case GETICON_LOCAL:
				doChoose(true, data);
				break;
			// First tries a bitmap in the "data" extra and otherwise loads the file at
			// cropImageUri. Either bitmap is shown and saved as FILE_NAME, and the saved path
			// becomes user_icon.
			case CUT_PIC:
				if (resultCode == RESULT_OK) {
					Bundle extras = data != null ? data.getExtras() : null;
					if (extras != null) {
						img_circle.setImageBitmap(null);
						Bitmap mBitmap = null;
						if (mBitmap != null && !mBitmap.isRecycled()) {
							mBitmap.recycle();
							mBitmap = null;
						}
					mBitmap = extras.getParcelable("data");
					if (mBitmap != null) {
						img_circle.setImageBitmap(mBitmap);
							// The camera copy at external /data/header.jpg is deleted before the
							// crop is saved.
							File file = new File(Environment.getExternalStorageDirectory() + "/data/header.jpg");
							if(file!=null&&file.exists()){
								file.delete();
							}
							user_icon = TUtils.saveTempBitmap(mBitmap, FILE_NAME);
					}else {
						try {
							if (cropImageUri!=null) {
								Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
								img_circle.setImageBitmap(bitmap);
								user_icon = TUtils.saveTempBitmap(bitmap, FILE_NAME);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}else{
					try {
						if (cropImageUri!=null) {
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
							img_circle.setImageBitmap(bitmap);
							user_icon = TUtils.saveTempBitmap(bitmap, FILE_NAME);
						}
					} catch (IOException  e) {
						e.printStackTrace();
					}
				}
			}
				break;
			// Name editor result. An empty name only resets the label and leaves config.nickname_l
			// unchanged.
			case 5:
				String nickname=data.getStringExtra("data");
				if (TextUtils.isEmpty(nickname)) {
					tx_nickname.setText("未设置");
				}else{
					tx_nickname.setText(nickname);
					config.nickname_l=nickname;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * fromGallery is true for a gallery pick and false for the camera.
	 */
	private void doChoose(boolean fromGallery, Intent data) {
		if (fromGallery) {
			originalImage(data);
		} else {
			// When the camera returns a uri, it is handled like a gallery pick.
			if (data != null && data.getData() != null) {// 拍照
				originalImage(data);
			} else {// 没有返回数据时，读取本地保存的照片
				String path = Environment.getExternalStorageDirectory() + "/data/" + FILE_NAME;
				// The suffix runs from the first dot in the path to its end; for example,
				// "/sdcard/data/header.jpg" gives ".jpg".
				String suffix = path.substring(path.indexOf("."), path.length());
				boolean isPic = TUtils.isPic(suffix);
				if (isPic)
					startPhotoZoom(Uri.fromFile(new File(path)));
			}
		}
	}

	/**
	 * Content URIs (those with an authority) are resolved to a file path through the MediaStore
	 * DATA column, while file URIs use their path directly. Cropping only starts when TUtils.isPic
	 * accepts the extension. For example, "/sdcard/DCIM/a.jpg" gives ".jpg". A null or empty cursor,
	 * or a null DATA value, ends silently.
	 */
	private void originalImage(Intent data) {
		Uri uri = data.getData();
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (null == cursor) {
				return;
			}
			String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
			cursor.close();
			if (path == null) {
				return;
			}
			String suffix = path.substring(path.lastIndexOf("."), path.length());
			boolean isPic = TUtils.isPic(suffix);
			// The original content uri, not the resolved path, is handed to the crop screen.
			if (isPic)
				startPhotoZoom(data.getData());
		} else {
			String path = uri.getPath();
			String suffix = path.substring(path.lastIndexOf("."), path.length());
			boolean isPic = TUtils.isPic(suffix);
			if (isPic)
				startPhotoZoom(uri);
		}
	}

	/**
	 * 裁剪图片的方法
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Recreates an empty crop.jpg in the app's external cache so the crop screen has a fresh
		// file to write to. Its uri is kept for the CUT_PIC result.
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
		intent.putExtra("crop", "true");
		// Equal aspect values give a square crop box, which is scaled to a 200 by 200 output.
		intent.putExtra("aspectX", 500);
		intent.putExtra("aspectY", 500);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		// With return-data false, the crop is expected in the EXTRA_OUTPUT file rather than in the
		// Intent, which is why CUT_PIC falls back to cropImageUri.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CUT_PIC);
	}

	/**
	 * Handler message codes: 2 means upload done, while 4 and 5 carry progress; 888 is the
	 * save-and-close message.
	 */
	protected static final int UPLOAD_FILE_DONE= 2;  //上传文件响应
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Local path of the saved cropped icon. It stays null until a crop is saved, and onClick uses
	 * its emptiness to decide whether to upload.
	 */
	private String user_icon;

	/**
	 * Created on the activity's thread, so posted upload callbacks run there. Only
	 * UPLOAD_FILE_DONE and 888 are handled, and progress messages fall to default.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_FILE_DONE:  //可以分别处理不同情况
				String re=(String) msg.obj;
				try {
					// The response body is parsed as JSON. A parse failure is swallowed, so 888 is
					// not queued and the screen stays open.
					JSONObject jo=new JSONObject(re);
					int code=jo.getInt("code");
					String err=jo.getString("msg");
					if (code==ConstantCode.SUCCESSCODE) {
						Toast.makeText(getApplicationContext(),"上传成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(),err, Toast.LENGTH_SHORT).show();
					}
					// After either toast, the save-and-close follows 200 ms later.
					handler.sendEmptyMessageDelayed(888,200);
				} catch (Exception e) {
				}
				break;
			case 888:
				// Persists the config with any icon and nickname set on this screen, then returns
				// result code 2 to the caller.
				config.saveUserConfig(instance);
				setResult(2);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Wraps the server response as UPLOAD_FILE_DONE. responseCode rides in arg1, but the
		// handler reads only obj.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		// Uploaded byte count goes in arg1 and reaches the handler's default branch.
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		// Total file size goes in arg1 and reaches the handler's default branch.
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}
}
