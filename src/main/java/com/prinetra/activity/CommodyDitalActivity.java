/*
 * Shows one product's details fetched by id, keeps favourites and view history in lists saved to
 * shared preferences, and sends the user to an external store app or to an in-app web page.
 * initViews reads the goodIds and list extras, starts the detail request, and either reuses the
 * passed recommendation list or requests a new one. Each detail response goes through
 * setDatatoView, which fills the views, replaces goodIds, refreshes the collect state and appends
 * the product to history. onClick handles the back, collect, open-store, exchange and detail-panel
 * actions; the exchange path asks the server for a link and passes it to loadDataFromService.
 * Tapping a recommended item reloads this same screen with the other product.
 */
package com.prinetra.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.GridAdapterTj;
import com.prinetra.custom.LoadingPopWindown;
import com.prinetra.custom.MyGridview;
import com.prinetra.custom.TranslucentScrollView;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.Commody_dital;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.JeterUnitUtils;
import com.prinetra.tools.ListDataSaveUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.SystemBarTintManager;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommodyDitalActivity extends BaseActivity implements
		View.OnClickListener, TranslucentScrollView.OnScrollChangedListener {
	private boolean isShow = false;
	/**
	 * True until the detail web page has been loaded once. It is set back to true when a
	 * recommended item is picked, so the next expand loads the new product's page.
	 */
	private boolean isFrist = true;
	private TranslucentScrollView scrollview;
	private ImageView img_back;
	private MyGridview myGridview;
	private TextView tx_go_TB, tx_more_picture;
	private RelativeLayout rel_go_tb, rel_tikey;
	private TextView tx_tb;
	private RelativeLayout img_collect;
	private LinearLayout lin_listview;
	private TextView tx_quan_num;
	private TextView tx_quan_price;
	private ProgressBar progressBar;
	private TextView quan_number, expiry_date;
	private Dialog dialog;
	private List<Integer> list = new ArrayList<Integer>();

	private WebView webView;
	private ImageView img_big_icon;
	private ImageView img_small_icon;
	private TextView tx_title;
	private TextView tx_pay_money;
	private TextView tx_pople_pay;
	private TextView tx_msg_about;
	private TextView tx_money;
	/**
	 * Set by onScrollChanged: true while the scroll offset is at least 340 dp.
	 */
	private boolean img_small_isShow = false;
	/**
	 * Starts as the intent extra and is replaced by data.getID() on each detail response. It is
	 * the key for the favourite and history maps and the id sent in the link request.
	 */
	private String goodIds;
	private CommodyListTj commodyListTj;
	private boolean isCollect = false;
	private AppActionImpl app;
	private Commody_dital commody_dital;
	private Gson gson;
	private String price;
	private int order;
	private UserConfig config;
	private ImageView img_iscollect;
	private TextView tx_collect;
	private ListDataSaveUtil dataSave;
	/**
	 * Each entry is a single-key map from a product id to its Commody_dital. getStateFromSer reads
	 * this list and collection() edits it.
	 */
	private List<Map<String, Object>> listBeanMap;
	private CommodyDitalActivity instance;
	private TextView tx_after_quan;
	private TextView tx_ord_price;
	private String dg_sm;
	private String dh_ts;
	/**
	 * Holds a URL that initListView passes to webView.loadUrl.
	 */
	private String detailList;// 商品详情
	private RelativeLayout rel_rool;
	private LoadingPopWindown mLoadingPopWindown;

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		setContentView(R.layout.commodital);
		mLoadingPopWindown = new LoadingPopWindown(this);

		scrollview = (TranslucentScrollView) findViewById(R.id.scrollview);
		scrollview.setOnScrollChangedListener(this);
		rel_rool = (RelativeLayout) findViewById(R.id.rel_rool);
		tx_more_picture = (TextView) findViewById(R.id.tx_more_picture);
		tx_more_picture.setOnClickListener(this);
		lin_listview = (LinearLayout) findViewById(R.id.lin_listview);
		webView = (WebView) findViewById(R.id.web);
		myGridview = (MyGridview) findViewById(R.id.myGridview);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		tx_go_TB = (TextView) findViewById(R.id.tx_go_TB);

		tx_tb = (TextView) findViewById(R.id.tx_TB);
		tx_tb.setOnClickListener(this);
		tx_after_quan = (TextView) findViewById(R.id.tx_after_quan);

		img_big_icon = (ImageView) findViewById(R.id.img_big_icon);
		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
		tx_msg_about = (TextView) findViewById(R.id.tx_msg_about);
		tx_money = (TextView) findViewById(R.id.tx_money);
		tx_quan_num = (TextView) findViewById(R.id.tx_quan_num);
		tx_pople_pay = (TextView) findViewById(R.id.tx_pople_pay);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		img_small_icon = (ImageView) findViewById(R.id.img_small_icon);
		// 收藏
		img_collect = (RelativeLayout) findViewById(R.id.img_collect);
		img_collect.setOnClickListener(this);
		img_iscollect = (ImageView) findViewById(R.id.img_iscollect);
		tx_collect = (TextView) findViewById(R.id.tx_collect);

		rel_tikey = (RelativeLayout) findViewById(R.id.rel_tikey);
		rel_tikey.setOnClickListener(this);
		rel_go_tb = (RelativeLayout) findViewById(R.id.rel_go_TB);
		rel_go_tb.setOnClickListener(this);
		quan_number = (TextView) findViewById(R.id.quan_number);
		expiry_date = (TextView) findViewById(R.id.expiry_date);

		tx_ord_price = (TextView) findViewById(R.id.tx_ord_price);
		tx_quan_price = (TextView) findViewById(R.id.tx_quan_price);

		app = new AppActionImpl(this);
		gson = new Gson();
		// 数据持久化

		dataSave = new ListDataSaveUtil(instance, "MySharedPre");
		// Favourites are read once here. collection() changes this same list and writes it back
		// under the same "listMap" key.
		if (dataSave != null) {
			listBeanMap = dataSave.getDataList("listMap");
		}
		// The detail request starts only when an id came in the intent; without one the screen
		// shows only the recommendations.
		goodIds = getIntent().getStringExtra("goodIds");
		commodyListTj = (CommodyListTj) getIntent().getSerializableExtra("list");
		if (null != goodIds) {
			getDataFromService(goodIds);
		}
		// A passed list is reused only when its code equals SUCCESSCODE. A missing or failed list
		// triggers a new request.
		if (commodyListTj == null || commodyListTj.getCode() != ConstantCode.SUCCESSCODE) {
			//获取推荐商品
			getTJDataFromSer();
		} else {
			initGridview(commodyListTj);
		}
	}

	@Override
	protected void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource( R.color.firstcolor);// 通知栏所需颜色
		}
	}

	/**
	 * 获取第一次进行时，推荐商品
	 */
	private void getTJDataFromSer() {
		// On success the JSON is turned back into a string and parsed by Gson. The grid is filled
		// only for a success code; any other response leaves it empty.
		HttpManager.getInstance().tuijGoods(this, 0,
				new ResponseCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						commodyListTj = gson.fromJson(jsonObject.toString(),
								CommodyListTj.class);
						if (commodyListTj.getCode() == ConstantCode.SUCCESSCODE) {
							initGridview(commodyListTj);
						}
					}
				});

	}

	/**
	 * 判断收藏状态
	 */
	private void getStateFromSer() {
		// Gathers every key of every stored map and checks whether the current id is among them.
		// Example: stored [{A:…},{B:…}] gives [A, B], so id B shows the collected state. With no
		// id or no stored list, the icon and label keep their previous state.
		if (!TextUtils.isEmpty(goodIds) && listBeanMap != null) {
			List<String> strList = new ArrayList<String>();
			for (Map<String, Object> map : listBeanMap) {
				for (String key : map.keySet()) {
					strList.add(key);
				}
			}
			if (strList.contains(goodIds)) {
				isCollect = true;
				img_iscollect.setImageResource(R.drawable.collexted);
				tx_collect.setText("已收藏");
			} else {
				isCollect = false;
				img_iscollect.setImageResource(R.drawable.collext);
				tx_collect.setText("收藏");
			}
		}
	}

	private void getDataFromService(String goodsId) {
		// Each successful response replaces commody_dital and redraws the screen. It is called
		// from initViews and from grid item clicks.
		HttpManager.getInstance().getGoodsDetail(this, goodsId,
				new ResponseCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						commody_dital = gson.fromJson(jsonObject.toString(),
								Commody_dital.class);
						setDatatoView(commody_dital);
					}
				});

	}

	@SuppressLint("NewApi")
	protected void setDatatoView(Commody_dital commody_dital2) {
		Commody_dital.Data data = commody_dital2.getData();
		// Nothing is drawn when the response has no data object.
		if (data != null) {
			String url = data.getPic();
			// A value without a scheme, such as one starting with //, gets https: put in front.
			if (!url.startsWith("http")) {
				url = "https:" + url;
			}
			GlideDoMain.getInstance().loadImage(instance, url, img_big_icon);
			tx_title.setText(data.getTitle());
			tx_pay_money.setText(data.getPrice() + " ");
			// The coupon texts change only for a non-empty coupon price. tx_quan_num below is set
			// either way.
			if (!TextUtils.isEmpty(data.getQuan_price())) {
				// 卡劵价格
				tx_money.setText("可抵扣 " + "¥" + data.getQuan_price());
				quan_number.setText(data.getQuan_price() + " 元抵扣券");
			}

			// Replaced by the server's ID, so later collect, history and link actions use the
			// product now shown.
			goodIds = data.getID();
			price = data.getYedh_price();// 需要的积分数量
			dg_sm = data.getDh_sm();// 兑换说明
			dh_ts = data.getDh_ts();// 兑换提示
			tx_quan_num.setText("¥" + data.getQuan_price() + "优惠券");
			order = data.getYedh();// 兑换需要券数量

			expiry_date.setText("有效期至:" + data.getQuan_time());

			tx_pople_pay.setText(data.getSales_num() + " 人已购买");
			// setCollext
			getStateFromSer();

			// Only the exact string "1" picks the alternative labels and icon. Any other value,
			// including null, takes the default branch.
			if ("1".equals(data.getIsTmall())) {
				// 天猫
				tx_go_TB.setText(R.string.go_Tm);
				img_small_icon.setImageResource(R.drawable.tm);
				tx_after_quan.setText("天猫价: ¥ " + data.getOrg_Price());
			} else {
				// 淘宝
				tx_go_TB.setText(R.string.go_Tb);
				img_small_icon.setImageResource(R.drawable.tb);
				tx_after_quan.setText("淘宝价: ¥ " + data.getOrg_Price());
			}
			tx_ord_price.setText("¥ " + data.getOrg_Price());
			tx_quan_price.setText("¥ " + data.getPrice());

			tx_msg_about.setText(data.getIntroduce());
			detailList = data.getDetail();
			// Scrolls back to the top because this same activity shows each product picked from
			// the grid.
			scrollview.scrollTo(0, 0);
			
			// 保存历史记录
			ListDataSaveUtil historyDataSave = new ListDataSaveUtil(instance,
					"MyHistorySharedPre");
			// History is read, changed and written back. The product is appended only when no
			// stored map has its id as a key, so each id is stored at most once. Entries are never
			// removed here.
			List<Map<String, Object>> historyBeanMap = historyDataSave
					.getDataList("listMapHistory");
			List<String> strList = new ArrayList<String>();
			for (Map<String, Object> map : historyBeanMap) {
				for (String key : map.keySet()) {
					strList.add(key);
				}
			}
			if (!strList.contains(goodIds)) {
				if (commody_dital != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(goodIds, commody_dital);
					historyBeanMap.add(map);
					historyDataSave
							.setDataList("listMapHistory", historyBeanMap);
				}
			}
		}

	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		// The dialog buttons arrive here too, because showMyDialog registers this activity as
		// their click listener.
		switch (v.getId()) {
		// 前往淘宝，天猫，查看详情
		case R.id.dialog_cancel:
			dialog.dismiss();
			break;
		case R.id.dialog_ok:
			dialog.dismiss();
			getLinkFromService(goodIds);
			break;

		case R.id.img_back:
			this.finish();
			break;
		case R.id.img_collect:
			// 收藏
			collection();
			break;
		case R.id.rel_go_TB:
			// 前往
			goTb();
			break;
		case R.id.rel_tikey:
		case R.id.tx_TB:
			// Both the exchange row and tx_TB need a login. Without one, the user is sent to the
			// login screen and nothing else runs.
			if (!StringUtils.isLogin(this)) {
				SkipUtils.goLogin(instance);
				Toast.makeText(instance, "请先去登陆", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// isExchangeStatus defaults to 0. A value of 0 requests the link at once; any
				// other value first shows the confirm dialog, whose OK button then requests it.
				int status = (Integer) SPUtils.get(this, "isExchangeStatus", 0);
				if (status == 0) {
					getLinkFromService(goodIds);
				} else {
					// 弹出对话框，看状态
					showMyDialog();
				}
			}
			break;
		// 图文详情
		case R.id.tx_more_picture:
			// Each tap toggles the panel. The web page loads only on the first expand for the
			// current product.
			isShow = !isShow;
			if (isShow) {
				lin_listview.setVisibility(View.VISIBLE);
				if (isFrist) {
					initListView();
				}
			} else {
				lin_listview.setVisibility(View.GONE);
			}
			break;

		}
	}

	private void collection() {
		// Does nothing when no id is known. Removing calls remove on every stored map, so a map
		// that held only this id stays in the list as an empty map; the list is then saved.
		if (!TextUtils.isEmpty(goodIds)) {
			if (isCollect) {
				// 已收藏
				isCollect = false;
				img_iscollect.setImageResource(R.drawable.collext);
				tx_collect.setText("收藏");
				// 删除
				for (Map<String, Object> map : listBeanMap) {
					map.remove(goodIds);
				}
				dataSave.setDataList("listMap", listBeanMap);
				Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();

			} else {
				// 未收藏
				// 持久化
				if (commody_dital != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(goodIds, commody_dital);
					listBeanMap.add(map);
					dataSave.setDataList("listMap", listBeanMap);
					isCollect = true;
					img_iscollect.setImageResource(R.drawable.collexted);
					tx_collect.setText("已收藏");
					Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(instance, "收藏出现异常，请重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void goTb() {
		// A missing response and a null goodsID both give the same empty-link toast.
		if (commody_dital == null
				|| commody_dital.getData().getGoodsID() == null) {
			Toast.makeText(this, "链接为空", Toast.LENGTH_SHORT).show();
		} else {
			startToGoods(commody_dital.getData().getGoodsID());
		}
	}

	private void startToGoods(String goodsId) {
		// The id becomes the id query parameter of the item page URL. If the store app is
		// installed, that page opens in it directly; otherwise QuanLinkActivity shows the same
		// URL, with a title extra.
		if (goodsId != null && goodsId != "" && !TextUtils.isEmpty(goodsId)) {
			boolean taobao = checkPackage(this, "com.taobao.taobao"); // true or false
			String url = "https://item.taobao.com/item.htm?id=" + goodsId;
			if (taobao) {
				goLink(url);
			} else {
				Toast.makeText(this, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url).putExtra("title", "商品详情") );
			}
		}
	}

	private void goLink(String url) {
		// 打开淘宝链接
		Intent intent = new Intent();
		intent.setAction("Android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		// Names one activity inside the store app explicitly, so no chooser is shown.
		intent.setClassName("com.taobao.taobao",
				"com.taobao.tao.detail.activity.DetailActivity");
		startActivity(intent);

	}

	/**
	 * 显示对话框
	 */
	private void showMyDialog() {

		// Each call builds a new dialog and overwrites the dialog field that onClick dismisses.
		// The window content is replaced with the custom layout after show().
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.act_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(layout);
		Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(this);

		TextView dialog_text_msg = (TextView) layout
				.findViewById(R.id.dialog_text_msg);
		dialog_text_msg.setVisibility(View.VISIBLE);
		TextView dialog_text_about = (TextView) layout
				.findViewById(R.id.dialog_text_about);
		TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
		dialog_text.setText("确认兑换");
		dialog_text_about.setText(dg_sm);
		// The literal text "null" is treated the same as an empty hint, which leaves the message
		// blank.
		if (!TextUtils.isEmpty(dh_ts) && !dh_ts.equals("null")) {
			dialog_text_msg.setText(dh_ts);
		} else {
			dialog_text_msg.setText("");
		}

	}

	private void getLinkFromService(String goodId) {
		// The flow goes on only for a success code, a data value that tokenizes to a JSON object,
		// and a url key. An empty url posts message 1 to handler. A non-success code shows msg as
		// a toast. A JSON error is only printed.
		HttpManager.getInstance().getTBQuanLink(this, goodId,
				new ResponseCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							if (code == ConstantCode.SUCCESSCODE) {
								// data is read as a string and tokenized first, so a string or
								// array value is skipped without calling getJSONObject.
								Object obj = new JSONTokener(
										jsonObject.getString("data"))
										.nextValue();
								if (obj instanceof JSONObject) {
									JSONObject object = jsonObject
											.getJSONObject("data");
									if (object.has("url")) {
										String url = object.getString("url");
										if (!TextUtils.isEmpty(url)) {
											loadDataFromService(url);
										} else {
											handler.sendEmptyMessage(1);
										}
									}
								}
							} else {
								ToastUtils.show(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	public static boolean checkPackage(Context context, String packageName) {
		// Null or empty names return false without any lookup. Otherwise, presence is tested by
		// asking PackageManager for the package info, and NameNotFoundException means the package
		// is not installed.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 有淘宝App时用taobao:链接打开，否则在网页中打开
	 * 
	 * @param url
	 */
	protected void loadDataFromService(String url) {
		// Either branch reaches the web fallback or the app only when the url contains a colon. A
		// url without one does nothing.
		boolean taobao = checkPackage(this, "com.taobao.taobao"); // true or false
		if (taobao) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				if(url.contains(":")){
					String[]  str = url.split(":", 2);
					try {
						String url1 = "taobao:" + str[1] ;
						Uri uri = Uri.parse(url1);
						intent.setData(uri);
						startActivity(intent);
					} catch (Exception e) {
						ToastUtils.show("跳转异常");
					}
				}
			} catch (Exception e) {
				ToastUtils.show("跳转异常");
				// 走网页
				if(url.contains(":")){
					String url1 = url;
					String[]  str = url.split(":", 2);
					if(str.length>1){
						url1 = "https:" + str[1] ;
					}
					startActivity(new Intent(this, QuanLinkActivity.class).putExtra(
							"goodsid", url1));
				}
			}
		} else {

			ToastUtils.show("未发现淘宝App,在网页中打开");
			// 走网页
			if(url.contains(":")){
				String url1 = url;
				String[]  str = url.split(":", 2);
				if(str.length>1){
					url1 = "https:" + str[1] ;
				}
				startActivity(new Intent(this, QuanLinkActivity.class).putExtra(
						"goodsid", url1));
			}
		}
	}

	/**
	 * 图文介绍
	 */
	private void initListView() {
		// When detailList is null nothing loads, but isFrist still becomes false. Later expands
		// then show an empty panel until another product is picked.
		if (detailList!=null) {
			webView.getSettings().setJavaScriptEnabled(true);
			
			//如果有webView,则关联
			
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
			webView.loadUrl(detailList);
		}

		isFrist = false;
	}

	private void initGridview(final CommodyListTj commodyListTj) {

		GridAdapterTj adapter = new GridAdapterTj(CommodyDitalActivity.this,
				commodyListTj.getList());
		myGridview.setAdapter(adapter);
		myGridview
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list captured here is the one given to the adapter, so positions
						// match. A pick collapses the detail panel and marks it for reload before
						// requesting the new product into this screen.
						String goodsId = commodyListTj.getList().get(position)
								.getID();
						if (goodsId != null) {
							isFrist = true;
							lin_listview.setVisibility(View.GONE);
							getDataFromService(goodsId);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Swapping in an empty layout detaches the detail views before the base class teardown
		// runs.
		if (listBeanMap != null) {
			listBeanMap.clear();
		}
		setContentView(R.layout.empty_view);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		// The offset t arrives in pixels and is converted to dp. Offsets of 340 dp or more set
		// img_small_isShow, smaller ones clear it. Only the flag changes here; no view is touched.
		if (JeterUnitUtils.px2dip(instance, t) >= 340) {
			if (!img_small_isShow) {
				img_small_isShow = true;
			}
		} else {
			img_small_isShow = false;
		}
	}

	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs the activity,
	 * which is the main thread. Message 1 shows the empty-link toast; message 2 shows msg.obj as
	 * the toast text.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取链接失败
				ToastUtils.show("链接为空");
				break;
			case 2:
				ToastUtils.show((String) msg.obj);
				break;

			}
		};
	};
}
