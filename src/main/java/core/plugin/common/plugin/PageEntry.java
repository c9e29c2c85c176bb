package core.plugin.common.plugin;

/**
 * One purchase of the game as the plugin framework hands it to a channel: the pay point, the order, the product,
 * its price in cents, and the channel's answer (status 0 paid, 1 failed, -2 channel not initialised, -3 no product).
 */
public class PageEntry {

    private final int id;
    private final String orderId;
    private final String productCode;
    private final int amount;
    private final String extra;
    private int status = 1;
    private String message = "";

    public PageEntry(int id, String orderId, String productCode, int amount, String extra) {
        this.id = id;
        this.orderId = orderId;
        this.productCode = productCode;
        this.amount = amount;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PageEntry{id=" + id + ", orderId=" + orderId + ", productCode=" + productCode + ", amount=" + amount
                + ", extra=" + extra + ", status=" + status + ", message=" + message + "}";
    }
}
