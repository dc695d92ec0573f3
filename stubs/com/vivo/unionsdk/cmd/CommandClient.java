/*
 * Stand-in for the link to vivo's game-center app: it logs what it would send.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.i;

public class CommandClient {
    private static final CommandClient instance = new CommandClient();

    public static CommandClient getInstance() {
        return instance;
    }

    public void sendCommandToServer(String packageName, SendChannelInfoCommand command) {
        i.始("CommandClient", "to game center for " + packageName + ": channelInfo=" + command.params);
    }
}
