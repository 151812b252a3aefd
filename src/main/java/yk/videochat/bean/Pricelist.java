/*
 * Read-only price entry with title, price, discount and gpId. All four are kept as strings, so no
 * numeric parsing happens here.
 */
package yk.videochat.bean;

public class Pricelist {
    private String title;
    private String price;
    private String discount;
    private String gpId;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGpId() {
        return gpId;
    }
}
