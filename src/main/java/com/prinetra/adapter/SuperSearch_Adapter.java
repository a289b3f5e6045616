/*
 * Binds product search results to grid cells inflated from item_grid. Each cell shows an image,
 * title, Tmall or Taobao label with an icon, original price, sales count and an optional coupon
 * amount. addData appends results and setData replaces them. Neither method notifies the view, so
 * the caller must call notifyDataSetChanged. Cells are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.prinetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

public class SuperSearch_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter. Both addData and setData copy elements into it rather than keeping the
	 * caller's list.
	 */
	private List<CommodyList.Data> list = new ArrayList<>();

	public SuperSearch_Adapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends after the current results. A null argument throws.
	 */
	public void addData(List<CommodyList.Data> list) {
		this.list.addAll(list);
	}
	/**
	 * Replaces the shown items with a copy of the passed ones; the caller's list is neither emptied
	 * nor appended to by later addData calls. A null argument throws.
	 */
	public void setData(List<CommodyList.Data> list) {
		this.list.clear();
		this.list.addAll(list);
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
		// The position serves as the id, so ids change when setData replaces the list.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid,null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
			holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
			holder.people = (TextView) convertView.findViewById(R.id.people);
			holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
			holder.news = (TextView) convertView.findViewById(R.id.news);
			holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
			holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry in the list leaves the recycled cell showing whatever it was last bound to.
		CommodyList.Data data = list.get(position);
		if (data!=null){
			String url = data.getPic();
			if (StringUtils.isNotNull(url)) {
				if (!url.startsWith("http")) {
					url = "https:" + url;
				}
			}
			GlideDoMain.getInstance().loadImage(context,url,holder.img);
			holder.tx_title.setText(data.getD_title());
			String isTmall = data.getIsTmall(); // 淘宝 0  天猫 1
			if (StringUtils.isNotNull(isTmall)) {
				// Only the exact string "1" means Tmall. Any other value that passes the check
				// above is labelled and iconed as Taobao.
				if (isTmall.equals("1")) {
					holder.tx_money.setText("天猫价 ");
					holder.img_small_icon.setImageResource(R.drawable.tm);

				} else {
					holder.tx_money.setText("淘宝价 ");
					holder.img_small_icon.setImageResource(R.drawable.tb);
				}
			}

			holder.tx_money_num.setText("¥" + data.getOrg_Price());
			// The sales count is concatenated as is in front of the "人已买" suffix.
			holder.people.setText(data.getSales_num() + " 人已买");

			String quan = data.getQuan_price();
			// The coupon line is shown only for a non-null, non-empty amount, and is hidden
			// otherwise so recycled cells do not keep an old amount.
			if (quan != null && !quan.equals("")) {
				holder.quan_num.setVisibility(View.VISIBLE);
				holder.quan_num.setText("可抵扣 ¥" + data.getQuan_price());
			} else {
				holder.quan_num.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


	/**
	 * Caches the child views of one item_grid cell.
	 */
	public class ViewHolder {
		public ImageView img;       //商品图片
		public TextView tx_title;   //标题
		public TextView tx_money;   //金额
		public TextView people;     // 人数
		public TextView quan_num;   // 优惠券
		public TextView news;       // 说明
		public TextView tx_money_num;
		public ImageView img_small_icon;
	}
}
