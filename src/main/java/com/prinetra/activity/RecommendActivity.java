/*
 * Lets the user recommend the app to a friend by SMS. loadData fills the message box with the
 * recommend_info text plus Api.DOWNLOAD. Confirming on the first panel (recommend_1) reveals the
 * second panel (recommend_2), where a phone number is typed in or picked from contacts. The
 * contact pick comes back through onActivityResult into respon, which writes the number into
 * recommend_phone. The final button passes the number and text to the system SMS composer.
 * loadData writes to views found in initViews, so initViews must run first.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.R;
import com.prinetra.net.Api;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    private TextView back_btn;
    private TextView main_title;
    private EditText recommend_phone;
    private EditText recommend_content;
    private TextView recommend_commit;
    private TextView recommend_cancel;
    private LinearLayout recommend_1;
    private LinearLayout recommend_2;
    private TextView recommend_contact;
    private TextView recommend_commit2;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.recommend);
        back_btn = (TextView) getView(R.id.back_btn);
        main_title = (TextView) getView(R.id.main_title);
        recommend_commit = (TextView) getView(R.id.recommend_commit);
        recommend_cancel = (TextView) getView(R.id.recommend_cancel);
        recommend_contact = (TextView) getView(R.id.recommend_contact);
        recommend_commit2 = (TextView) getView(R.id.recommend_commit2);
        recommend_1 = (LinearLayout) getView(R.id.recommend_1);
        recommend_2 = (LinearLayout) getView(R.id.recommend_2);
        recommend_content = (EditText) getView(R.id.recommend_content);
        recommend_phone = (EditText) getView(R.id.recommend_phone);


        // All five clickable views share this activity as their listener, and onClick tells them
        // apart by view ID.
        back_btn.setOnClickListener(this);
        recommend_commit.setOnClickListener(this);
        recommend_cancel.setOnClickListener(this);
        recommend_contact.setOnClickListener(this);
        recommend_commit2.setOnClickListener(this);


    }

    @Override

    public void loadData() {
        main_title.setText("推荐好友");
        // 短信内容：推荐文案加下载地址
        String smsContent = getResources().getString(R.string.recommend_info)
                + Api.DOWNLOAD;
        recommend_content.setText(smsContent);
    }

    ;

    // 请求码与结果码匹配时，取出原始的请求码和结果码再处理返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are two result paths. Request 1000 with result 10001 carries the real codes inside
        // the extras, defaulting to 1000 and 10001. Request 0 with RESULT_OK is the contact pick
        // started in onClick. For example, extras requestCode=0 and resultCode=2 make respon take
        // the direct-number branch.
        if (requestCode
                == 1000
                && resultCode == 10001) {
            int RequestCode = data.getIntExtra("requestCode",
                    1000);
            int ResultCode = data.getIntExtra("resultCode",
                    10001);
            respon(RequestCode, ResultCode, data);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // 通讯录直接返回所选号码的 uri
            respon(requestCode, resultCode, data);
        }
    }

    /**
     * 根据返回的信息判断是否能够拿到数据  刷新ui
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    protected void respon(int requestCode, int resultCode, Intent data) {
        // Result code 2 means the number arrives as a "number" string extra. A null extra leaves
        // the field as it was.
        if (resultCode == 2) {
            // 直接带回了号码
            String number = data.getStringExtra("number");
            if (number != null) {
                recommend_phone.setText(number);
            }
        } else {
            // Only request code 0 is handled here. Any other request code with a result other than
            // 2 changes nothing.
            switch (requestCode) {

                case 0:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A null URI shows a toast saying the device ROM does not support reading
                        // contacts, and leaves the phone field unchanged.
                        if (uri == null) {
                            Log.d("TAG", "uri == null");
                            Toast.makeText(getApplicationContext(), "抱歉！您当前厂家使用的ROM，不支持获取联系人!", Toast.LENGTH_LONG).show();
                        } else {
                            Cursor cursor = getContentResolver().query(uri, null, null, null,
                                    null);
                            // Reads the "number" column of the first row, and an empty cursor
                            // gives null. getColumnIndexOrThrow throws IllegalArgumentException if
                            // the provider has no such column.
                            String number = cursor.moveToFirst() ? cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("number")) : null;
                            if (number == null) {
                                Toast.makeText(getApplicationContext(), "抱歉！该联系人的号码为空!", Toast.LENGTH_LONG).show();
                            }
                            cursor.close();
                            // Runs even when number is null, so an empty pick clears whatever was
                            // in the field.
                            recommend_phone.setText(number);
                        }

                    }
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.recommend_commit:
                // Only swaps the panels; nothing is sent at this step.
                recommend_1.setVisibility(View.GONE);
                recommend_2.setVisibility(View.VISIBLE);
                break;
            case R.id.recommend_cancel:
                finish();
                break;
            case R.id.recommend_contact:
                // 选联系人，号码回到 onActivityResult
                startActivityForResult(new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts/phones")), 0);
                break;
            case R.id.recommend_commit2:
                // The trimmed text goes into "sms_body" and the number into "address", with the
                // MIME type that SMS apps register for. The user still sends the message in that
                // app, and an empty number is passed on as an empty address.
                String smsContent = recommend_content.getText().toString().trim();
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.putExtra("sms_body", smsContent);
                it.putExtra("address", recommend_phone.getText().toString().trim());
                it.setType("vnd.android-dir/mms-sms");
                startActivity(it);
                break;
            default:
                break;
        }

    }


}
