/*
 * Builds a merchant home screen with four parts: an auto-advancing ad carousel, a paged grid menu,
 * a featured merchant card with three small merchant icons, and an endlessly scrolling merchant
 * list with hot, near and coupon tabs. loadData wires the views and starts several request chains.
 * Cached ads are shown first and replaced only if the server list differs. The menu entries come
 * from two requests in a row and are then split into grid pages. Hot merchants are fetched first
 * and then the sorted list, and the first list response also fills the featured card. The carousel
 * advances by a runnable that reposts itself on the static handler every 6000 ms while the static
 * isStart flag is set. Visibility, lifecycle and page-drag callbacks set and clear that flag.
 */
package com.prinetra.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.SJ_DatilInfo_Activity;
import com.prinetra.activity.Sj_Meua_ListActivity;
import com.prinetra.activity.Watch_NewsActivity;
import com.prinetra.activity.WebActivity;
import com.prinetra.adapter.MyFragemtAdapter;
import com.prinetra.adapter.SJ_ListAdapeter;
import com.prinetra.adapter.ViewPage_Meua_Adapter;
import com.prinetra.custom.MyList;
import com.prinetra.custom.MyScrollView;
import com.prinetra.custom.ViewpagerView;
import com.prinetra.entity.AdBean;
import com.prinetra.entity.AllNearSjBean;
import com.prinetra.entity.AllNearSjBean.DataBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.newsMeuaList;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.FixedSpeedScroller;
import com.prinetra.tools.InputUtil;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.OutputUtil;
import com.prinetra.tools.PicassoRoundTrans;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-to-refresh, tab clicks and carousel page events itself. It shares the pager,
 * handler, isStart and pos statically, so every instance of the class uses the same carousel pager
 * and handler.
 */
@Deprecated
@SuppressLint("HandlerLeak")
public class TestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickListener,
		OnPageChangeListener {
	private SwipeRefreshLayout swipeLayout;
	/**
	 * One-based page number sent to both merchant requests. Scrolling to the bottom increments it,
	 * and tab switches and refresh reset it to 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	private Gson gson;
	private AppActionImpl app;
	private MyList my_listview;
	/**
	 * Stops overlapping pull-to-refresh runs. onRefresh clears it 2000 ms after it starts.
	 */
	private boolean isRefresh = false;
	/**
	 * Stops repeated next-page requests while the user keeps scrolling at the bottom. getAllSJData
	 * sets it, and its success listener clears it 1500 ms after the response arrives.
	 */
	private boolean isLoad = false;
	private SJ_ListAdapeter adapter;
	private TextView tx_sjtitle, tx_hot, locat_long;
	private ImageView img_1, img_2, img_3;
	private LinearLayout lin_roll, lin_sj_list;
	private MyScrollView scroll_view;
	/**
	 * Rows currently in the list adapter, in adapter order. The item-click handler looks up the
	 * merchant id by click position in this list.
	 */
	private List<AllNearSjBean.DataBean> dataList = new ArrayList<>();
	/**
	 * Source for the featured card and the three small icons: hot merchants first, followed by the
	 * first near-page items that setSjView appends.
	 */
	private List<AllNearSjBean.DataBean> AlldataList = new ArrayList<>();
	private LinearLayout lin_yj_sj;
	private TextView tx_sj_coupon, tx_sj_locat, tx_sj_hot;
	private LinearLayout lin_new_roll;
	private TextView tx_sj_hot1, tx_sj_locat1, tx_sj_locat11, tx_sj_coupon1;

	/**
	 * The two sets of hot, near and coupon tab labels. initView and initViewTag highlight the
	 * clicked tab in each set, so both sets always show the same selection.
	 */
	private List<TextView> viewList = new ArrayList<>();
	private List<TextView> viewList1 = new ArrayList<>();
	/**
	 * Sort key sent to nearTrader. onClick sets it to "hot", "near" or "coupon".
	 */
	private String type = "hot";

	private ImageView img_icon1, img_icon2, img_icon3;
	private TextView tx_sjname1, tx_sjname2, tx_sjname3;
	private UserConfig userConfig;
	/**
	 * Menu entries in grid order. The first two are id-only placeholders "ChouJ" and "NewS", then
	 * "SJ_MEUA" category entries, then nav entries parsed by Gson.
	 */
	private List<newsMeuaList> newsDataList = new ArrayList<>();
	private List<newsMeuaList> sublist = new ArrayList<>();
	private ViewpagerView viewpagemeua;
	/**
	 * Static so the static MyAdThread can read it. The carousel runnable advances only while it is
	 * true.
	 */
	private static boolean isStart = false;

	@Override
	public void initVariables() {
	}

	/**
	 * Only inflates the layout and creates the request helper, Gson and the user config. View
	 * lookups wait for loadData, which uses these objects.
	 */
	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.testfragment, null);
		app = new AppActionImpl(getActivity());
		gson = new Gson();
		userConfig = UserConfig.instance();
		return view;
	}

	/**
	 * Pauses and resumes the carousel as the fragment is shown or hidden inside a parent pager.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	/**
	 * goRun marks that a post chain is already pending, so a second onVisible does not start a
	 * second chain. Two chains would make the carousel advance twice per interval.
	 */
	protected void onVisible() {
		startRun();
		if (handler != null && viewpagerRunnable != null && !goRun) {
			goRun = true;
			handler.postDelayed(viewpagerRunnable, 6000);
		}
	}

	/**
	 * Clears isStart and removes the pending runnable, so the carousel stops at once rather than
	 * after its next turn.
	 */
	protected void onInvisible() {
		stopRun();
		goRun = false;
		if (handler != null && viewpagerRunnable != null) {
			handler.removeCallbacks(viewpagerRunnable);
		}
	}

	/**
	 * Finds the views, attaches the listeners and seeds the menu, then starts the cache read and
	 * three server chains. The views must all be assigned before those calls, because their
	 * callbacks write to the views.
	 */
	@Override
	public void loadData(View view) {
		my_listview = (MyList) view.findViewById(R.id.my_Listview);
		my_listview.setFocusable(false);
		adapter = new SJ_ListAdapeter(getActivity());
		my_listview.setAdapter(adapter);
		my_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening a merchant requires login. Otherwise the user is sent to the login
				// screen with a toast.
				if (!StringUtils.isLogin(getContext())) {
					SkipUtils.goLogin(getContext());
					Toast.makeText(getContext(), "请先去登陆", Toast.LENGTH_SHORT).show();
				} else {
					if (dataList.size() > 0) {
						// The try turns any failure in the position lookup or the activity start
						// into a retry toast.
						try {
							String SjId = dataList.get(position).getId();
							startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", SjId));
						} catch (Exception e) {
							Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
		swipeLayout.setDistanceToTriggerSync(300);
		if (newsDataList == null)
			newsDataList = new ArrayList<>();
		// Seeds the two fixed menu entries ahead of any server entries. Sj_MeuaAdapter recognises
		// them only by their id together with grid position 0 or 1.
		for (int i = 0; i < 2; i++) {
			newsMeuaList item = new newsMeuaList();
			if (i == 0) {
				item.setId("ChouJ");
			} else {
				item.setId("NewS");
			}
			newsDataList.add(item);
		}
		viewpagemeua = (ViewpagerView) view.findViewById(R.id.viewpagemeua);
		scroll_view = (MyScrollView) view.findViewById(R.id.scroll_view);
		LinearLayout Line_top_tag = (LinearLayout) view.findViewById(R.id.Line_top_tag);
		scroll_view.setV1(Line_top_tag);
		scroll_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				// Loads the next page when the bottom is reached. For example, with content height
				// 2400, view height 1800 and scrollY 600, the test 2400 <= 2400 holds and page 2
				// is requested. isLoad keeps later move events from sending duplicate requests.
				case MotionEvent.ACTION_MOVE:
					if (scroll_view.getScrollY() <= 0) {
					}
					int contentHeight = scroll_view.getChildAt(0).getMeasuredHeight();
					int scrollHeight = scroll_view.getScrollY();
					int height = scroll_view.getHeight();
					// scrolled to the bottom: load the next page
					if (contentHeight <= height + scrollHeight) {
						if (!isLoad) {
							page += 1;
							isLoad = true;
							getAllSJData(type);
						}
					}
					break;
				case MotionEvent.ACTION_UP:

					break;
				}
				// Returning false leaves the event to the scroll view, so normal scrolling still
				// happens.
				return false;
			}
		});
		lin_yj_sj = (LinearLayout) view.findViewById(R.id.lin_yj_sj);
		ad_viewpage = (ViewPager) view.findViewById(R.id.ad_viewpage);
		ad_viewpage.setOnPageChangeListener(this);
		ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
		tx_sj_hot = (TextView) view.findViewById(R.id.tx_sj_hot);
		tx_sj_locat = (TextView) view.findViewById(R.id.tx_sj_locat);
		tx_sj_coupon = (TextView) view.findViewById(R.id.tx_sj_coupon);
		tx_sj_hot1 = (TextView) view.findViewById(R.id.tx_sj_hot1);
		tx_sj_locat1 = (TextView) view.findViewById(R.id.tx_sj_locat1);
		tx_sj_coupon1 = (TextView) view.findViewById(R.id.tx_sj_coupon1);
		img_icon1 = (ImageView) view.findViewById(R.id.img_icon1);
		img_icon2 = (ImageView) view.findViewById(R.id.img_icon2);
		img_icon3 = (ImageView) view.findViewById(R.id.img_icon3);
		tx_sjname1 = (TextView) view.findViewById(R.id.tx_sjname1);
		tx_sjname2 = (TextView) view.findViewById(R.id.tx_sjname2);
		tx_sjname3 = (TextView) view.findViewById(R.id.tx_sjname3);
		lin_sj_list = (LinearLayout) view.findViewById(R.id.lin_sj_list);
		tx_sj_hot1.setOnClickListener(this);
		tx_sj_locat1.setOnClickListener(this);
		tx_sj_coupon1.setOnClickListener(this);
		tx_sj_hot.setOnClickListener(this);
		tx_sj_locat.setOnClickListener(this);
		tx_sj_coupon.setOnClickListener(this);

		viewList.add(tx_sj_hot);
		viewList.add(tx_sj_locat);
		viewList.add(tx_sj_coupon);

		viewList1.add(tx_sj_hot1);
		viewList1.add(tx_sj_locat1);
		viewList1.add(tx_sj_coupon1);

		tx_sjtitle = (TextView) view.findViewById(R.id.tx_Sjtitle);
		tx_hot = (TextView) view.findViewById(R.id.tx_hot);
		locat_long = (TextView) view.findViewById(R.id.locat_long);
		img_1 = (ImageView) view.findViewById(R.id.img_1);
		img_2 = (ImageView) view.findViewById(R.id.img_2);
		img_3 = (ImageView) view.findViewById(R.id.img_3);
		lin_roll = (LinearLayout) view.findViewById(R.id.lin_roll);
		lin_new_roll = (LinearLayout) view.findViewById(R.id.lin_new_roll);

		// The cache is read before the ad request starts. The saved ads then show at once, and
		// inputList is set for resetList to compare against.
		readListFromSDcard();
		getAdFromService();
		getSj_MeuaList();
		gethostJData();
	}

	/**
	 * Ads last read from "TestADlist.out"; resetList compares the server list against them.
	 */
	private List<AdBean> inputList;

	/**
	 * Saves the ad list under the same file name that readListFromSDcard reads.
	 */
	private void writeListIntoSDcard(List<AdBean> list) {
		OutputUtil oputil = null;
		if (oputil == null) {
			oputil = new OutputUtil<List<AdBean>>();
		}
		oputil.writeListIntoSDcard("TestADlist.out", list);
	}

	/**
	 * Binds the carousel from the cached ads only when the file gives a non-empty list.
	 */
	private void readListFromSDcard() {
		InputUtil inputUtil = null;
		if (inputUtil == null) {
			inputUtil = new InputUtil<List<AdBean>>();
		}
		inputList = inputUtil.readListFromSdCard("TestADlist.out");
		if (inputList != null && inputList.size() > 0) {
			setAd(inputList);
		}
	}

	/**
	 * Decides whether server ads replace the displayed ones. With no cached list it saves and
	 * binds at once. Otherwise it rebinds only when the sizes differ or any index has a different
	 * content or link. Example: three cached ads and three server ads whose second link changed
	 * give isUpAd true, so the list is saved and rebound. Identical lists leave the carousel alone
	 * and avoid resetting it.
	 */
	private void resetList(List<AdBean> list) {
		/**
		 * 轮播对比
		 * */
		boolean isUpAd = false;
		/**
		 * 如果本地不存在List集合,就直接,保存到本地
		 * */
		if (inputList != null && inputList.size() != 0) {
			/**
			 * 如果不为空,判断size() 如果size()相同,遍历对比每一个content
			 */
			if (list.size() == inputList.size()) {
				// Compares item by item at the same index, so a reordered but otherwise equal list
				// still counts as changed.
				for (int i = 0; i < list.size(); i++) {
					/**
					 * 如果存在不相同的,就保存这个集合,跳出
					 */
					if (!list.get(i).content.equals(inputList.get(i).content) || !list.get(i).link.equals(inputList.get(i).link)) {
						isUpAd = true;
						break;
					}
				}
			} else {
				/**
				 * size()与本地List不同时直接保存
				 */
				isUpAd = true;
			}
			/**
			 * 重置广告内容
			 */
			if (isUpAd) {
				/**
				 * 保存到本地
				 */
				writeListIntoSDcard(listAdbean);
				/**
				 * 再设置给ViewPager
				 */
				setAd(list);
			}
		} else {
			/**
			 * 没有本地Data
			 * */
			writeListIntoSDcard(list);
			setAd(list);
		}
	}

	/**
	 * Requests merchant category entries and appends each one with id "SJ_MEUA". getMeuaList is
	 * called after success, after a caught JSON error and after a network error alike. That way
	 * the nav entries are always appended after the categories, and the grid is built once at the
	 * end of the chain.
	 */
	private void getSj_MeuaList() {
		app.GetSj_MeuaList(new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					if (code == ConstantCode.SUCCESSCODE) {
						JSONArray arr = jsonObject.getJSONArray("data");
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jsObject = arr.getJSONObject(i);
								newsMeuaList meua = new newsMeuaList();
								meua.setNav_name(jsObject.getString("name"));
								meua.setNav_icon(jsObject.getString("icon"));
								meua.setId("SJ_MEUA");
								newsDataList.add(meua);
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				getMeuaList();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				getMeuaList();
			}
		});
	}

	/**
	 * Appends nav entries parsed directly by Gson, then builds the grid pages from everything
	 * gathered so far. The error path also builds the pages, so the grid still appears with the
	 * entries already present.
	 */
	private void getMeuaList() {
		app.GetNavList(new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					if (code == ConstantCode.SUCCESSCODE) {
						JSONArray arr = jsonObject.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							JSONObject object = (JSONObject) arr.get(i);
							newsMeuaList meuaList = gson.fromJson(object.toString(), newsMeuaList.class);
							newsDataList.add(meuaList);
						}
					}
					if (newsDataList.size() > 0) {
						setMeuaData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (newsDataList.size() > 0) {
					setMeuaData();
				}
			}
		});

	}

	/**
	 * Splits the menu into grid pages of 10 using integer division. With 7 entries, size is 0 and
	 * one page holds all 7. With 15, the first page holds entries 0–9, the second holds entries
	 * 10–14, and the pager is bound after the second. With exactly 10, the pager is bound at i ==
	 * 0. The i == 1 pass then sets size to 0 and skips, so no empty second page is added.
	 */
	protected void setMeuaData() {
		int size = (int) Math.floor(newsDataList.size() / 10);
		List<View> listView = new ArrayList<>();
		for (int i = 0; i <= size; i++) {
			if (size == 0) {
				// 说明只有一页
				this.sublist = newsDataList.subList(0, newsDataList.size());
			} else {// 说明分页数要大于1
				if (i == 1 && newsDataList.size() == 10) {
					size = 0;
					continue;
				}
				if (i == 0) {
					this.sublist = newsDataList.subList(0, 10);
				} else if (i == 1) {
					this.sublist = newsDataList.subList(10, newsDataList.size());
				}
			}
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
			GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
			Sj_MeuaAdapter adapter = new Sj_MeuaAdapter(getActivity(), sublist);
			gridview_meua.setAdapter(adapter);
			listView.add(view);
			if (i == size || (i == 0 && newsDataList.size() == 10)) {
				ViewPage_Meua_Adapter adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView, i);
				viewpagemeua.setAdapter(adapter_meua);
			}
		}
	}

	/**
	 * Fetches lottery page data and opens it in WebActivity with isCJ set. The query is url +
	 * "?phone=P&balance=B&agent_id=A", built from the response fields. A non-success code shows
	 * the server message, and an empty url opens nothing.
	 */
	private void getAnmiyionLink() {
		app.GetChouJiangLink(new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					String msg = jsonObject.getString("msg");
					if (code == ConstantCode.SUCCESSCODE) {
						JSONObject data = jsonObject.getJSONObject("data");
						String url = data.getString("url");
						String phone = data.getString("phone");
						int balance = data.getInt("balance");
						String agent_id = data.getString("agent_id");
						if (!TextUtils.isEmpty(url)) {
							String urlStr = url + "?phone=" + phone + "&balance=" + balance + "&agent_id=" + agent_id;
							startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", urlStr).putExtra("isCJ", true));
						}
					} else {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});

	}

	/**
	 * Requests hot merchants for the current page, size and the location fields in UserConfig, and
	 * appends them to AlldataList. In every listener path it then calls getAllSJData. Hot items
	 * therefore come before the sorted list's items when setSjView fills the featured card.
	 */
	private void gethostJData() {
		app.hotTrader(page, pageSize, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							int code = jsonObject.getInt("code");
							if (code == ConstantCode.SUCCESSCODE) {
								AllNearSjBean bean = gson.fromJson(jsonObject.toString(), AllNearSjBean.class);
								List<DataBean> data = bean.getData();
								if (data.size() > 0) {
									AlldataList.addAll(data);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						getAllSJData(type);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getAllSJData(type);
					}
				});
	}

	/**
	 * The caller must pass a non-empty list, because item 0 is read unconditionally. Item 0 fills
	 * the featured card with up to three pictures, and items 1 to 3 fill the three small icons.
	 * The small-icon row is shown only when at least two items exist.
	 */
	private void setHotSjData(List<AllNearSjBean.DataBean> data) {
		lin_yj_sj.setVisibility(View.VISIBLE);
		final DataBean bean = data.get(0);
		tx_sjtitle.setText(bean.getNick_name());
		tx_hot.setText("人气 " + bean.getHot());
		locat_long.setText("距离 " + bean.getDistance());
		List<String> img_List = bean.getPic();
		// Only the first three pictures are used. Any beyond index 2 are ignored.
		if (img_List.size() > 0) {
			int size = img_List.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					GlideDoMain.getInstance().loadImage(getActivity(), img_List.get(0), img_1);
				} else if (i == 1) {
					GlideDoMain.getInstance().loadImage(getActivity(), img_List.get(1), img_2);
				} else if (i == 2) {
					GlideDoMain.getInstance().loadImage(getActivity(), img_List.get(2), img_3);
				}
			}
		}
		lin_roll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String SjId = bean.getId();
					startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", SjId));
				} catch (Exception e) {
					Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		int size = data.size();
		if (size >= 2) {
			lin_sj_list.setVisibility(View.VISIBLE);
			final DataBean bean1 = data.get(1);
			if (bean1 != null) {
				tx_sjname1.setText(bean1.getNick_name());
				String img_str = bean1.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					// An empty logo is replaced with a non-empty URL string, so the image loader
					// always receives a value.
					img_str = "http://";
				}
				GlideDoMain.getInstance().loadRoundImage(getActivity(), img_str, img_icon1, 4);
				img_icon1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startAct(bean1.getId());
					}
				});
			}
		} else
			lin_sj_list.setVisibility(View.GONE);
		if (size >= 3) {
			final DataBean bean2 = data.get(2);
			if (bean2 != null) {
				tx_sjname2.setText(bean2.getNick_name());
				String img_str = bean2.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				GlideDoMain.getInstance().loadRoundImage(getActivity(), img_str, img_icon2, 4);
				img_icon2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startAct(bean2.getId());
					}
				});
			}
		}
		if (size >= 4) {
			final DataBean bean3 = data.get(3);
			if (bean3 != null) {
				tx_sjname3.setText(bean3.getNick_name());
				String img_str = bean3.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				GlideDoMain.getInstance().loadRoundImage(getActivity(), img_str, img_icon3, 4);
				img_icon3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startAct(bean3.getId());
					}
				});
			}
		}
	}

	/**
	 * Sets isLoad and requests the current page sorted by type. On page 1, setSjView runs before
	 * the items are appended, so only the first page can feed the featured card. A non-success
	 * code on page 1 calls setSjView with null, so hot items alone can still fill the card.
	 */
	private void getAllSJData(String type) {
		isLoad = true;
		app.nearTrader(page, pageSize, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian, type, "",
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							final int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							if (code == ConstantCode.SUCCESSCODE) {
								AllNearSjBean bean = gson.fromJson(jsonObject.toString(), AllNearSjBean.class);
								List<DataBean> data = bean.getData();
								if (data.size() > 0) {
									if (page == 1) {
										setSjView(data);
										dataList.addAll(data);
										adapter.addList(data);
										adapter.notifyDataSetChanged();
									} else {
										dataList.addAll(data);
										adapter.addList(data);
										adapter.notifyDataSetChanged();
									}
								} else {
									if (page == 1) {
										setSjView(data);
									}
								}
							} else {
								if (page == 1)
									setSjView(null);
								adapter.notifyDataSetChanged();
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The 1500 ms delay keeps one scroll gesture that reaches the bottom from
						// requesting several pages.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								isLoad = false;
							}
						}, 1500);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (page == 1)
							setSjView(null);
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Does anything only on its first call after isFrist becomes true. Example: with 2 hot items
	 * and 10 near items, the card shows hot[0], and the icons show hot[1], near[0] and near[1].
	 * Tab switches do not reset isFrist, so the card stays as it is until a refresh.
	 */
	public void setSjView(List<AllNearSjBean.DataBean> data) {
		if (isFrist) {
			isFrist = false;
			if (data != null)
				AlldataList.addAll(data);
			if (AlldataList.size() > 0) {
				setHotSjData(AlldataList);
			}
		}
	}

	/**
	 * Fills the three small icons from items 0 to 2, rather than 1 to 3, using Picasso with
	 * rounded corners and RGB_565 bitmaps.
	 */
	private void setSjData(List<AllNearSjBean.DataBean> DataList) {
		lin_sj_list.setVisibility(View.VISIBLE);

		if (DataList.size() > 0) {
			int size = DataList.size();
			final DataBean bean1 = DataList.get(0);
			if (bean1 != null) {
				tx_sjname1.setText(bean1.getNick_name());
				String img_str = bean1.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg)
						.error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565).transform(new PicassoRoundTrans(10)).into(img_icon1);
				img_icon1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startAct(bean1.getId());
					}
				});
			}
			if (size >= 2) {
				final DataBean bean2 = DataList.get(1);
				if (bean2 != null) {
					tx_sjname2.setText(bean2.getNick_name());
					String img_str = bean2.getLogo();
					if (TextUtils.isEmpty(img_str)) {
						img_str = "http://";
					}
					Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg)
							.error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565).transform(new PicassoRoundTrans(10)).into(img_icon2);
					img_icon2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startAct(bean2.getId());
						}
					});
				}
			}
			if (size >= 3) {
				final DataBean bean3 = DataList.get(2);
				if (bean3 != null) {
					tx_sjname3.setText(bean3.getNick_name());
					String img_str = bean3.getLogo();
					if (TextUtils.isEmpty(img_str)) {
						img_str = "http://";
					}
					Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg)
							.error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565).transform(new PicassoRoundTrans(10)).into(img_icon3);
					img_icon3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startAct(bean3.getId());
						}
					});
				}
			}
		}
	}

	/**
	 * Opens the merchant detail screen for the id and shows a retry toast if the start fails.
	 */
	private void startAct(String id) {
		try {
			startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", id));
		} catch (Exception e) {
			Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initListener() {
	}

	/**
	 * Created without a looper argument, so it is bound to the looper of the thread that
	 * initialises this class. Message 1 moves the static pager to the page in msg.obj. The same
	 * handler runs the delayed resets and the carousel runnable.
	 */
	@SuppressLint("HandlerLeak")
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int page = (int) msg.obj;
				ad_viewpage.setCurrentItem(page);
				break;
			}
		};
	};
	/**
	 * Lets setSjView run once per refresh cycle. onRefresh sets it back to true.
	 */
	private boolean isFrist = true;

	/**
	 * Without a network connection it only stops the spinner. Otherwise it clears the ads before
	 * refetching them, because getAdFromService appends to listAdbean. It resets the featured
	 * data, the list and the page, reloads hot data, and re-seeds the two fixed menu entries
	 * before refetching the menu. The spinner stops after a fixed 2000 ms, whether or not the
	 * responses have arrived.
	 */
	@Override
	public void onRefresh() {
		if (isRefresh == false) {
			isRefresh = true;
			if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
				swipeLayout.setRefreshing(false);
				isRefresh = false;
			} else {
				listAdbean.clear();
				getAdFromService();
				isFrist = true;
				AlldataList.clear();
				if (adapter != null) {
					dataList.clear();
					adapter.clean();
					adapter.notifyDataSetChanged();
					page = 1;
				}
				gethostJData();
				newsDataList.clear();
				for (int i = 0; i < 2; i++) {
					newsMeuaList item = new newsMeuaList();
					if (i == 0) {
						item.setId("ChouJ");
					} else {
						item.setId("NewS");
					}
					newsDataList.add(item);
				}
				getSj_MeuaList();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeLayout.setRefreshing(false);
						isRefresh = false;
					}
				}, 2000);
			}
		}
	}

	/**
	 * Each pair of tab ids maps to one sort key. Both label sets are highlighted, the list is
	 * emptied and page 1 of the new sort is requested.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tx_sj_coupon:
		case R.id.tx_sj_coupon1:
			initView(tx_sj_coupon);
			initViewTag(tx_sj_coupon1);
			dataList.clear();
			adapter.clean();
			page = 1;
			type = "coupon";
			getAllSJData(type);
			break;
		case R.id.tx_sj_hot:
		case R.id.tx_sj_hot1:
			initView(tx_sj_hot);
			initViewTag(tx_sj_hot1);
			dataList.clear();
			adapter.clean();
			page = 1;
			type = "hot";
			getAllSJData(type);
			break;
		case R.id.tx_sj_locat:
		case R.id.tx_sj_locat1:
			// 按距离
			initView(tx_sj_locat);
			initViewTag(tx_sj_locat1);
			dataList.clear();
			adapter.clean();
			page = 1;
			type = "near";
			getAllSJData(type);
			break;
		}
	}

	/**
	 * Colours the chosen label orange and the others grey. Matching uses equals on the views.
	 */
	private void initView(TextView txView) {
		for (TextView view : viewList) {
			if (txView.equals(view)) {
				view.setTextColor(getResources().getColor(R.color.oriange_));
			} else {
				view.setTextColor(getResources().getColor(R.color.gray_del));
			}
		}
	}

	private void initViewTag(TextView txView) {
		for (TextView view : viewList1) {
			if (txView.equals(view)) {
				view.setTextColor(getResources().getColor(R.color.oriange_));
			} else {
				view.setTextColor(getResources().getColor(R.color.gray_del));
			}
		}
	}

	/**
	 * Reads carousel images from data.pic5 and their links from data.pic5_url, at the same index.
	 * A missing array or a shorter one throws inside getString, and that ad gets a non-empty
	 * placeholder link instead. For example, 3 images and 2 links give a placeholder link for the
	 * third ad. Results accumulate in listAdbean, so callers must clear it first, as onRefresh
	 * does.
	 */
	private void getAdFromService() {
		app.AccountInfo(new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					if (code == ConstantCode.SUCCESSCODE) {
						JSONObject jsonObject = response.getJSONObject("data");
						if (jsonObject.has("pic5")) {
							JSONArray pic5 = jsonObject.getJSONArray("pic5");
							JSONArray url = null;
							if (jsonObject.has("pic5_url")) {
								url = jsonObject.getJSONArray("pic5_url");
							}
							if (pic5 != null && pic5.length() > 0) {
								for (int i = 0; i < pic5.length(); i++) {
									AdBean bean = new AdBean();
									bean.content = pic5.getString(i);
									try {
										bean.link = url.getString(i);
									} catch (Exception e) {
										bean.link = "http://";
									}
									listAdbean.add(bean);
								}
							}
							if (listAdbean.size() > 0) {
								resetList(listAdbean);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * The latest server ad list. onPageSelected uses its size to map positions to dots.
	 */
	private List<AdBean> listAdbean = new ArrayList<>();
	/**
	 * Static so the static handler can drive it. loadData assigns it.
	 */
	private static ViewPager ad_viewpage;
	/**
	 * Counts the fragments built in the current setAd pass. Binding happens when it reaches adNum.
	 */
	private int num;
	private LinearLayout ll_tag;
	private ImageView[] tags;
	private int adNum;
	private MyFragemtAdapter frag_adapter;
	private List<Fragment> FragmentList = new ArrayList<>();
	/**
	 * Monitor object that onThreadWait waits on.
	 */
	private static MyAdThread adThread;

	/**
	 * Resets the counters, fragment list and dots, and clears isStart so the runnable stops
	 * advancing while pages are rebuilt. It then calls getImageView once per ad, and the last call
	 * binds the pager.
	 */
	private void setAd(List<AdBean> listAdbean) {
		num = 0;
		FragmentList.clear();
		ll_tag.removeAllViews();
		isStart = false;
		for (int i = 0; i < listAdbean.size(); i++) {
			getImageView(listAdbean.get(i).content, listAdbean, listAdbean.get(i).link);
		}
	}

	/**
	 * Adds one ImageFragment carrying the image and link URLs. On the call where num equals adNum,
	 * it creates the adapter the first time, or notifies the existing one on later calls. It then
	 * draws one dot per ad, sets isStart, and starts autoplay only for more than one ad. Example:
	 * three ads bind on the third call.
	 */
	private void getImageView(String content, List<AdBean> listAdbean, String link) {
		// 轮播总数
		adNum = listAdbean.size();
		num++;
		ImageFragment fragment = new ImageFragment();
		if (!FragmentList.contains(fragment)) {
			Bundle bundle = new Bundle();
			bundle.putString("img_url", content);
			bundle.putString("link_url", link);
			fragment.setArguments(bundle);
			FragmentList.add(fragment);
		}
		if (num == adNum) {
			if (frag_adapter == null) {
				frag_adapter = new MyFragemtAdapter(getChildFragmentManager(), FragmentList);
				ad_viewpage.setAdapter(frag_adapter);
			} else {
				frag_adapter.notifyDataSetChanged();
			}
			creatTag(adNum);
			isStart = true;
			if (adNum > 1) {
				initRunnable();
			}
		}
	}

	private Runnable viewpagerRunnable;

	/**
	 * Builds the runnable once and posts it after 6000 ms. Later calls do nothing, and resuming
	 * goes through onVisible, which reposts the same runnable.
	 */
	protected void initRunnable() {
		if (viewpagerRunnable == null) {
			viewpagerRunnable = new Runnable() {
				private FixedSpeedScroller scroller;

				@Override
				public void run() {
					if (isStart) {
						// swap in a slower scroller so auto-paging animates smoothly
						try {
							// Replaces the pager's private mScroller by reflection so each auto
							// move takes 800 ms. Any failure is ignored, and the default animation
							// is used instead.
							Field field = ViewPager.class.getDeclaredField("mScroller");
							field.setAccessible(true);
							if (scroller == null) {
								scroller = new FixedSpeedScroller(ad_viewpage.getContext(), new AccelerateInterpolator());
							}
							field.set(ad_viewpage, scroller);
							scroller.setmDuration(800);
						} catch (Exception e) {
						}
						int nowIndex = ad_viewpage.getCurrentItem();
						int count = ad_viewpage.getAdapter().getCount();
						// Wraps to the first page after the last. Example: with count 3 and
						// current item 2, it goes to item 0.
						if (nowIndex + 1 >= count) {
							ad_viewpage.setCurrentItem(0);
						} else {
							ad_viewpage.setCurrentItem(nowIndex + 1);
						}
						// The next turn is only scheduled while isStart is true. Once stopRun
						// clears it, the chain of posts ends at the next run, and onVisible
						// (from onResume or the pager at rest) posts it again.
						if (handler != null) {
							handler.postDelayed(viewpagerRunnable, 6000);
						}
					} else {
						// Recording that no chain is pending lets the next onVisible post a new
						// one.
						goRun = false;
					}
				}
			};
			if (handler != null && viewpagerRunnable != null) {
				goRun = true;
				handler.postDelayed(viewpagerRunnable, 6000);
			}
		}

	}

	/**
	 * While exit is false and MainActivity is still reachable, it posts message 1 with the shared
	 * pos, sleeps 6000 ms and increments pos, when autoplay is on and there is more than one ad.
	 * Otherwise it waits on adThread for up to 6000 ms.
	 */
	public static class MyAdThread extends Thread {
		WeakReference<MainActivity> mThreadActivityRef;
		public volatile boolean exit = false;
		private int size;

		public MyAdThread(int num) {
			size = num;
			mThreadActivityRef = new WeakReference<MainActivity>(MainActivity.instance());
		}

		@Override
		public void run() {
			super.run();
			while (!exit) {
				MainActivity activity = mThreadActivityRef.get();
				if (activity == null) {
					break;
				}
				if (isStart && size > 1) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = pos;
					handler.sendMessage(msg);
					try {
						sleep(6000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					pos++;
				} else {
					onThreadWait();
				}
			}
		}
	}

	/**
	 * Waits on adThread for up to 6000 ms. If adThread is null, synchronized throws a
	 * NullPointerException, which the outer catch prints.
	 */
	private static void onThreadWait() {
		try {
			synchronized (adThread) {
				try {
					adThread.wait(6000);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one 40×40 px dot with 10 px padding per ad. The first dot is selected, matching the
	 * pager starting at page 0.
	 */
	private void creatTag(int size) {
		tags = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView view = new ImageView(getActivity());
			if (i == 0) {
				view.setImageResource(R.drawable.page_point_selected);
			} else {
				view.setImageResource(R.drawable.page_point_normal);
			}
			view.setPadding(10, 10, 10, 10);
			view.setLayoutParams(new LayoutParams(40, 40));
			tags[i] = view;
			ll_tag.addView(view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onVisible();
	}

	/**
	 * Clears only isStart. A post already queued still runs once, sees the flag off and sets goRun
	 * to false.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopRun();
	}

	/**
	 * Last selected carousel position, shared with MyAdThread.
	 */
	private static int pos = 0;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Records the position and highlights dot position % ad count. Example: 3 ads at position 4
	 * selects dot 1. If listAdbean is empty, as it is when only cached ads are bound, the dots are
	 * left unchanged.
	 */
	@Override
	public void onPageSelected(int position) {
		if (tags != null && listAdbean != null) {
			pos = position;
			if (listAdbean.size() == 0) {
				return;
			}
			int currentIndex = position % listAdbean.size();
			for (int i = 0; i < tags.length; i++) {
				if (i == currentIndex) {
					tags[i].setImageResource(R.drawable.page_point_selected);
				} else {
					tags[i].setImageResource(R.drawable.page_point_normal);
				}
			}
		}
	}

	/**
	 * The states 0, 1 and 2 are ViewPager's idle, dragging and settling. A drag pauses autoplay
	 * and coming to rest resumes it, so the user's swipe is not overridden. With a single ad,
	 * nothing changes.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (adNum == 1)
			return;
		if (adNum > 1) {
			switch (state) {
			case 0:
				onVisible();
				break;
			case 1:
				stopRun();
				break;
			case 2:
				stopRun();
				break;
			}
		}
	}

	/**
	 * True while a carousel post is thought to be pending. onVisible posts only when it is false.
	 */
	private boolean goRun = true;

	private void startRun() {
		isStart = true;
	}

	private void stopRun() {
		isStart = false;
	}

	/**
	 * Adapter for one grid page. Positions are relative to the page slice, so the two fixed
	 * entries get their built-in icons and titles only at positions 0 and 1 of the first page.
	 * Every other entry loads its nav_icon and shows its nav_name. Rows reuse their views through
	 * Holder.
	 */
	public class Sj_MeuaAdapter extends BaseAdapter {

		private Context context;
		private List<newsMeuaList> list;
		private TextView tx_title;

		public Sj_MeuaAdapter(Context con, List<newsMeuaList> list) {
			this.context = con;
			this.list = list;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final newsMeuaList bean = list.get(position);
			if (position == 0 && bean.getId().equals("ChouJ")) {
				holder.img.setImageResource(R.drawable.choujiang);
				holder.tx_title.setText("抽大奖");
			} else if (position == 1 && bean.getId().equals("NewS")) {
				holder.img.setImageResource(R.drawable.watch_news);
				holder.tx_title.setText("看新闻");
			} else {
				if (bean != null) {
					String icon = bean.getNav_icon();
					if (!TextUtils.isEmpty(icon)) {
						GlideDoMain.getInstance().loadImage(context, icon, holder.img);
					}
					holder.tx_title.setText(bean.getNav_name());
				}
			}
			// Clicks do nothing without a network connection. The fixed entries open the lottery
			// or the news screen. "SJ_MEUA" entries open the category list with their name as
			// SJ_CODE. Any other entry opens its nav_link in WebActivity when the link is
			// non-empty.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetWorkUtils.isNetWorkAvailable(context)) {
						if (position == 0 && bean.getId().equals("ChouJ")) {
							// 抽奖
							getAnmiyionLink();
						}else
						if (position == 1 && bean.getId().equals("NewS")) {
							// 看新闻
							startActivity(new Intent(context, Watch_NewsActivity.class));
						} else {
							if(bean.getId().equals("SJ_MEUA")){
								context.startActivity(new Intent(context, Sj_Meua_ListActivity.class).putExtra("SJ_CODE", bean.getNav_name()));
							}else{
								try {
									String link = bean.getNav_link();
									if (!TextUtils.isEmpty(link)) {
										startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", link));
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's image and title views so recycled rows skip findViewById.
		 */
		public class Holder {
			public ImageView img;
			public TextView tx_title;
		}
	}
}
