/*
 * Static entry point that starts a TCP builder for a host and port.
 */
package com.common.core.socket;

import com.common.core.socket.builder.TcpConnectBuilder;

public class SocketUtils {

    public static TcpConnectBuilder tcpConnect(String host,int port){
        return new TcpConnectBuilder(host,port);
    }

}
