/*
 * Writes popup analytics properties into a SensorsEventProperties object. trackPopup first calls
 * trackActivity for the shared activity, trace and channel fields, then adds the cashier and gear
 * fields. Every string property is written as "" rather than null when its source is missing.
 */
package com.renvarex.vodrama.ui.view.popup;

import com.renvarex.vodrama.base.point.SensorsEventProperties;
import com.renvarex.vodrama.ui.model.GoodsBean;
import com.renvarex.vodrama.ui.model.GoodsDetailBean;
import com.renvarex.vodrama.ui.model.PopupBean;
import com.renvarex.vodrama.util.ChannelUtilHolder;

import java.util.HashSet;

public final class PopupTracker {

    public static final HashSet shownIds = new HashSet();

    /**
     * Both popupBean and goodsBean are dereferenced without null checks. Only cashier may be null.
     */
    public static final void trackPopup(SensorsEventProperties sensorsEventProperties, PopupBean popupBean, GoodsBean goodsBean) {
        String cashId;
        String modelName;
        String showTitle;
        trackActivity(sensorsEventProperties, popupBean);
        GoodsDetailBean cashier = popupBean.getCashier();
        String fallback = "";
        // Prefer the numeric cashier id, fall back to the encrypted one
        if (cashier != null) {
            // An id of 0 or less counts as absent. For example, id 0 with encryption id "x9"
            // yields "x9", and a missing cashier yields "".
            if (cashier.getId() > 0) {
                cashId = String.valueOf(cashier.getId());
            } else {
                cashId = cashier.getEncryptionId();
                if (cashId == null) {
                    cashId = "";
                }
            }
        } else {
            cashId = "";
        }
        sensorsEventProperties.putString("cash_id", cashId);
        if (cashier != null) {
            modelName = cashier.getModelName();
        } else {
            modelName = null;
        }
        sensorsEventProperties.putString("cash_name", modelName == null ? "" : modelName);
        // gearId wins when positive, otherwise the goods id is used; for example gearId 0 and id
        // 12 give "12".
        sensorsEventProperties.putString("gear_id", String.valueOf(goodsBean.getGearId() > 0 ? goodsBean.getGearId() : goodsBean.getId()));
        showTitle = goodsBean.getShowTitle();
        // A null or whitespace-only show title falls back to the plain title, which may itself be
        // null, and then becomes "".
        if (showTitle == null || kotlin.text.StringsKt.isBlank(showTitle)) {
            showTitle = goodsBean.getTitle();
        }
        sensorsEventProperties.putString("gear_name", showTitle != null ? showTitle : fallback);
    }

    public static void trackActivity(SensorsEventProperties sensorsEventProperties, PopupBean popupBean) {
        sensorsEventProperties.putString("activity_id", String.valueOf(popupBean.getActivityId()));
        String activityName = popupBean.getActivityName();
        if (activityName == null) {
            activityName = "";
        }
        sensorsEventProperties.putString("activity_name", activityName);
        String traceId = popupBean.getTraceId();
        if (traceId == null) {
            traceId = "";
        }
        sensorsEventProperties.putString("trace_id", traceId);
        // The channel comes from the lazily created ChannelUtil, so the first call here builds it.
        sensorsEventProperties.putString("channel_id", ChannelUtilHolder.getChannelUtil().getChannel());
    }
}
