/*
 * Adds reconnect and heartbeat settings to the shared builder. build() makes a TcpConnectExecutor
 * that keeps a reference to this builder and calls its getters each time it needs a value, so
 * changes made after build still take effect.
 */
package com.common.core.socket.builder;

import com.common.core.socket.executor.TcpConnectExecutor;

public class TcpConnectBuilder extends SocketConnectBuilder<TcpConnectBuilder> {
    /**
     * Zero by default, so the first failure stops the executor; -1 retries without limit.
     */
    private int ioExceptionReconnectCount;  //重连的次数
    /**
     * Delay in milliseconds before a reconnect; the default 0 reconnects at once.
     */
    private int ioExceptionReconnectTime;
    /**
     * Heartbeat interval in milliseconds; with the default 0 the executor sends no heartbeats.
     */
    private int heardTime;
    /**
     * Sent only when no OnHeartCallBack is set.
     */
    private String heartMsg=" ";
    private OnHeartCallBack mOnHeartCallBack;

    public TcpConnectBuilder(String host, int port) {
        super(host,port);
    }

    public TcpConnectBuilder setHeartMsg(String heartMsg) {
        this.heartMsg = heartMsg;
        return this;
    }

    public TcpConnectBuilder setHeardTime(int heardTime) {
        this.heardTime = heardTime;
        return this;
    }

    /**
     * @param ioExceptionReconnectTime 当发生IO错误时的重连时间
     */
    public TcpConnectBuilder setIoExceptionReconnectTime(int ioExceptionReconnectTime) {
        this.ioExceptionReconnectTime = ioExceptionReconnectTime;
        return this;
    }

    /**
     * @param ioExceptionReconnectCount 当发生IO错误时的重连总次数
     */
    public TcpConnectBuilder setIoExceptionReconnectCount(int ioExceptionReconnectCount) {
        this.ioExceptionReconnectCount = ioExceptionReconnectCount;
        return this;
    }

    public OnHeartCallBack getOnHeartCallBack() {
        return mOnHeartCallBack;
    }

    public TcpConnectBuilder setOnHeartCallBack(OnHeartCallBack onHeartCallBack) {
        mOnHeartCallBack = onHeartCallBack;
        return this;
    }

    public TcpConnectExecutor build() {
        return new TcpConnectExecutor(this);
    }


    /**
     * @return 当发生IO错误时的重连总次数
     */
    public int getIoExceptionReconnectCount() {
        return ioExceptionReconnectCount;
    }

    /**
     * @return 当发生IO错误时的重连时间
     */
    public int getIoExceptionReconnectTime() {
        return ioExceptionReconnectTime;
    }

    /**
     * @return 服务器的心跳包内容，在没有更改获得方式时均执行设置的静态内容
     */
    public String getHeartMsg() {
        return heartMsg;
    }

    /**
     * @return 心跳包与心跳包的间隔时间
     */
    public int getHeardTime() {
        return heardTime;
    }

    /**
     * When set, its return value replaces heartMsg for every heartbeat.
     */
    public interface OnHeartCallBack {
        String onHeartbeat();
    }

}
