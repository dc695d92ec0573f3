/*
 * Stand-in for vivo's payment answer.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int payStatus, OrderResultInfo orderResult);
}
