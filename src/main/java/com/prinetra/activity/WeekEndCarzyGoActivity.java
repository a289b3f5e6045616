/*
 * Hosts a single WeekEndCarzyGoFragment in the fl_fm_content container under a translucent status
 * bar. onCreate passes isHomeEnter as 0 in the fragment's arguments and puts it in place with a
 * committed replace transaction.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.prinetra.R;
import com.prinetra.fragment.WeekEndCarzyGoFragment;

public class WeekEndCarzyGoActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_end_carzy_go);
        StatusBarCompat.setTranslucent(getWindow(),true);
        WeekEndCarzyGoFragment weekEndCarzyGoFragment = new WeekEndCarzyGoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isHomeEnter",0);
        weekEndCarzyGoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fm_content,weekEndCarzyGoFragment).commit();
    }
}
