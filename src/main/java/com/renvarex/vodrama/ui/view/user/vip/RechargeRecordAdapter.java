package com.renvarex.vodrama.ui.view.user.vip;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import java.util.List;
import java.util.ListIterator;

public final class RechargeRecordAdapter extends BaseMultiItemAdapter {

    /**
     * Per-adapter pay type map, created from its INSTANCE initializer.
     */
    public final rg.c_2 payTypeMap = kotlin.a_2.a(RechargeRecordAdapter$payTypeMap$2.INSTANCE);

    /**
     * Type 0 rows are recharge records and type 1 rows are footers.
     */
    public RechargeRecordAdapter() {
        super(null, 1, null);
        addItemType(0, new RechargeRecordItemListener(this));
        addItemType(1, new FooterItemListener(this));
        onItemViewType(new androidx.core.view.i_2(27));
    }

    /** Returns the position of the last footer item, or -1 if there is none. */
    public final int findFooterIndex() {
        List<RechargeRecordItem> items = getItems();
        ListIterator<RechargeRecordItem> listIterator = items.listIterator(items.size());
        while (listIterator.hasPrevious()) {
            if (listIterator.previous() instanceof FooterItem) {
                // After previous(), nextIndex() is the index just returned. With five items and a
                // footer last, this gives 4.
                return listIterator.nextIndex();
            }
        }
        return -1;
    }
}
