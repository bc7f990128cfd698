/*
 * Multi-type list adapter for recharge records. View type 0 renders RechargeRecordItem rows and
 * type 1 renders FooterItem rows, chosen by testing each item's class.
 */
package com.renvarex.vodrama.ui.view.user.vip;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import java.util.List;
import java.util.ListIterator;

public final class RechargeRecordAdapter extends BaseMultiItemAdapter<RechargeRecordItem> {

    /**
     * The initializer runs once per adapter instance to build the pay-type lookup.
     */
    public final java.util.Map<Integer, String> payTypeMap = RechargeRecordPayTypeMapKt.getPayTypeMapInitializer().invoke();

    public RechargeRecordAdapter() {
        super();
        addItemType(0, new RechargeRecordItemListener(this));
        addItemType(1, new FooterItemListener(this));
        // Any item that is not a FooterItem maps to type 0, so every other RechargeRecordItem
        // subclass uses the record listener.
        onItemViewType((position, list) -> list.get(position) instanceof FooterItem ? 1 : 0);
    }

    /** Returns the position of the last footer item, or -1 if there is none. */
    public final int findFooterIndex() {
        List<RechargeRecordItem> items = getItems();
        // The iterator starts past the last element, so the scan runs from the end toward the
        // start.
        ListIterator<RechargeRecordItem> listIterator = items.listIterator(items.size());
        while (listIterator.hasPrevious()) {
            if (listIterator.previous() instanceof FooterItem) {
                // After previous() returns an element, nextIndex() is that element's index; for
                // [a, b, footer] it returns 2. An empty list returns -1.
                return listIterator.nextIndex();
            }
        }
        return -1;
    }
}
