/*
 * Binds friend-circle posts: convert fills the author's round avatar, nickname, time text and
 * description from the post's recommend info. It then builds a nested RecyclerView of the post's
 * goods pictures. The goods count picks both the layout manager and the picture item layout.
 * Tapping a picture opens the goods detail screen with that goods' ID.
 */
package com.prinetra.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.entity.RecommendListBean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

public class FriendsCirCleAdapter extends BaseQuickAdapter<RecommendListBean.DataBean.DatalistBean, BaseViewHolder> {
    public FriendsCirCleAdapter(@Nullable List<RecommendListBean.DataBean.DatalistBean> data) {
        super(R.layout.friends_circle_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendListBean.DataBean.DatalistBean item) {
        ImageView mImgIcon = helper.getView(R.id.img_icon);
        GlideDoMain.getInstance().loadCircleImage(mContext, item.getRecommend_info().getIcon(), mImgIcon);
        helper.setText(R.id.tv_nickname, item.getRecommend_info().getNick())
                .setText(R.id.tv_time, item.getRecommend_info().getDt_ago())
                .setText(R.id.tv_content, item.getRecommend_info().getRecommend_desc());

        // A new layout manager and PictureAdapter are created on every bind, so a recycled row
        // does not keep the previous post's pictures.
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerview);
        PictureAdapter pictureAdapter;
        if(item.getGoods_list().size() == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            pictureAdapter = new PictureAdapter(R.layout.picture_one_layout, item.getGoods_list());
            mRecyclerView.setAdapter(pictureAdapter);
        } else if(item.getGoods_list().size() == 2 || item.getGoods_list().size() == 4) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            pictureAdapter = new PictureAdapter(R.layout.picture_four_layout, item.getGoods_list());
            mRecyclerView.setAdapter(pictureAdapter);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            pictureAdapter = new PictureAdapter(R.layout.picture_nine_layout, item.getGoods_list());
            mRecyclerView.setAdapter(pictureAdapter);
        }
        pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into the post's goods list, because the picture adapter
                // was built on that same list. The ID travels in the goodIds extra.
                mContext.startActivity(new Intent(mContext, CommodyDitalActivity.class).putExtra("goodIds", item.getGoods_list().get(position).getID()));
            }
        });
    }
}
