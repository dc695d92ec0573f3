/*
 * Holds the pay-sign server reply; info carries the signature string.
 */
package com.obmenia.third;

import com.obmenia.sdk.model.BaseData;

public class Result extends BaseData {

    public String info;


    public String getInfo() {
        return info;
    }
}
