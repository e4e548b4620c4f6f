/*
 * Holds an order id, title and money as strings; toString prints each quoted, e.g.
 * OrderResult{orderid='7', title='Pen', money='3'}.
 */
package com.obdevex.kids.entities;

public class OrderResult {

    public String orderid;
    public String title;
    public String money;

    @Override
    public String toString() {
        return "OrderResult{" +
                "orderid='" + orderid + '\'' +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                '}';
    }

}
