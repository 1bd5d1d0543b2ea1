/*
 * Binds exchange records into rows of two kinds. Records with isEntity 1 show the entity layout
 * with the prize name and time. All others show the integral layout with a type label, the prize
 * number and the time. The list is read as given and is replaced as a whole through
 * setExchangeList.
 */
package com.rallerel.imgo.cmyys.adapter.sign;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.vo.sign.ExchangeListInfo;

import java.util.List;

/**
 * @Description : 兑换记录adapter
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.ExchangeRecordViewHolder> {

    //Components
    private Activity activity;

    //Data
    private List<ExchangeListInfo> exchangeList;

    public ExchangeRecordAdapter(Activity activity, List<ExchangeListInfo> exchangeList) {
        this.activity = activity;
        this.exchangeList = exchangeList;
    }

    @Override
    public int getItemCount() {
        // exchangeList must be non-null, since size() is called on it directly.
        return exchangeList.size();
    }

    public void setExchangeList(List<ExchangeListInfo> exchangeList) {
        this.exchangeList = exchangeList;
        // Stores the new list reference and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ExchangeRecordViewHolder holder, int position) {
        ExchangeListInfo exchangeInfo = exchangeList.get(position);
        // Each branch hides the other layout, so a reused row never shows both at once.
        if (exchangeInfo.getIsEntity() == 1) {
            //节目
            holder.integralLayout.setVisibility(View.GONE);
            holder.entityLayout.setVisibility(View.VISIBLE);
            holder.entityProgramNameText.setText("兑换" + exchangeInfo.getPrizeName());
            // createTime is a string holding a long value; Long.parseLong throws
            // NumberFormatException on anything else, before TimeUtil formats it.
            holder.entityTimeText.setText(TimeUtil.formatTime(Long.parseLong(exchangeInfo.getCreateTime())));
        } else {
            //积分 开心币 快乐币
            holder.entityLayout.setVisibility(View.GONE);
            holder.integralLayout.setVisibility(View.VISIBLE);
            // Only prizeType 6, 5 and 4 set a label; any other value leaves typeText as it was.
            if (exchangeInfo.getPrizeType() == 6) {
                holder.typeText.setText("积分");
            } else if (exchangeInfo.getPrizeType() == 5) {
                holder.typeText.setText("开心币");
            } else if (exchangeInfo.getPrizeType() == 4) {
                holder.typeText.setText("快乐币");
            }
            // prizeNumber is shown as a bare number; the unit comes from typeText.
            holder.integralCountText.setText(String.valueOf(exchangeInfo.getPrizeNumber()));
            holder.timeText.setText(TimeUtil.formatTime(Long.parseLong(exchangeInfo.getCreateTime())));
        }
    }

    @Override
    public ExchangeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_exchange_records, parent, false);
        return new ExchangeRecordViewHolder(v);
    }

    /**
     * Looks up the views of both layouts once per holder, so binding only sets text and
     * visibility.
     */
    class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {

        private ImageView backgroundImage;
        private RelativeLayout integralLayout;
        private TextView integralHintText;
        private TextView integralCountText;
        private TextView timeText;
        private TextView typeText;
        private RelativeLayout entityLayout;
        private TextView entityProgramNameText;
        private TextView entityNameText;
        private TextView entityTimeText;
        private TextView entityCountText;

        public ExchangeRecordViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.img_exchange_record_background);
            integralLayout = (RelativeLayout) itemView.findViewById(R.id.layout_exchange_integral);
            integralHintText = (TextView) itemView.findViewById(R.id.tv_exchange_integral_hint_text1);
            integralCountText = (TextView) itemView.findViewById(R.id.tv_exchange_integral_count);
            timeText = (TextView) itemView.findViewById(R.id.tv_exchange_integral_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_exchange_type_text);
            entityLayout = (RelativeLayout) itemView.findViewById(R.id.layout_exchange_entity);
            entityProgramNameText = (TextView) itemView.findViewById(R.id.tv_exchange_entity_program_name);
            entityNameText = (TextView) itemView.findViewById(R.id.tv_exchange_entity_name);
            entityTimeText = (TextView) itemView.findViewById(R.id.tv_exchange_entity_time);
            entityCountText = (TextView) itemView.findViewById(R.id.tv_exchange_entity_count);
        }
    }

}
