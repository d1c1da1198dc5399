/*
 * Holds the settings shared by socket builders: the required host and port, plus timeout, charset
 * and callback-thread options. The self type T lets each setter return the subclass, so a
 * TcpConnectBuilder chain keeps its own setters reachable.
 */
package com.common.core.socket.builder;

public class SocketConnectBuilder<T extends SocketConnectBuilder> {
    // 地址信息（即为服务端地址）
    // 必须存在的参数
    private String host;
    private int port;
    /**
     * Milliseconds; TcpConnectExecutor applies it as the socket read timeout, not as a connect
     * timeout.
     */
    private int connectionTimeOut=10000;
    private String charset;
    private boolean isMainThreadReceive;

    public SocketConnectBuilder(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 是否在主线程接收数据，
     * true:可在接收数据回调中直接直接更新UI元素
     * fasle:需要在接收数据回调中切换至主线程更新UI元素，或是不更新UI元素
     * 默认非主线程，可让回调处理值需要的事情
     */
    public T  mainThreadReceive(boolean mainThreadReceive) {
        this.isMainThreadReceive = mainThreadReceive;
        // This unchecked cast matches the caller's type only when T is the concrete subclass.
        return (T) this;
    }

    public T setCharset(String charset) {
        this.charset = charset;
        return (T) this;
    }

    public T setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
        return (T) this;
    }

    /**
     * 主机地址
     */
    public String getHost() {
        return host;
    }

    /**
     * 端口号
     */
    public int getPort() {
        return port;
    }

    /**
     * 连接超时时间
     */
    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    /**
     * 默认的编码
     */
    public String getCharset() {
        return charset;
    }

    public boolean isMainThreadReceive(){
        return isMainThreadReceive;
    }

    /**
     * Receives the payload of each framed message, without its four-byte length header.
     */
    public interface DataSetCallback{
        void onDataReceive(byte[] byteArr);
    }

}
