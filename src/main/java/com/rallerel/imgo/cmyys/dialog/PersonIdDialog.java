/*
 * Collects an ID number in two steps inside a centred, fixed-size dialog. The check button
 * validates the input and swaps the input layout for a confirm layout that shows the entered
 * number. Edit swaps back and keeps the text. Submit writes the input into the AddressInfo given
 * by setAddressInfo and hands that object to the listener. The dialog does not close itself on
 * submit.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;

public class PersonIdDialog extends Dialog implements View.OnClickListener {


    private TextView editButton;
    private TextView submitButton;
    private TextView personIdText;
    private TextView checkButton;
    private RelativeLayout inputLayout;
    private RelativeLayout sureLayout;
    private EditText personIdInput;
    private AddressInfo addressInfo;

    private PersonIdSubmitListener listener;
    private Context context;

    public PersonIdDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    private void bindClickListeners() {
        editButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        inputLayout = findViewById(R.id.layout_input);
        personIdInput = findViewById(R.id.edt_address_person_id);
        personIdText = findViewById(R.id.tv_person_id_text);
        sureLayout = findViewById(R.id.layout_sure);
        editButton = findViewById(R.id.tv_person_id_edit);
        submitButton = findViewById(R.id.tv_person_id_submit);
        checkButton = findViewById(R.id.tv_person_id_check);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_id_check:
                // Only the length is checked, and empty input or anything under 18 characters gets
                // a toast. So a 17-character entry is rejected, and one of 18 or more characters
                // moves on to the confirm step.
                if (personIdInput.getText().toString().length() == 0) {
                    Toast.makeText(context, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                } else if (personIdInput.getText().toString().length() < 18) {
                    Toast.makeText(context, "身份证号码不合法，请检查", Toast.LENGTH_SHORT).show();
                } else {
                    inputLayout.setVisibility(View.GONE);
                    sureLayout.setVisibility(View.VISIBLE);
                    personIdText.setText(personIdInput.getText().toString());
                }

                break;
            case R.id.tv_person_id_edit:
                sureLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_person_id_submit:
                // setAddressInfo must have been called before submit. The value is read again from
                // the input field, not from personIdText.
                addressInfo.setPersonID(personIdInput.getText().toString());
                if (listener != null)
                    listener.onSubmit(addressInfo);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_address_person_id);
        // The views are found before the listeners are bound, since bindClickListeners uses those
        // fields.
        initViews();
        bindClickListeners();

        // Width and height pass through ScreenUtil.dip2px as 300 and 267. Taps outside the window
        // are then set not to close the dialog.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtil.dip2px(300.0f);
        layoutParams.height = ScreenUtil.dip2px(267.0f);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    /**
     * This same object is changed in place on submit and then passed back to the listener.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setOnPersonDialogListener(PersonIdSubmitListener listener) {
        this.listener = listener;
    }

    public interface PersonIdSubmitListener {
        void onSubmit(AddressInfo addressInfo);
    }
}
