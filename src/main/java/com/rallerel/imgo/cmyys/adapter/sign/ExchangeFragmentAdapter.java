/*
 * Binds a list of exchange offers into rows of two kinds, chosen by exchangeType. Types 1 to 3
 * show a fragment row that trades a full set of fragments for one item. Types 4 to 6 show a row
 * with a count input and reduce and add buttons, which trades a chosen number of fragments. Taps
 * that pass the row's checks go out through OnExchangeListener with the item and a count. The
 * reduce and add buttons, the text watcher and refreshViews all share the exchangeCount field, so
 * each of them sets it before the icons and point text are redrawn.
 */
package com.rallerel.imgo.cmyys.adapter.sign;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.view.LastInputEditText;
import com.rallerel.imgo.cmyys.vo.sign.ExchangeFragmentInfo;

import java.util.List;

/**
 * @Description : 碎片兑换adapter
 */
public class ExchangeFragmentAdapter extends RecyclerView.Adapter<ExchangeFragmentAdapter.ExchangeFragmentViewHolder> {

    //Components
    private Context context;

    //Data
    private List<ExchangeFragmentInfo> fragmentList;
    /**
     * There is one value for the whole adapter, not one per row. Every bind of a type 4 to 6 row,
     * every click and every text change overwrites it, and refreshViews draws from it, so it must
     * be set from the row being drawn just before refreshViews runs.
     */
    private int exchangeCount = 0;

    /**
     * Null until setOnExchangeListener is called; while it is null, exchange taps do nothing.
     */
    private OnExchangeListener listener;

    public ExchangeFragmentAdapter(Context context, List<ExchangeFragmentInfo> fragmentList) {
        this.context = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getItemCount() {
        // fragmentList must be non-null, since size() is called on it directly.
        return fragmentList.size();
    }

    public void setFragmentList(List<ExchangeFragmentInfo> fragmentList) {
        this.fragmentList = fragmentList;
        // Stores the given list reference and redraws every row, because no finer change is
        // reported.
        notifyDataSetChanged();
    }

    public void setOnExchangeListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ExchangeFragmentViewHolder holder, int position) {
        // Counts from ExchangeFragmentInfo are parsed with Integer.parseInt throughout, so they
        // must hold decimal integer strings; anything else throws NumberFormatException during
        // binding or inside a click.
        final ExchangeFragmentInfo fragmentInfo = fragmentList.get(position);
        // exchangeType values outside 1 to 6 fall to default and change nothing, so such a row
        // keeps the layouts and listeners its holder already had.
        switch (fragmentInfo.getExchangeType()) {
            case 1:
            case 2:
            case 3:
                holder.layoutIntegral.setVisibility(View.GONE);
                holder.layoutFragment.setVisibility(View.VISIBLE);
                holder.titleText.setText(fragmentInfo.getFragmentName());
                holder.stockText.setText(String.valueOf(fragmentInfo.getStockCount()));
                // The button is pink only when the user has at least the required number of
                // fragments and stock remains. For example, 5 owned, 3 needed and stock 2 gives
                // pink, while stock 0 gives gray.
                if (Integer.parseInt(fragmentInfo.getUserFragmentCount()) >= Integer.parseInt(fragmentInfo.getFragmentCount()) && Integer.parseInt(fragmentInfo.getStockCount()) > 0) {
                    holder.exchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_pink);
                } else {
                    holder.exchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_gray);
                }
                holder.numText.setText("【 " + fragmentInfo.getUserFragmentCount() + " / " + fragmentInfo.getFragmentCount() + " 】");
                holder.exchangeButton.setOnClickListener(view -> {
                    // Repeats the bind-time test when the button is tapped, and for these types
                    // always asks for exactly one exchange.
                    if (listener != null && Integer.parseInt(fragmentInfo.getStockCount()) > 0 && Integer.parseInt(fragmentInfo.getUserFragmentCount()) >= Integer.parseInt(fragmentInfo.getFragmentCount())) {
                        listener.onExchange(fragmentInfo, 1);
                    }
                });
                break;
            case 4:
            case 5:
            case 6:
                holder.layoutFragment.setVisibility(View.GONE);
                holder.layoutIntegral.setVisibility(View.VISIBLE);
                // The holder may be reused from another type 4 to 6 row, and the old watcher still
                // points at that row's fragmentInfo. It is detached before the setText calls
                // below; otherwise setting the new count would run the old row's clamping and
                // redraw.
                if (holder.countWatcher != null) {
                    holder.numberInput.removeTextChangedListener(holder.countWatcher);
                }
                if (fragmentInfo.getExchangeType() == 4) {
                    holder.integralImage.setImageResource(R.mipmap.icon_sign_exchange_happy_coin);
                } else if (fragmentInfo.getExchangeType() == 5) {
                    holder.integralImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_gray);
                } else if (fragmentInfo.getExchangeType() == 6) {
                    holder.integralImage.setImageResource(R.mipmap.icon_sign_exchange_integral);
                }
                // Here the button turns pink with any owned fragment and any stock, since the
                // amount is chosen in the input.
                if ((Integer.parseInt(fragmentInfo.getUserFragmentCount()) > 0) && (Integer.parseInt(fragmentInfo.getStockCount()) > 0)) {
                    holder.integralExchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_pink);
                } else {
                    holder.integralExchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_gray);
                }
                // The input starts at the user's full fragment count, with add gray because it is
                // already at the maximum. For example, 3 owned sets the input to 3, reduce to pink
                // and the text to 兑换12积分. With none owned, it starts at 0 and both buttons are
                // gray.
                if (Integer.parseInt(fragmentInfo.getUserFragmentCount()) < 1) {
                    exchangeCount = 0;
                    holder.numberInput.setText(String.valueOf(exchangeCount));
                    holder.addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
                    holder.reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_gray);
                } else {
                    exchangeCount = Integer.parseInt(fragmentInfo.getUserFragmentCount());
                    holder.numberInput.setText(String.valueOf(exchangeCount));
                    holder.addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
                    holder.reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_pink);
                }
                if (exchangeCount > 0) {
                    holder.integralCountText.setVisibility(View.VISIBLE);
                    // Each unit in the input counts as 4 points in this label, so 5 shows 20.
                    holder.integralCountText.setText("兑换" + exchangeCount * 4 + "积分");
                } else {
                    holder.integralCountText.setVisibility(View.GONE);
                }
                // The click takes the count from this row's input as it is at that moment, not its
                // value at bind time. A count above stock shows a toast and never reaches the listener.
                holder.integralExchangeButton.setOnClickListener(view -> {
                    // The watcher turns an emptied field into 0, so the text parsed here is never
                    // empty. A count of 0 sends nothing and shows no toast.
                    exchangeCount = Integer.parseInt(holder.numberInput.getText().toString());
                    if (listener != null && exchangeCount > 0) {
                        if (Integer.parseInt(fragmentInfo.getStockCount()) < exchangeCount) {
                            ToastUtil.show(context, "兑换失败，库存不足！");
                        } else {
                            listener.onExchange(fragmentInfo, exchangeCount);
                        }
                    }
                });
                holder.reduceLayout.setOnClickListener(view -> {
                    exchangeCount = Integer.parseInt(holder.numberInput.getText().toString());
                    // Keyboard hiding is wrapped so that a failure there is only printed and the
                    // count still changes.
                    try {
                        hideKeyboard(holder.numberInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reduce never takes the count below 1; at 1 it leaves the text alone and only
                    // redraws. The setText here fires the watcher, which sets exchangeCount and
                    // redraws, and then refreshViews runs once more below.
                    if (exchangeCount > 1) {
                        exchangeCount = exchangeCount - 1;
                        holder.numberInput.setText(String.valueOf(exchangeCount));
                    }
                    refreshViews(holder, Integer.parseInt(fragmentInfo.getUserFragmentCount()));
                });
                holder.addLayout.setOnClickListener(view -> {
                    exchangeCount = Integer.parseInt(holder.numberInput.getText().toString());
                    try {
                        hideKeyboard(holder.numberInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Add stops at the user's owned fragment count; for example, with 3 owned an
                    // input of 3 is left unchanged.
                    if (exchangeCount < Integer.parseInt(fragmentInfo.getUserFragmentCount())) {
                        exchangeCount = exchangeCount + 1;
                        holder.numberInput.setText(String.valueOf(exchangeCount));
                    }
                    refreshViews(holder, Integer.parseInt(fragmentInfo.getUserFragmentCount()));
                });
                // Kept on the holder so the next bind can detach it. It is attached only after the
                // bind-time setText above, so that initial text does not pass through it.
                holder.countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        int editTextNumber;
                        // An emptied field is written back as 0. That setText re-enters this
                        // method with "0", and the rest of this call also works on 0.
                        if (charSequence.toString().length() > 0) {
                            editTextNumber = Integer.parseInt(charSequence.toString());
                        } else {
                            editTextNumber = 0;
                            holder.numberInput.setText(String.valueOf(editTextNumber));
                        }
                        if (editTextNumber > 0) {
                            holder.integralExchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_pink);
                        } else {
                            holder.integralExchangeButton.setImageResource(R.mipmap.icon_sign_exchange_button_gray);

                        }
                        // Leading zeros are stripped by writing the parsed value back, so 05
                        // becomes 5, and the re-entered call then clamps and sets exchangeCount. A
                        // value above the owned count is clamped: typing 7 with 3 owned writes 3.
                        // Each setText here calls this method again, and the calls stop once the
                        // text is already normalized.
                        if (charSequence.toString().length() > 1 && charSequence.toString().startsWith("0")) {
                            holder.numberInput.setText(String.valueOf(editTextNumber));
                        } else if (editTextNumber > Integer.parseInt(fragmentInfo.getUserFragmentCount())) {
                            exchangeCount = Integer.parseInt(fragmentInfo.getUserFragmentCount());
                            holder.numberInput.setText(String.valueOf(exchangeCount));
                        } else {
                            exchangeCount = editTextNumber;
                        }
                        refreshViews(holder, Integer.parseInt(fragmentInfo.getUserFragmentCount()));
                    }


                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                holder.numberInput.addTextChangedListener(holder.countWatcher);
                break;
            default:
                break;
        }
    }

    @Override
    public ExchangeFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exchange_fragment, parent, false);
        return new ExchangeFragmentViewHolder(v);
    }

    /**
     * Looks up each row's views once when the holder is created; countWatcher starts null until
     * the first type 4 to 6 bind.
     */
    class ExchangeFragmentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutFragment;
        private ImageView imageFragment;
        private TextView titleText;
        private TextView numText;
        private ImageView exchangeButton;
        private RelativeLayout layoutIntegral;
        private ImageView integralImage;
        private RelativeLayout layoutChangeNumber;
        private LinearLayout reduceLayout;
        private ImageView reduceImage;
        private LastInputEditText numberInput;
        private LinearLayout addLayout;
        private ImageView addImage;
        private TextView integralCountText;
        private ImageView integralExchangeButton;
        private TextView stockText;
        private TextWatcher countWatcher;


        public ExchangeFragmentViewHolder(View itemView) {
            super(itemView);
            layoutFragment = (RelativeLayout) itemView.findViewById(R.id.layout_fragment);
            imageFragment = (ImageView) itemView.findViewById(R.id.img_fragment);
            titleText = (TextView) itemView.findViewById(R.id.tv_fragment_title);
            numText = (TextView) itemView.findViewById(R.id.tv_fragment_num);
            exchangeButton = (ImageView) itemView.findViewById(R.id.tv_fragment_exchange_button);
            layoutIntegral = (RelativeLayout) itemView.findViewById(R.id.layout_integral);
            integralImage = (ImageView) itemView.findViewById(R.id.img_integral);
            layoutChangeNumber = (RelativeLayout) itemView.findViewById(R.id.layout_change_number);
            reduceLayout = (LinearLayout) itemView.findViewById(R.id.layout_exchange_reduce);
            reduceImage = (ImageView) itemView.findViewById(R.id.tv_exchange_reduce);
            numberInput = (LastInputEditText) itemView.findViewById(R.id.edt_exchange_number);
            addLayout = (LinearLayout) itemView.findViewById(R.id.layout_exchange_add);
            addImage = (ImageView) itemView.findViewById(R.id.tv_exchange_add);
            integralCountText = (TextView) itemView.findViewById(R.id.tv_integral_exchange_number);
            integralExchangeButton = (ImageView) itemView.findViewById(R.id.tv_integral_exchange);
            stockText = (TextView) itemView.findViewById(R.id.tv_fragment_stock);
        }
    }

    //刷新兑换界面
    private void refreshViews(ExchangeFragmentViewHolder holder, int fragmentCount) {
        // Redraws from exchangeCount, not from the input text, so callers set exchangeCount first.
        // fragmentCount is the user's owned count: reduce is pink only above 1, and add is pink
        // only below fragmentCount. For example, a count of 2 with 3 owned makes both pink and
        // shows 兑换8积分.
        if (exchangeCount > 1) {
            holder.reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_pink);
        } else {
            holder.reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_gray);
        }
        if (exchangeCount >= fragmentCount) {
            holder.addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
        } else {
            holder.addImage.setImageResource(R.mipmap.icon_sign_exchange_add_pink);
        }
        if (exchangeCount > 0) {
            holder.integralCountText.setVisibility(View.VISIBLE);
            holder.integralCountText.setText("兑换" + exchangeCount * 4 + "积分");
        } else {
            holder.integralCountText.setVisibility(View.GONE);
        }
    }


    /***
     * 隐藏键盘
     */
    private static void hideKeyboard(View view) {
        // Uses the view's own context and window token; if no input method service is returned,
        // nothing happens.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnExchangeListener {
        /**
         * number is 1 for types 1 to 3, and the stock-checked input count for types 4 to 6.
         */
        void onExchange(ExchangeFragmentInfo exchangeInfo, int number);
    }
}
