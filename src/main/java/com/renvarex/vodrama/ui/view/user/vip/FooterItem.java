/*
 * Footer row of the recharge record list carrying an int status. Equality and hashing rest only on
 * that status.
 */
package com.renvarex.vodrama.ui.view.user.vip;


public final class FooterItem extends RechargeRecordItem {
    public final int status;

    public FooterItem(int status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FooterItem)) {
            return false;
        }
        // Two footers with the same status are equal, which keeps equals consistent with hashCode.
        return this.status == ((FooterItem) other).status;
    }

    @Override
    public final int hashCode() {
        // The status itself serves as the hash, so equal footers hash alike.
        return this.status;
    }

    @Override
    public final String toString() {
        return "Footer(status=" + this.status + ")";
    }
}
