/*
 * Base fragment that, in onCreate, copies its arguments into mBundle and the MENU_TYPE string into
 * type. Both stay null when no arguments were given. getPrice asks ProtocolService for the price
 * of one type in the city stored under Const.CITY and reports through the caller's callback.
 */
package com.solvatra.youles.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.ProgressDialogUtils;

public class BaseFragment extends Fragment {

    public ProgressDialogUtils progressDialogUtils = new ProgressDialogUtils();
    /**
     * 传入的参数
     */
    public Bundle mBundle;
    /**
     * 参数中的 menu_type
     */
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, so subclasses can use them from onCreateView on.
        mBundle = getArguments();
        if (mBundle != null) {
            type = mBundle.getString(Const.MENU_TYPE);
        }
    }

    /**
     * 获取某类服务的价格
     *
     * @param priceType 价格类型
     */
    public void getPrice(String priceType, RequestCallBack<String> callBack) {
        ProtocolService.getPriceOfType(priceType, BaseApplication.getInstance().getData(Const.CITY), callBack);
    }
}
