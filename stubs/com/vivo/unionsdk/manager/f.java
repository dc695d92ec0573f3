/*
 * Stand-in for vivo's manager: 示() answers false, so channel info goes on to the game-center
 * stand-in.
 */
package com.vivo.unionsdk.manager;

public class f {
    private static final f instance = new f();

    public static f 驶() {
        return instance;
    }

    public boolean 示() {
        return false;
    }
}
