/*
 * What every server reply holds: ret (1 is success) and msg.
 */
package com.obmenia.sdk.model;

public class BaseData {
    public int ret;
    public String msg;
}
