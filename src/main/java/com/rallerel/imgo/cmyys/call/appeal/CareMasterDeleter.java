/*
 * Sends a request to delete a call, with a reason, and reports the outcome through toasts. On the
 * success code it closes the given dialog and tells the FansClubFragment at the entered index to
 * drop the call from its adapter. The response callback and both error callbacks clear
 * LayoutUtil.shopNumTxvContent. The return value only says whether the request was sent.
 */
package com.rallerel.imgo.cmyys.call.appeal;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment2;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;

import java.util.HashMap;

public class CareMasterDeleter {

    public static boolean deleteCareMasterInfo(String callId, String reason, final DialogFragment dialogFragment) {
        // The reason must be non-null. An empty reason shows a toast and returns false without any
        // network call.
        if (reason.equals("")) {
            ToastUtil.show(ImgoApplication.getContext(), "请输入删除理由");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("callId", callId);
        params.put("reason", reason);
        // Posts callId and reason as a JSON map, tagged "MainActivity" for the request queue.
        HttpRequestUtil.postJsonMap("https://fans.example/apiSys/android/star/starFansCircle/deleteCallByAmbassador",
                params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // An empty body skips parsing, and the content reset below still runs.
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto basaDto = JSON.parseObject(response.toString(),
                            MyBaseDto.class);
                    // "00000000" marks success. Both the message and the data are then shown as
                    // separate toasts.
                    if (basaDto.getCode().equals("00000000")) {
                        try {
                            ToastUtil.show(ImgoApplication.getContext(), basaDto.getMessage());
                            ToastUtil.show(ImgoApplication.getContext(), basaDto.getData());
                            dialogFragment.dismiss();
                            // Looks up the fragment by the index stored in FansClubFragment2. A
                            // failed cast or lookup is caught after the dialog has already been
                            // dismissed.
                            FansClubFragment fragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                            fragment.getFansClubAdapter(callId, "delete");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(ImgoApplication.getContext(), basaDto.getMessage());
                    }
                }
                LayoutUtil.shopNumTxvContent = "";
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            @Override
            public void onNetWorkError() {

                super.onNetWorkError();
                LayoutUtil.shopNumTxvContent = "";
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                LayoutUtil.shopNumTxvContent = "";
            }

        }, "MainActivity");
        // True means only that the request was queued, not that the deletion succeeded.
        return true;
    }
}
