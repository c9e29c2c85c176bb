/*
 * Mutable holder filled through its setters: the order id, whether it was delivered, and an error
 * text.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The game's report on an order: delivered or not, and why not. */
public class MiReportOrder implements Serializable {
    private String cpOrderId;
    private boolean delivery;
    /**
     * The reason text for a failed delivery; nothing here ties it to delivery being false.
     */
    private String errMsg;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
