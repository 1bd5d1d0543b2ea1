/*
 * Shows each ReinForceCenterVo as a ListView row with a cropped image, a status label, the prize
 * name, a progress bar and a percentage. getView reuses rows through a ReinForceViewHolder kept in
 * the view's tag. Progress is nowSumCount divided by helpCount. The bar gets the whole percent
 * capped at 100, and the label is rebuilt with BigDecimal to at most two truncated decimals, with
 * trailing zeros dropped. The list reference is shared with the caller and swapped by
 * setReinForceList.
 */
package com.rallerel.imgo.cmyys.adapter.reinforce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.reinforce.ReinForceCenterVo;

import java.math.BigDecimal;
import java.util.List;

public class ReinForceCenterAdapter extends BaseAdapter {

    /**上下文 */
    private Context context;
    /**应援列表 */
    private List<ReinForceCenterVo> reinForceList;
    /**图片加载器 */
    private ImagePresenter imagePresenter;

    private LayoutInflater inflater;
    public ReinForceCenterAdapter(Context context, List<ReinForceCenterVo> reinForceList){
        this.context = context;
        this.reinForceList = reinForceList;
        this.imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reinForceList.size();
    }

    @Override
    public Object getItem(int position) {
        return reinForceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReinForceCenterVo reinForceCenterVo = reinForceList.get(position);
        ReinForceViewHolder reinForceViewHolder = null;
        // A fresh view gets a holder stored in its tag, while a recycled view returns its existing
        // holder, so every field below must be set on each call.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_select_rein_force_center, parent, false);
            reinForceViewHolder = new ReinForceViewHolder(convertView);
            convertView.setTag(reinForceViewHolder);
        }else{
            reinForceViewHolder = (ReinForceViewHolder)convertView.getTag();
        }
        reinForceViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagePresenter.displayImageWithGlide(context, reinForceCenterVo.getAppImg(), reinForceViewHolder.image);
        // Statuses 0, 1 and 2 map to in-progress, warming-up and ended labels; any other value
        // leaves whatever label the reused view last showed.
        if (reinForceCenterVo.getNowStatus() == 0){
            reinForceViewHolder.statusView.setText("进行中");
        }else if (reinForceCenterVo.getNowStatus() == 1){
            reinForceViewHolder.statusView.setText("预热中");
        }else if (reinForceCenterVo.getNowStatus() == 2){
            reinForceViewHolder.statusView.setText("已结束");
        }
        reinForceViewHolder.nameView.setText(reinForceCenterVo.getPrizeName());
        reinForceViewHolder.nameView.setSelected(true);
        float progressNumber = reinForceCenterVo.getNowSumCount();
        int totalMoney = reinForceCenterVo.getHelpCount();
        try {
            // Float division does not throw here: with helpCount 0 the ratio becomes Infinity, or
            // NaN when both are 0, and both fail the under-100 test, so the bar shows 100.
            float needParseFloat = progressNumber / totalMoney;
            Float parseFloatNumber;

            if (Float.valueOf(needParseFloat) * 100 < 100){
                parseFloatNumber = Float.valueOf(needParseFloat) * 100;
            }else{
                parseFloatNumber = 100f;
            }
            // Math.round yields an int, and the string round-trip through Integer.valueOf gives
            // back the same value. Example: 50 of 200 gives 0.25, so the bar is set to 25.
            reinForceViewHolder.progressBar.setProgress(Integer.valueOf(Math.round(parseFloatNumber) + ""));
            // This whole-percent text stays only if the BigDecimal step below throws, as divide
            // does for a zero helpCount; otherwise it is overwritten.
            reinForceViewHolder.percentView.setText(Integer.valueOf(Math.round(Float.valueOf(needParseFloat) * 100)) + "%");

            BigDecimal progressNum = BigDecimal.valueOf(reinForceCenterVo.getNowSumCount());
            BigDecimal totalMoneyNum = BigDecimal.valueOf(reinForceCenterVo.getHelpCount());
            BigDecimal oneHundred = BigDecimal.valueOf(100);
            // Divides at scale 20 with half-up rounding, then scales to percent; 1 of 3 gives text
            // starting with 33.3333.
            String result = progressNum.divide(totalMoneyNum, 20, BigDecimal.ROUND_HALF_UP).multiply(oneHundred).doubleValue() + "";
            String[] numbers = result.split("\\.");
            // Keeps at most two decimal digits by cutting, not rounding: 33.3333 becomes 33.33%,
            // while 50 of 200 gives 25.0 and becomes 25.0%.
            if (numbers[1].length() >= 2){
                reinForceViewHolder.percentView.setText(numbers[0] + "." + numbers[1].substring(0, 2) + "%");
            }else {
                reinForceViewHolder.percentView.setText(numbers[0] + "." + numbers[1] + "%");
            }
            //把尾部的0去掉
            if (reinForceViewHolder.percentView.getText().toString().contains(".0%")){
                // Turns a single zero decimal into a whole number, so 25.0% becomes 25%.
                reinForceViewHolder.percentView.setText(reinForceViewHolder.percentView.getText().toString().replace(".0%", "%"));
            }
            // A two-digit decimal ending in zero loses that zero. For example, a ratio of 0.12105
            // gives 12.10% and then 12.1%, while a plain 0% is left alone.
            if (!reinForceViewHolder.percentView.getText().toString().equals("0%") && reinForceViewHolder.percentView.getText().toString().contains(".") && reinForceViewHolder.percentView.getText().toString().contains("0%")){
                reinForceViewHolder.percentView.setText(reinForceViewHolder.percentView.getText().toString().replace("0%", "%"));
            }
        }catch(Exception exception){
            // Any failure is only logged, and the row is still returned with whatever text was set
            // before it.
            exception.printStackTrace();
        }
        reinForceViewHolder.line.setVisibility(View.GONE);
        return convertView;
    }

    class ReinForceViewHolder{
        private ImageView image;
        private TextView statusView;
        private TextView nameView;
        private View line;
        private ProgressBar progressBar; //进度条
        private TextView percentView;
        public ReinForceViewHolder(View root){
            this.image = (ImageView) root.findViewById(R.id.img_recommand_topic);
            this.statusView = (TextView) root.findViewById(R.id.tv_recommand_topic_good);
            this.nameView = (TextView) root.findViewById(R.id.tv_topic_center_content);
            this.line = root.findViewById(R.id.view_line);
            this.progressBar = (ProgressBar) root.findViewById(R.id.pb_rein_force_process);
            this.percentView = (TextView) root.findViewById(R.id.process_title_rein_force);
        }
    }

    public void setReinForceList(List<ReinForceCenterVo> reinForceList){
        this.reinForceList = reinForceList;
        notifyDataSetChanged();
    }
}
