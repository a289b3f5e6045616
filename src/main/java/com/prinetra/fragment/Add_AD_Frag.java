/*
 * Shows a menu of seven text rows and opens an editing screen for whichever row is tapped.
 * initViews returns the add_ad layout. loadData finds the seven rows in the view it is given and
 * registers this fragment as the one click listener for all of them, and onClick picks the target
 * from the tapped view's id. Five rows open Add_AD_Activity and differ only in the pair of slot
 * keys they pass. The other two open SetMsgActivity and differ only in a boolean.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.activity.Add_AD_Activity;
import com.prinetra.activity.SetMsgActivity;

public class Add_AD_Frag extends BaseFragment implements View.OnClickListener{
    /**
     * These references are used only to attach listeners; onClick compares view ids and never
     * reads these fields.
     */
    private TextView add_bh_ad,add_jd_ad,add_jty_ad,add_tb_ad,add_find_ad,add_text,add_host_line;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_ad,null);
    }

    @Override
    public void loadData(View view) {
        // Each lookup assumes the id exists in the given view; a missing id yields null here.
        add_bh_ad = (TextView) view.findViewById(R.id.add_bh_ad);
        add_jd_ad = (TextView) view.findViewById(R.id.add_jd_ad);
        add_jty_ad = (TextView) view.findViewById(R.id.add_jty_ad);
        add_tb_ad = (TextView) view.findViewById(R.id.add_tb_ad);
        add_find_ad = (TextView) view.findViewById(R.id.add_find_ad);
        add_text = (TextView) view.findViewById(R.id.add_text);
        add_host_line = (TextView) view.findViewById(R.id.add_host_line);

        add_bh_ad.setOnClickListener(this);
        add_jd_ad.setOnClickListener(this);
        add_jty_ad.setOnClickListener(this);
        add_tb_ad.setOnClickListener(this);
        add_find_ad.setOnClickListener(this);
        add_text.setOnClickListener(this);
        add_host_line.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // One listener serves all seven rows, so the view id is the only thing telling them apart.
        switch (v.getId()){
            case R.id.add_bh_ad://----第1张图----
                // Image slots pass two string extras with the same number. For example, the second
                // row sends add_pic="pic2" and add_pic_url="pic2_url".
                startActivity(new Intent(getActivity(), Add_AD_Activity.class).putExtra("add_pic","pic1")
                        .putExtra("add_pic_url","pic1_url"));
                break;
            case R.id.add_jd_ad://----第2张图----
                startActivity(new Intent(getActivity(), Add_AD_Activity.class).putExtra("add_pic","pic2")
                        .putExtra("add_pic_url","pic2_url"));
                break;
            case R.id.add_jty_ad://----第3张图----
                startActivity(new Intent(getActivity(), Add_AD_Activity.class).putExtra("add_pic","pic3")
                        .putExtra("add_pic_url","pic3_url"));
                break;
            case R.id.add_tb_ad://----第4张图----
                startActivity(new Intent(getActivity(), Add_AD_Activity.class).putExtra("add_pic","pic4")
                        .putExtra("add_pic_url","pic4_url"));
                break;
            case R.id.add_find_ad://----第5张图----
                startActivity(new Intent(getActivity(), Add_AD_Activity.class).putExtra("add_pic","pic5")
                        .putExtra("add_pic_url","pic5_url"));
                break;
            case R.id.add_text://----广告语----
                // Both message rows share SetMsgActivity: isText is true for the slogan row and
                // false for the hotline row below.
                startActivity(new Intent(getActivity(), SetMsgActivity.class).putExtra("isText",true));
                break;
            case R.id.add_host_line://----专属热线----
                startActivity(new Intent(getActivity(), SetMsgActivity.class).putExtra("isText",false));
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
