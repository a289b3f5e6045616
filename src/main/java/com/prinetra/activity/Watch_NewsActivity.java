/*
 * Shows news in ten swipeable category pages under a tab strip. onCreate tints the status bar and
 * sets the layout, then loadData fills two parallel lists: titles in list and category codes in
 * codeList, where index i of one matches index i of the other. The pager's adapter makes one
 * News_GuoJiFragment per code and passes the code as the "Code" argument. It reads its tab titles
 * from list, so both lists must keep the same length and order. setTabsValue styles the strip with
 * the display metrics loaded in loadData, and onDestroy empties both lists.
 */
package com.prinetra.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.custom.PagerSlidingTabStrip;
import com.prinetra.fragment.News_GuoJiFragment;
import com.prinetra.tools.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class Watch_NewsActivity extends FragmentActivity implements View.OnClickListener{
	private TextView back_btn;
	private ViewPager news_vp;
	private PagerSlidingTabStrip get_record_tab;
	private DisplayMetrics dm;
	private List<String> list = new ArrayList<String>();;//分类标题
	private List<String> codeList = new ArrayList<String>();//分类代码
	private Watch_NewsActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSystemBar();
		instance=this;
		setContentView(R.layout.act_watch_news);
		loadData();
	}
	private void initSystemBar() {
	        // KITKAT is API level 19, which matches the @TargetApi(19) on setTranslucentStatus, so
	        // that method is called only on devices that have the translucent-status flag.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            setTranslucentStatus(true);
	            SystemBarTintManager tintManager = new SystemBarTintManager(this);
	            tintManager.setStatusBarTintEnabled(true);
	            tintManager.setStatusBarTintResource(R.color.main_app_color);//通知栏所需颜色
	        }
	}
	 @TargetApi(19)
	 private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            // The OR sets only the translucent-status bit, and the AND with its complement
	            // clears only that bit, so the other window flags stay as they were.
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
	/**
	 * loadData( 初始化数据的方法)
	 */
	public void loadData() {
		back_btn= (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add("头条");
		list.add("社会");
		list.add("国内");
		list.add("国际");
		list.add("娱乐");
		list.add("体育");
		list.add("军事");
		list.add("科技");
		list.add("财经");
		list.add("时尚");
		codeList.add("top");
		codeList.add("shehui");;
		codeList.add("guonei");
		codeList.add("guoji");
		codeList.add("yule");
		codeList.add("tiyu");
		codeList.add("junshi");
		codeList.add("keji");
		codeList.add("caijing");
		codeList.add("shishang");
		// dm must be read here, before setTabsValue runs, because every dp and sp size there is
		// converted with it.
		dm = getResources().getDisplayMetrics();
		get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);
		news_vp = (ViewPager) findViewById(R.id.news_vp);
     	// The page count comes from codeList (10 entries) while the titles come from list, so a
     	// code added without a matching title would make getPageTitle throw
     	// IndexOutOfBoundsException.
     	GetRecordsPagerAdapter adapter = new GetRecordsPagerAdapter(getSupportFragmentManager(), codeList);
		news_vp.setAdapter(adapter);
		news_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				
				
			}
		});
		get_record_tab.setViewPager(news_vp);
		setTabsValue();
	}
	private void setTabsValue() {
		get_record_tab.setShouldExpand(true);// 设置整个标题栏是否自动伸缩以便所有项都适应屏幕宽度
		get_record_tab.setDividerColor(Color.TRANSPARENT);// 设置项分隔栏的颜色
		// applyDimension scales by screen density and the int cast truncates. For example, 1 dp at
		// density 2.0 gives 2 px, and at density 1.5 it gives 1.5, cut to 1 px.
		get_record_tab.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));// 设置标题栏底部边框的高度(单位为像素)
		get_record_tab.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));// 设置标题栏底部按钮的高度(单位为像素)
		// Sp units also apply the user's font scale. For example, 15 sp with a scaled density of
		// 3.0 gives 45 px.
		get_record_tab.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, dm));// 设置文本大小(单位为像素)
		get_record_tab.setTextColor(getResources().getColor(R.color.black));// 设置项标题的文本颜色
		get_record_tab.setSelectedTextColor(getResources().getColor(
				R.color.main_app_color));// 设置选中的文本颜色
		get_record_tab
				.setUnderlineColor(getResources().getColor(R.color.white));// 设置标题栏底部边框的颜色
		get_record_tab.setIndicatorColor(getResources().getColor(R.color.black));// 设置标题栏底部按钮的颜色

	}
	public class GetRecordsPagerAdapter extends FragmentStatePagerAdapter{
		
		private List<String> codeStrLists;

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the outer activity's list, so tab i shows entry i of list.
			return list.get(position);
		}
		
		public GetRecordsPagerAdapter(FragmentManager fm,List<String> fragmentLists) {
			super(fm);
			codeStrLists=fragmentLists;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
		    // The pager calls this when it needs a page, and each call builds a new fragment whose
		    // only argument is the category code at that position.
		    String code=codeStrLists.get(position);
		    Bundle bundle = new Bundle();
		    bundle.putString("Code", code);
			News_GuoJiFragment fragment = new News_GuoJiFragment();
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public int getCount() {
			return codeStrLists.size();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		// Both lists are emptied and nulled before super.onDestroy(). getPageTitle reads list, so
		// it must not run after this point.
		if (list!=null) {
			list.clear();
			list=null;
		}
		if (codeList!=null) {
			codeList.clear();
			codeList=null;
		}
		news_vp=null;
		setContentView(R.layout.empty_view);
		System.gc();
		super.onDestroy();
	}
}
