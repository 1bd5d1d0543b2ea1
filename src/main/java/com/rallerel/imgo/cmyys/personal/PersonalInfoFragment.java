/*
 * Shows the signed-in user's avatar, nickname, signature and phone number from
 * ObjectConstants.userInfoToTwo, and lets each row open an edit page. It depends on its host being
 * PersonalCenterActivity. On view creation it registers itself there as the current fragment and
 * sets the title. Taps then ask that activity to switch to the nickname, signature or phone
 * fragment.
 */
package com.rallerel.imgo.cmyys.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

/**
 * 我的 - 个人中心 - 个人资料
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "PersonalInfoFragment";

    private PersonalCenterActivity activity;

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (PersonalCenterActivity) getActivity();
        activity.setCurrentFragment(TAG);
        activity.setTitle("个人中心");

        CommonUserInfoToTwo userInfo = ObjectConstants.userInfoToTwo;
        // With no user loaded, the fields keep their layout defaults, but the rows still respond
        // to taps.
        if (userInfo != null) {
            new ImagePresenter().displayImageWithGlide(activity, userInfo.getFaceImg(), (ImageView) view.findViewById(R.id.img_personal_info_avatar));
            ((TextView) view.findViewById(R.id.tv_personal_info_nickname)).setText(userInfo.getNickName());
            ((TextView) view.findViewById(R.id.tv_personal_info_signature)).setText(userInfo.getPersonalAutograph());
            ((TextView) view.findViewById(R.id.tv_personal_info_phone)).setText(userInfo.getPhoneNumPerson());
        }
        view.findViewById(R.id.layout_personal_info_nickname).setOnClickListener(this);
        view.findViewById(R.id.layout_personal_info_signature).setOnClickListener(this);
        view.findViewById(R.id.layout_personal_info_phone).setOnClickListener(this);
        view.setTag(TAG);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_personal_info_nickname) {
            activity.switchFragment(new ModifyNicknameFragment(), ModifyNicknameFragment.TAG);
        } else if (v.getId() == R.id.layout_personal_info_signature) {
            activity.switchFragment(new ModifySignatureFragment(), ModifySignatureFragment.TAG);
        } else if (v.getId() == R.id.layout_personal_info_phone) {
            // The phone editor comes from ModifyPhoneNumberFragment.getInstance(), while the
            // nickname and signature editors are new fragments on each tap.
            activity.switchFragment(ModifyPhoneNumberFragment.getInstance(), ModifyPhoneNumberFragment.TAG);
        }
    }
}
