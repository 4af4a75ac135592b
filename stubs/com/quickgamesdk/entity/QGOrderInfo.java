/*
 * Stand-in for the channel SDK's order record. The channel SDK is not rebuilt here.
 */
package com.quickgamesdk.entity;

public class QGOrderInfo {
    private String amount, extrasParams, payParam, orderSubject, productOrderId;
    private int count;

    public void setAmount(String amount) { this.amount = amount; }

    public void setCount(int count) { this.count = count; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    public void setPayParam(String payParam) { this.payParam = payParam; }

    public void setOrderSubject(String orderSubject) { this.orderSubject = orderSubject; }

    public void setProductOrderId(String productOrderId) { this.productOrderId = productOrderId; }

    public String getProductOrderId() { return productOrderId; }

    @Override
    public String toString() {
        return "product_order_id=" + productOrderId + " amount=" + amount + " count=" + count
                + " subject=" + orderSubject + " pay_param=" + payParam + " extras=" + extrasParams;
    }
}
