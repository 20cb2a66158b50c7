package com.syledor.tapatalkpro.activity.vip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syledor.base.BaseActivity;
import com.syledor.stubs.billing.BillingStandIn;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.tapatalk.outlawstarnexus.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The VIP membership (no ads): its purchase through the store's billing service and the VIP mark
 * shown beside a name.
 */
public class VipUtils {
    public static final String PRODUCT_VIP = "vip_membership";
    private final BaseActivity activity;

    public VipUtils(BaseActivity activity) {
        this.activity = activity;
    }

    /** Whether the forum offers the VIP purchase to this reader: every forum does, until it is bought. */
    public static boolean isVip(TapatalkForum forum) {
        return !BillingStandIn.isPurchased(PRODUCT_VIP);
    }

    public static void showVipIcon(Context context, ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.vip_icon);
    }

    /** Starts the purchase; a paid purchase posts "purchase_vip_sucess", an unpaid one says so. */
    public void start(boolean fromBanner) {
        if (BillingStandIn.purchase(PRODUCT_VIP)) {
            EventBus.getDefault().post(new ParamBag("purchase_vip_sucess"));
        } else {
            Toast.makeText(activity, R.string.vip_purchase_failed, Toast.LENGTH_LONG).show();
        }
    }
}
