/*
 * Binds each order record to a recycled row, setting a status label and two button captions from
 * the record's status string. Button clicks go through executeClieck, which opens a confirm dialog
 * that leads to cancelOrder, calls agianOrder to load rebooking data and open YDPayActivity, or
 * shows a toast. cancelOrder keeps one DialogEffectUtils dialog across the request, moving it from
 * progress to a success or failure state. On success it calls the owner's Refresh callback so the
 * list can be reloaded. The list, context and inflater come from MeBaseAdapter.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.AgianYDPayBean;
import com.solvatra.youles.fragmentandcontral.beans.RecordAllBeans;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.DialogEffectUtils;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有订单适配器
 */
public class RecordAllAdapter extends MeBaseAdapter<RecordAllBeans.DataEntity> {
    /**
     * Owner-supplied callback, run only after a cancel or delete request whose response has
     * message 1. It may be null, which is checked before each use.
     */
    private Refresh refresh;

    public interface Refresh {
        void refresh();
    }

    public RecordAllAdapter(List<RecordAllBeans.DataEntity> list, Context context, Refresh refresh) {
        super(list, context);
        this.refresh = refresh;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag, so inflation and injection
        // happen only for new rows. Every displayed field is then rewritten from the record at
        // this position.
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_recordall_layout, null);
            // Fills the holder's @ViewInject-annotated fields from the inflated layout, so it has
            // to run before the holder is stored or read.
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // Loads the midwife photo from the record's value into the circular image view.
        BitmapUtils utils = new BitmapUtils(context);
        utils.display(viewHolde.midwife_img, list.get(position).getPay_rec_midphoto());
        // Money values are raw strings from the record with the currency sign prepended; nothing
        // is formatted or parsed.
        viewHolde.chit.setText("￥" + list.get(position).getPay_rec_excharge());
        viewHolde.midwife_name.setText(list.get(position).getPay_rec_midname());
        viewHolde.title.setText(list.get(position).getPay_rec_levelname() + "1次");
        viewHolde.price.setText("￥" + list.get(position).getPay_rec_levelprice());
        viewHolde.time.setText(list.get(position).getPay_rec_time());
        viewHolde.location.setText(list.get(position).getPay_rec_address());
        viewHolde.allPrice.setText("￥" + list.get(position).getPay_rec_money());
        // The status string picks the labels: "4" and "5" give delete and rebook captions with
        // different state text. "2" and "3" share the in-progress label, but their second button
        // differs (contact versus final payment). "1" gives cancel and pay.
        String btnType = list.get(position).getPay_rec_status();
        if (btnType.equals("5")) {
            viewHolde.state.setText("已取消");
            viewHolde.btn_1.setText("删除订单");
            viewHolde.btn_2.setText("再次预约");
        } else if (btnType.equals("1")) {
            viewHolde.state.setText("待付款");

            viewHolde.btn_1.setText("取消订单");
            viewHolde.btn_2.setText("去支付");
        } else if (btnType.equals("2")) {
            viewHolde.state.setText("进行中");
            viewHolde.btn_1.setText("取消订单");
            viewHolde.btn_2.setText("联系TA");
        } else if (btnType.equals("3")) {
            viewHolde.state.setText("进行中");
            viewHolde.btn_1.setText("取消订单");
            viewHolde.btn_2.setText("支付尾款");
        } else if (btnType.equals("4")) {
            viewHolde.state.setText("已完成");
            viewHolde.btn_1.setText("删除订单");
            viewHolde.btn_2.setText("再次预约");
        }

        /*点击事件*/
        viewHolde.btn_1.setTag(position);
        viewHolde.btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The status is re-read from the list and parsed on each click. Index 0 marks the
                // first button and 1 the second. Example: status "3" with the second button gives
                // executeClieck(p, 3, 1).
                executeClieck(position, Integer.parseInt(list.get(position).getPay_rec_status()), 0);
            }
        });
        viewHolde.btn_2.setTag(position);
        viewHolde.btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                executeClieck(position, Integer.parseInt(list.get(position).getPay_rec_status()), 1);

            }
        });
        return convertView;
    }

    public static class ViewHolde {
        @ViewInject(R.id.item_record_picture_imv)
        CircularImageView midwife_img;
        @ViewInject(R.id.item_record_midwife_name)
        TextView midwife_name;
        @ViewInject(R.id.item_record_chit_tv)
        TextView chit;

        @ViewInject(R.id.item_record_title_tv)
        TextView title;
        @ViewInject(R.id.item_record_price_tv)
        TextView price;
        @ViewInject(R.id.item_record_time_tv)
        TextView time;
        @ViewInject(R.id.item_record_location_tv)
        TextView location;
        @ViewInject(R.id.item_record_allprice_tv)
        TextView allPrice;
        @ViewInject(R.id.item_record_state_tv)
        TextView state;

        @ViewInject(R.id.item_record_delet_btn)
        Button btn_1;
        @ViewInject(R.id.item_record_agin_btn)
        Button btn_2;
    }

    /**
     * 点击事件的处理
     *
     * @param position 点击的位置
     * @param state    订单的状态
     * @param index    点击的是哪个按钮
     */
    public void executeClieck(int position, int state, int index) {
        // The first button always asks for confirmation before any request. For statuses 5 and 4
        // it sends isCancel 1 (delete); for 1, 2 and 3 it sends isCancel 0 (cancel). That flag
        // later selects the success message. A status outside 1–5 does nothing.
        switch (state) {
            case 5://已取消
                if (index == 0) {
                    // A fresh DialogEffectUtils is created per click and passed into cancelOrder,
                    // so the confirmation, progress and result all appear in the same dialog.
                    DialogEffectUtils effectUtils = new DialogEffectUtils();
                    effectUtils.startHintDialog(context, "提示操作", "确认要删除该订单吗？",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder(list.get(position).getPay_rec_orderid(), 1, effectUtils);
                                }
                            });
                } else {
                    // An empty type makes agianOrder leave out the order_id extra, so the payment
                    // screen gets only the reloaded data.
                    agianOrder(position, "");
                }
                break;
            case 1://待付款
                if (index == 0) {
                    DialogEffectUtils effectUtils = new DialogEffectUtils();
                    effectUtils.startHintDialog(context, "提示操作", "确认要取消该订单吗？",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder(list.get(position).getPay_rec_orderid(), 0, effectUtils);
                                }
                            });
                } else {
                    // "orderpay" is passed for status 1; it becomes order_type and makes the order
                    // id be sent along.
                    agianOrder(position, "orderpay");
                }
                break;
            case 2://进行中
                if (index == 0) {
                    DialogEffectUtils effectUtils = new DialogEffectUtils();
                    effectUtils.startHintDialog(context, "提示操作", "确认要取消该订单吗？",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder(list.get(position).getPay_rec_orderid(), 0, effectUtils);
                                }
                            });
                } else {//联系TA 提示拨打客服电话
                    // Status 2's second button makes no network call; it only shows a toast.
                    ToastUtils.sendToast("联系TA 请拨打客服电话");
                }
                break;
            case 3://进行中
                if (index == 0) {
                    DialogEffectUtils effectUtils = new DialogEffectUtils();
                    effectUtils.startHintDialog(context, "提示操作", "确认要取消该订单吗？",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder(list.get(position).getPay_rec_orderid(), 0, effectUtils);
                                }
                            });
                } else {
                    // Status 3's second button uses type "fianlpay", which also makes the order id
                    // be passed to the payment screen.
                    agianOrder(position, "fianlpay");
                }
                break;
            case 4://已完成
                if (index == 0) {
                    DialogEffectUtils effectUtils = new DialogEffectUtils();
                    effectUtils.startHintDialog(context, "提示操作", "确认要删除该订单吗？",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder(list.get(position).getPay_rec_orderid(), 1, effectUtils);
                                }
                            });
                } else {
                    agianOrder(position, "");
                }
                break;
        }
    }

    /**
     * 走网络删除 取消订单
     *
     * @param orderid_no 取消的订单
     */
    private void cancelOrder(String orderid_no,
                             final int isCancel, final DialogEffectUtils dialogEffectUtils) {
        // Puts the shared dialog into its progress state before the request, so the callbacks
        // below can turn it into a result.
        dialogEffectUtils.progressToEffect(context, 2);
        // Sends the cancel-or-delete flag, the user phone stored in the application data under
        // Const.USER_PHONE, and the order id.
        ProtocolService.cancelAndDelectOrder(isCancel, BaseApplication.getInstance().getData(Const.USER_PHONE),
                orderid_no, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Success needs the JSON field "message" to equal 1; any other integer
                            // gives the failure toast and dialog. If the field is missing or not
                            // numeric, a JSONException is only printed, with no toast or dialog
                            // change.
                            int message = jsonObject.getInt("message");
                            if (message == 1) {
                                ToastUtils.sendToast("操作成功");
                                if (isCancel == 0) {
                                    dialogEffectUtils.toOkAndEffect("取消订单成功", "如已付款,请联系客服");
                                } else {
                                    dialogEffectUtils.toOkAndEffect("操作提示", "您的操作已完成");
                                }
                                // The list refresh comes after the dialog result, and only on
                                // success.
                                if (refresh != null)
                                    refresh.refresh();
                            } else {
                                ToastUtils.sendToast("操作失败");
                                dialogEffectUtils.toNoOkAndEffect("操作提示", "您到操作出现问题了，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure turns the progress dialog into the error result.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialogEffectUtils.toNoOkAndEffect("操作提示", "您到操作出现问题了，请稍后再试");
                    }
                });
    }

    /**
     * 走网络加载再次订单信息
     *
     * @param position 具体哪个item
     */
    private void agianOrder(final int position, final String type) {
        // No progress is shown while loading; a network failure shows the same toast as a refusal.
        ProtocolService.againlOrder(list.get(position).getPay_rec_orderid(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response is parsed with fastjson into AgianYDPayBean; only message 1
                        // opens the payment screen.
                        AgianYDPayBean bean = com.alibaba.fastjson.JSONObject.
                                parseObject(responseInfo.result, AgianYDPayBean.class);
                        if (bean.getMessage() == 1) {
                            Intent intent = new Intent(context, YDPayActivity.class);
                            Bundle bundle = new Bundle();
                            // is_again is always true and order_type is always set, even when
                            // empty. order_id is added only for a non-empty type, which means
                            // status 1 or 3.
                            intent.putExtra("is_again", true);
                            if (!MethodUtils.isEmpty(type)) {
                                intent.putExtra("order_id", bean.getData().getPay_rec_orderid());
                            }
                            intent.putExtra("order_type", type);
                            // The reloaded order data is sent as a Serializable under "again_pay";
                            // putExtras merges the bundle into the intent's other extras.
                            bundle.putSerializable("again_pay", bean.getData());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.sendToast("加载失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure gives the same toast as a response with a message
                        // other than 1.
                        ToastUtils.sendToast("加载失败");
                    }
                });
    }
}
