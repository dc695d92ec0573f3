/*
 * Stand-in for vivo's command that carries channel info to the game-center app.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand {
    String params;

    public void setParams(String params) {
        this.params = params;
    }
}
