/*
 * An image button that checks the number in a linked AddressText and places a call through
 * CallManager.DialBack. setAddressWidget must be called before the first click. A click runs
 * checks in a fixed order (login, network, empty field, length, first character), and the first
 * one that fails shows a toast and stops. An external listener can replace this handling until
 * resetClickListener restores it.
 */
package com.prinetra.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prinetra.entity.UserConfig;
import com.prinetra.tools.CallManager;
import com.prinetra.tools.NetWorkUtils;

public class CallButton extends ImageView implements View.OnClickListener,
        AddressAware {
    private String phone;
    private String name;
    private AddressText mAddress;

    @Override
    public void setAddressWidget(AddressText addressText) {
        mAddress = addressText;
    }

    public void setExternalClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    public void resetClickListener() {
        this.setOnClickListener(this);
    }

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try
        {
            if (!UserConfig.instance().isLogin)
            {
                Toast.makeText(getContext(), "尚未注册绑定!请先注册绑定之后,再次拨打!", Toast.LENGTH_SHORT).show();
            }
            else if (!NetWorkUtils.isNetWorkAvailable(getContext()))
            {
                Toast.makeText(getContext(), "手机网络不可用,请检查网络设置!!", Toast.LENGTH_SHORT).show();
            }
            else if (mAddress.getText().length() == 0 && !"".equals(phone)&&phone!=null)
            {
                mAddress.getEditableText().insert(0, phone);
                mAddress.setDisplayedName(phone);
            }else if(mAddress.getText().length()<7)
            {
                Toast.makeText(getContext(), "输入的号码格式错误!", Toast.LENGTH_SHORT).show();
            }else if(!mAddress.getText().toString().startsWith("0")
                    &&!mAddress.getText().toString().startsWith("1")
                    &&!mAddress.getText().toString().startsWith("+")
                    &&!mAddress.getText().toString().startsWith("4"))
            {
                Toast.makeText(getContext(), "号码错误,固定电话需添加区号方可拨打,请重新输入!",
                        Toast.LENGTH_SHORT).show();
            }else {
                if (mAddress.getText().length() > 0)
                {
                    phone = mAddress.getText().toString();
                    // The contact name comes from the field's tag, cast to String.
                    name = (String) mAddress.getTag();
                    CallManager call = new CallManager((Activity) getContext());
                    call.DialBack(name, phone);
                }
                // Clearing after a dial means the next tap on the empty field brings back the
                // number just dialed.
                mAddress.setText("");
            }
        } catch (Exception e)
        {
        }
    }
}
