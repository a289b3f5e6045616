/*
 * Shows the call history of one number, passed in the launching intent as a ContactBean under
 * "mContactBean": its name, its number and its call records in a list. From here the user can dial
 * back through CallManager. The number can also go to the system contacts app, either as a new
 * contact or added to an existing one. The add-contact panel stays visible only when the bean's
 * name equals its number.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.adapter.HistoryDetailAdapter;
import com.prinetra.tools.CallManager;
import com.prinetra.tools.ContactBean;

public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request codes passed to startActivityForResult for the two contact-editing flows.
	 */
	public static final int ADD_NEW_CONTACT = 35;
	public static final int ADD_OLD_CONTACT = 36;

	private TextView back_btn;
	private TextView main_title;
	private TextView detail_name;
	private TextView detail_phone;
	private ImageView detail_logo;
	private ImageView detail_call;
	private ListView detailList;
	private TextView add_new_contact;
	private TextView add_old_contact;
	private RelativeLayout no_contact;
	private ContactBean mContactBean;
	private HistoryDetailAdapter hAdapter;
	
	@Override
	public void initVariables() {
		super.initVariables();
		// The bean is read before any view is filled; loadData skips all binding when it is null.
		mContactBean=(ContactBean) getIntent().getExtras().get("mContactBean");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.history_detail);
		back_btn=(TextView) getView(R.id.back_btn);
		main_title=(TextView) getView(R.id.main_title);
		back_btn.setOnClickListener(this);
		detail_name=(TextView) getView(R.id.detail_name);
		detail_phone=(TextView) getView(R.id.detail_phone);
		detail_logo=(ImageView) getView(R.id.detail_logo);
		detail_call=(ImageView) getView(R.id.detail_call);
		detailList=(ListView) getView(R.id.detailList);
		no_contact=(RelativeLayout) getView(R.id.no_contact);
		add_new_contact=(TextView) getView(R.id.add_new_contact);
		add_old_contact=(TextView) getView(R.id.add_old_contact);
		detail_call.setOnClickListener(this);
		add_new_contact.setOnClickListener(this);
		add_old_contact.setOnClickListener(this);
		
	}

	@Override
	public void loadData() {
		main_title.setText("通话详情");
		if (mContactBean!=null) {
			detail_name.setText(mContactBean.contactName);
			detail_phone.setText(mContactBean.contactNumber);
			hAdapter=new HistoryDetailAdapter(getApplicationContext(), mContactBean.list);
			detailList.setAdapter(hAdapter);
			// A name equal to the number is taken to mean the number is not a saved contact, so
			// the panel offering to save it stays visible; any name that differs from the number
			// hides the panel.
			if (!mContactBean.contactName.equals(mContactBean.contactNumber)) {
				no_contact.setVisibility(View.GONE);
			}
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.detail_call:
				CallManager cManager=new CallManager(HistoryDetailActivity.this);
				cManager.DialBack(mContactBean.contactName, mContactBean.contactNumber);
				break;
			case R.id.add_new_contact:
				//新建联系人的跳转方法
				Intent addIntent = new Intent(Intent.ACTION_INSERT,
						Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
				// Each setType call replaces the one before it, so the intent is sent with the
				// raw-contact directory type; the phone extra prefills the new contact's number.
				addIntent.setType("vnd.android.cursor.dir/person");
				addIntent.setType("vnd.android.cursor.dir/contact");// 联系人的Mime
				addIntent.setType("vnd.android.cursor.dir/raw_contact");// 原始联系人的Mime
				addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mContactBean.contactNumber);
				startActivityForResult(addIntent, ADD_NEW_CONTACT);
				break;
			case R.id.add_old_contact:
				//已本地有联系人添加号码的跳转方法
				Intent oldConstantIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
				oldConstantIntent.setType("vnd.android.cursor.item/contact");
				oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mContactBean.contactNumber);
				// The number is offered with the work phone type.
				oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
				// resolveActivity returns null when no installed app handles this intent; in that
				// case the tap does nothing instead of throwing.
				if (oldConstantIntent.resolveActivity(getPackageManager()) != null) {//判断是否有可处理的界面
					startActivityForResult(oldConstantIntent, ADD_OLD_CONTACT);
				}
				break;
		}
	}

}
