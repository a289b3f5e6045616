/*
 * Runs a keyword product search and shows the results in a paged grid. A search tap resets the
 * page and both lists, and getDataSearch then asks HttpManager for page_size items. Each
 * successful response is parsed with Gson and appended both to AllJdBean and to the adapter, so
 * grid positions match list indices. Scroll and touch callbacks together decide when to fetch the
 * next page. Tapping an item opens the detail screen with its SKU id.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.JDGoodsAdapter;
import com.prinetra.entity.JinDMeuaGoodsBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 京东搜索界面
 */
public class JDSearchActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, View.OnTouchListener {
	private JDSearchActivity instance;
	private AppActionImpl app;
	private UserConfig mUserConfig;
	private String text;
	private EditText edit;
	private TextView tx_search_start;
	private ImageView img_back;
	private GridView jd_goods_grid;
	/**
	 * One past the index of the last visible item, updated by onScroll; it equals totalItemCount
	 * when the end of the grid is on screen.
	 */
	private int lastVisibleItem;
	private boolean isLoading;
	private int page = 1;
	private JDGoodsAdapter adapter;
	private int totalItemCount;
	/**
	 * Set by onTouch while the finger has moved more than 30 pixels up from where it went down.
	 */
	private boolean isup;
	private List<JinDMeuaGoodsBean.GoodsDataBean> AllJdBean;
	private Gson gson;
	private int page_size = 14;

	@Override
	public void initViews(Bundle savedInstanceState) {

		instance = this;
		app = new AppActionImpl(instance);
		mUserConfig = UserConfig.instance();
		gson = new Gson();
		setContentView(R.layout.jd_search);
	}

	@Override
	public void loadData() {
		if (AllJdBean == null) {
			AllJdBean = new ArrayList<JinDMeuaGoodsBean.GoodsDataBean>();
		}
		// 搜索关键词的编辑框
		edit = (EditText) findViewById(R.id.edit);
		img_back = (ImageView) findViewById(R.id.img_back);
		// 显示商品
		jd_goods_grid = (GridView) findViewById(R.id.jd_goods_grid);
		tx_search_start = (TextView) findViewById(R.id.tx_search_start);
		tx_search_start.setOnClickListener(this);
		img_back.setOnClickListener(this);
		jd_goods_grid.setOnScrollListener(this);
		jd_goods_grid.setOnTouchListener(this);
		
		adapter = new JDGoodsAdapter(instance);
		jd_goods_grid.setAdapter(adapter);

		jd_goods_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// AllJdBean is appended in the same order as the adapter, so the tapped
					// position indexes it directly; any exception from the lookup is caught and
					// the tap is ignored.
					JinDMeuaGoodsBean.GoodsDataBean bean = AllJdBean.get(position);
					String goodsId = bean.getSkuId();
					if (!TextUtils.isEmpty(goodsId)) {
						startActivity(new Intent(instance,
								CommodyJDDitalActivity.class).putExtra(
								"goodIds", goodsId));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			if (edit != null) {
				hideSoftWorldInput(edit, true);
			}
			finish();
			break;
		case R.id.tx_search_start:
			String edText = edit.getText().toString();
			if (TextUtils.isEmpty(edText)) {
				Toast.makeText(instance, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Repeating the current keyword does nothing, so the same results are not fetched
				// and appended twice.
				if (!edText.equals(text)) {
					hideSoftWorldInput(edit, true);
					text = edText;
					// The page, the adapter and AllJdBean are reset together, so indices stay
					// aligned for the new keyword.
					page = 1;
					adapter.clear();
					AllJdBean.clear();
					getDataSearch(text);
				}
			}
			break;
		}
	}

	/**
	 * 页面数据的获取
	 */
	private void getDataSearch(String text) {
		HttpManager.getInstance().getJdOrPddGoods(this, page, page_size, text,
				"", mUserConfig.isJD,new ResponseCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// Clearing isLoading here lets onScrollStateChanged request another page;
						// an empty page adds nothing and leaves the grid as it was.
						isLoading = false;
						JinDMeuaGoodsBean bean = gson.fromJson(
								jsonObject.toString(), JinDMeuaGoodsBean.class);
						List<JinDMeuaGoodsBean.GoodsDataBean> beanList = bean.getData();
						if (beanList != null && beanList.size() > 0
								&& adapter != null) {
							if (AllJdBean != null)
								AllJdBean.addAll(beanList);
							adapter.addList(beanList);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page when the user drags upward at the end of the list
		if (totalItemCount == lastVisibleItem
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// With 14 items loaded and the last one on screen, both counters are 14; an upward
			// drag starting then fetches page 2, and isLoading blocks further requests until that
			// response arrives.
			if (isup) {
				if (!isLoading) {
					isLoading = true;
					page++;
					getDataSearch(text);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	private float x1, y1;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
			y1 = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float y2 = event.getY();
			// Screen y grows downward, so y1 - y2 > 30 means the finger moved up by more than 30
			// pixels; a smaller move, or any downward move, clears isup.
			if (y1 - y2 > 30) {
				// 向上
				isup = true;
			} else {
				isup = false;
			}

		}
		// Returning false leaves the event to the GridView, so scrolling and item clicks still
		// work.
		return false;
	}
	@Override
	protected void onDestroy() {
		if (AllJdBean != null) {
			AllJdBean.clear();
			AllJdBean = null;
		}
		jd_goods_grid=null;
		setContentView(R.layout.empty_view);
		
		System.gc();
		super.onDestroy();
	}
}
