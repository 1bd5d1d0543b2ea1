/*
 * Collects a star's name and a fan name in a centred, fixed-size dialog and hands both to the
 * SubmitClickListener given at construction. The close image dismisses the dialog. The submit text
 * validates the fields and calls the listener, and it leaves the dialog open so the caller decides
 * when to close it.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;

public class SubmitStarDialog extends Dialog implements View.OnClickListener{

    private SubmitClickListener listener;
    private Context context;
    private EditText starNameInput;
    private EditText fansNameInput;
    private ImageView closeButton;
    private TextView submitButton;

    public SubmitStarDialog(@NonNull Context context, SubmitClickListener listener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.listener = listener;
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initViews() {
        starNameInput = findViewById(R.id.edt_submit_star_name);
        fansNameInput = findViewById(R.id.edt_submit_fans_name);
        closeButton = findViewById(R.id.img_submit_close);
        submitButton = findViewById(R.id.tv_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_submit_close:
                dismiss();
                break;
            case R.id.tv_submit:
                // The fields are checked in order, and only the first empty one is reported: with
                // both empty, only the star-name toast shows. The text is passed as typed, so
                // input made only of spaces counts as filled.
                if (starNameInput.getText().toString().length() == 0) {
                    Toast.makeText(context, "请输入明星姓名", Toast.LENGTH_SHORT).show();
                } else if (fansNameInput.getText().toString().length() == 0) {
                    Toast.makeText(context, "请输入粉丝名", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener from the constructor must not be null, since it is called
                    // directly.
                    listener.onSubmitClick(starNameInput.getText().toString(),
                            fansNameInput.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_submit_star);
        // initViews must come before bindClickListeners, which uses the found views. The window
        // size then uses dip2px of 300 and 350.
        initViews();
        bindClickListeners();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtil.dip2px(300.0f);
        layoutParams.height = ScreenUtil.dip2px(350.0f);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public interface SubmitClickListener {
        void onSubmitClick(String starName, String fansName);
    }
}
