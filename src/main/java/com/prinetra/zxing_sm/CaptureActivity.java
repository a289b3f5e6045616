package com.prinetra.zxing_sm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.R;
import com.prinetra.activity.BaseActivity;

/**
 * Stand-in for the QR scanner of the coupon manager: the camera is a device, so the code is typed
 * here instead of scanned. It goes back to MyCoupon_ManagerActivity as "qr_scan_result" with
 * result code 161, as a scan would.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    private static final int RESULT_CODE_QR_SCAN = 161;

    private TextView back_btn, tx_title, tx_ok;
    private EditText edit_scan_code;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.capture_activity);
    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("扫一扫");
        edit_scan_code = (EditText) findViewById(R.id.edit_scan_code);
        tx_ok = (TextView) findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_ok:
                String code = edit_scan_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入优惠券码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("qr_scan_result", code);
                setResult(RESULT_CODE_QR_SCAN, new Intent().putExtras(bundle));
                finish();
                break;
            default:
                break;
        }
    }
}
