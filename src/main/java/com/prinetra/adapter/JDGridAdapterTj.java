package com.prinetra.adapter;

import android.content.Context;

import com.prinetra.entity.JinDMeuaGoodsBean;

import java.util.List;

/**
 * The recommended JD or Pinduoduo goods under a detail screen, in the same cells as
 * JDGoodsAdapter.
 */
public class JDGridAdapterTj extends JDGoodsAdapter {

    public JDGridAdapterTj(Context context, List<JinDMeuaGoodsBean.GoodsDataBean> list) {
        super(context);
        addList(list);
    }
}
