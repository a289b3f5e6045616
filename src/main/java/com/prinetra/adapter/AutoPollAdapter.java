/*
 * Feeds an endless, looping list of goods cards. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each adapter position onto the data with position modulo the list size, so
 * the items repeat in order. The data list is held by reference, not copied. Card taps are passed
 * to the OnItemClickListener with the wrapped data index, so setItemClickListener must be called
 * before any card can be tapped.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.CommodyList2;
import com.prinetra.tools.DensityUtil;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list, not a copy, so items the caller adds appear on later binds.
     */
    private final List<CommodyList2.DataBean.DatalistBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public AutoPollAdapter(Context mContext, List<CommodyList2.DataBean.DatalistBean> data) {
        mData = data;
        this.mContext = mContext;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public AutoPollAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_layout, parent, false);
        return new AutoPollAdapter.BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AutoPollAdapter.BaseViewHolder holder, final int position) {
        // With an empty list the holder is left untouched, because position % 0 would throw
        // ArithmeticException.
        if (mData.size() == 0) {
            //防止没有数据的时候当前item取余0，而抛出异常
        } else {
            // Wraps the position into the list. For example, with 5 items, adapter position 12
            // binds item 12 % 5 = 2.
            final CommodyList2.DataBean.DatalistBean data = mData.get(position % mData.size());

            // Only adapter position 0 sets these margins: 12dp on the left and 6dp on the right,
            // with 2dp top and bottom. Other positions keep the margins from the layout.
            if (position == 0) {
                setMargins(holder.mCardView,
                        DensityUtil.dip2px(12),
                        DensityUtil.dip2px(2),
                        DensityUtil.dip2px(6),
                        DensityUtil.dip2px(2));
            }

            GlideDoMain.getInstance().loadRoundImage(mContext, data.getPic().startsWith("http") ? data.getPic() : "http:" + data.getPic(), holder.mImgCover);
            if ("1".equals(data.getIsTmall())) {
                holder.mImageTB.setImageResource(R.drawable.tm);
            } else {
                holder.mImageTB.setImageResource(R.drawable.tb);
            }
            holder.mTvName.setText(data.getD_title());
            holder.mTvPrice.setText("¥" + data.getPrice());
            holder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, wrapped again, so the listener
                    // receives a data index. A null listener would throw NullPointerException on
                    // tap.
                    mOnItemClickListener.onItemClick(position % mData.size());

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list practically endless: positions run from 0 to 2147483646
        // and are wrapped by the modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        CardView mCardView;
        ImageView mImgCover;
        ImageView mImageTB;
        TextView mTvName;
        TextView mTvPrice;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.cardview);
            mImgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            mImageTB = (ImageView) itemView.findViewById(R.id.img_small_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Does nothing unless the view's layout params support margins. requestLayout is needed for
     * the new margins to take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Receives an index into the data list, not the raw adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
