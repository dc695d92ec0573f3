/*
 * Stand-in for vivo's handler of orders paid but not yet completed.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List orderResultInfos);
}
