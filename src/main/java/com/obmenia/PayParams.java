/*
 * The game's order; price is in yuan.
 */
package com.obmenia;

/**
 * Plain holder that the game fills before BeSdk.pay; each getter only returns its public field,
 * with no checks or defaults.
 */
public class PayParams {
    public String orderID;
    public String payNotifyUrl;
    /**
     * A double in yuan; in the tests, 0.29 reaches the sign server as orderAmount "29".
     */
    public double price;
    public String productDesc;
    public String productName;
    public String vip;
    public int roleLevel;
    public String roleId;
    public String roleName;
    public String serverName;

    public String getOrderID() {
        return orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getVip() {
        return vip;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
