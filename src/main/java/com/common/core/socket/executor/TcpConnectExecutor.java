/*
 * Runs one TCP client connection that exchanges length-prefixed messages, using settings read from
 * a TcpConnectBuilder. execute starts run on the pool, which opens the socket, arms the heartbeat
 * on the handler thread, and starts two loops. The write loop drains a queue filled by
 * writeMessage; the read loop splits the stream into messages for the DataSetCallback. Writes and
 * heartbeats share one stream through writeOutBytes. Failures close the socket and rerun run, at
 * once or after the configured delay, up to the configured count; stop ends the loops without
 * reconnecting.
 */
package com.common.core.socket.executor;

import android.util.Log;

import com.common.core.socket.builder.SocketConnectBuilder;
import com.common.core.socket.builder.TcpConnectBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class TcpConnectExecutor extends SocketConnectExecutor {
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private ByteArrayOutputStream baos = new ByteArrayOutputStream();

    private TcpConnectBuilder builder;
    private SocketConnectBuilder.DataSetCallback dataSetCallback;

    /**
     * Set once by execute and never cleared, so execute works only once per instance.
     */
    private boolean isStartConnect;
    /**
     * Set by stop and cleared by each run, which lets loops tell a requested stop from a failure.
     */
    private boolean isStop;
    /**
     * Only ever incremented, so the reconnect limit covers the whole life of the executor, not one
     * outage.
     */
    private int exceptionReconnectCount;

    /**
     * Unbounded queue of already framed messages; writeMessage adds at the end and the write loop
     * takes from the front.
     */
    private BlockingDeque<byte[]> blockingDeque=new LinkedBlockingDeque<>();

    private Runnable exceptionReconnectRunnable=new Runnable() {
        @Override
        public void run() {  //重新执行连接
            submit(TcpConnectExecutor.this);
        }
    };


    private Runnable hearRunnable=new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy so at most one heartbeat stays scheduled.
            removeCallbacks(this);
            if(!isStop&&builder.getHeardTime()>0&&socket!=null&&!socket.isOutputShutdown()){  //已停止或间隔为0时不发心跳
                try {
                    String s=builder.getOnHeartCallBack()!=null?builder.getOnHeartCallBack().onHeartbeat():builder.getHeartMsg();
                    writeOutBytes(getBufferAsLength(s.getBytes()));
                }catch (SocketException e){
                    e.printStackTrace();
                    // stop closes the socket; the resubmitted run clears isStop and reconnects
                    // because the socket is now closed.
                    stop();
                    submit(TcpConnectExecutor.this);
                }catch (IOException e){
                    e.printStackTrace();
                }
                // Reschedules itself only while the check above passes, so a zero interval or a
                // stop ends the chain.
                scheduleAtDelayed(this,builder.getHeardTime());
            }
        }
    };

    private Runnable writeRunnable=new Runnable() {
        @Override
        public void run() {
            Log.i("Log",Thread.currentThread().getName());
            while (!isStop&&isStartConnect){
                byte[] bytes=null;
                try {
                    // Blocks until a message is queued; shutdownNow interrupts it, the
                    // InterruptedException falls to the last catch, and the loop condition then
                    // ends the thread once isStop is set.
                    bytes=blockingDeque.takeFirst();
                    // A message taken while the socket is not writable is neither written nor
                    // requeued.
                    if(socket.isConnected()&&!socket.isOutputShutdown()){
                        writeOutBytes(bytes);
                    }
                    // Each write restarts the heartbeat countdown, so heartbeats go out only after
                    // an idle interval.
                    removeCallbacks(hearRunnable);
                    scheduleAtDelayed(hearRunnable,builder.getHeardTime());
                } catch (SocketException e){
                    e.printStackTrace();
                    if(bytes!=null){
                        // Puts the unsent message back at the front so it goes first after the
                        // reconnect and order is kept.
                        blockingDeque.addFirst(bytes);
                    }
                    closeSocket();
                    submit(TcpConnectExecutor.this); //重新连接
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Runnable readRunnable=new Runnable() {
        @Override
        public void run() {
            readReceiveMessage();
        }
    };

    public TcpConnectExecutor(TcpConnectBuilder builder) {
        this.builder = builder;
    }

    /**
     * Synchronized so a heartbeat from the handler thread and a message from the write loop never
     * interleave on the stream.
     */
    private synchronized void writeOutBytes(byte[] bytes) throws IOException {
        outputStream.write(bytes);
        outputStream.flush();
    }

    /**
     * Stores the callback and starts the connection on the pool; later calls return without
     * effect.
     */
    public void execute(SocketConnectBuilder.DataSetCallback dataSetCallback) throws IOException {
        if(isStartConnect){
            return;
        }
        this.dataSetCallback=dataSetCallback;
        isStartConnect=true;
        super.submit(this);
    }

    /**
     * Closing the socket makes blocked reads fail, and with isStop set the read loop returns
     * without reconnecting.
     */
    public void stop(){
        isStop=true;
        closeSocket();
    }

    /**
     * After this the pool and handler thread are ended, so this instance cannot connect again.
     */
    public void shutdown(){
        stop();
        stopThread();
    }

    @Override
    public synchronized void run() {
        //创建Socket链接服务器并保持发送和读取
        try {
            // Returns while a socket is still open, so a duplicate submit does not open a second
            // connection.
            if(!isSocketClose()){
                return;
            }
            isStop=false;
            // This constructor connects with no timeout; the configured value is set afterwards
            // only as the read timeout.
            socket = new Socket(builder.getHost(), builder.getPort());
            socket.setSoTimeout(builder.getConnectionTimeOut());
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // The heartbeat runs on the handler thread, and the write and read loops each take a
            // pool thread.
            scheduleAtDelayed(hearRunnable, builder.getHeardTime());
            super.submit(writeRunnable);
            super.submit(readRunnable);
        }catch (SocketException e){
            repeatConnectAsException(e);
        }catch (SocketTimeoutException e){
            readReceiveMessage();
        } catch (Exception e) {
            repeatConnectAsException(e);
        }
    }

    /**
     * Calls readMessage until it returns normally. An idle timeout calls it again; any other error
     * triggers a reconnect unless stop was requested.
     */
    private void readReceiveMessage(){
        while (true) {
            try {
                readMessage();
                return;
            } catch (SocketTimeoutException e) {
                // 读取超时，继续等待
            } catch (Exception e) {
                if (!isStop) {
                    repeatConnectAsException(e);
                }
                return;
            }
        }
    }

    /**
     * 若是异常通过设置重新连接，否则关闭线程
     * @param e 发生的异常
     */
    private void repeatConnectAsException(Exception e) {
        e.printStackTrace();
        // -1 disables the limit. With a count of 3, failures at counter 0, 1 and 2 schedule
        // reconnects; the fourth finds 3 <= 3 and stops.
        if (builder.getIoExceptionReconnectCount() != -1
                && builder.getIoExceptionReconnectCount() <= exceptionReconnectCount) {
            stop();
        } else {
            exceptionReconnectCount++;
            closeSocket();
            // Posts run itself to the handler thread, so this reconnect runs there instead of in
            // the pool.
            scheduleAtDelayed(this,builder.getIoExceptionReconnectTime());
        }
    }

    private synchronized boolean isSocketClose(){
        return socket==null||socket.isClosed() || !socket.isConnected();
    }

    private void closeSocket() {
        try {
            // A null socket before the first connect also ends up in this catch.
            socket.close();
        } catch (Exception er) {
            //重连原因关闭Socket无实际意义
        }
    }

    public void writeMessage(byte[] bytes) throws Exception {
        if (isStop||!isStartConnect) {
            String clsName=this.getClass().getName();
            Log.e(clsName,"message executor is stop or not start");
            return;
        }
        // 消息加入到等待队列中
        blockingDeque.offer(getBufferAsLength(bytes));
    }

    private void readMessage() throws IOException {
        // 报文的长度
        int len = -1;
        // 报文的标识(报文长度byte数组)
        byte[] head = new byte[4];

        while (true) {
            // A closed socket or a stop ends the loop normally, which ends the read thread without
            // a reconnect.
            if (isSocketClose() || isStop) {
                break;
            }
            baos.reset();
            // 读出报文头(长度),判断发送报文长度与实际读取长度是否一致,不一致则继续接收报文
            int headRead = 0;
            while (headRead < head.length) {
                int n;
                try {
                    n = inputStream.read(head, headRead, head.length - headRead);
                } catch (SocketTimeoutException e) {
                    // A timeout before any header byte is an idle wait passed up to
                    // readReceiveMessage. Once part of a header has arrived, reading continues
                    // here so those bytes are not lost.
                    if (headRead == 0) {
                        throw e;
                    }
                    continue;
                }
                if (n == -1) {
                    throw new IOException("stream closed before header was complete");
                }
                headRead += n;
            }
            // Big-endian decode: 0x00 0x00 0x01 0x2C gives 300. A first byte of 0x80 or more gives
            // a negative int, which is rejected below.
            len = ((head[0] & 0xFF) << 24) + ((head[1] & 0xFF) << 16) + ((head[2] & 0xFF) << 8) + (head[3] & 0xFF);

            if (len < 0) {
                throw new IOException("invalid message length: " + len);
            }

            // The buffer is capped at 8192 bytes and reused, so a 20000-byte message takes at
            // least three reads. A length of 0 skips the loop and delivers an empty array.
            byte[] arr = new byte[Math.min(len, 8192)];
            int total = 0;
            while (total < len) {
                int temp;
                try {
                    temp = inputStream.read(arr, 0, Math.min(arr.length, len - total));
                } catch (SocketTimeoutException e) {
                    // Timeouts inside a payload are retried because part of the message is already
                    // read.
                    continue;
                }
                if (temp == -1) {
                    throw new IOException("stream closed before message was complete");
                }
                total += temp;
                baos.write(arr, 0, temp);
            }
            // Incoming data also restarts the heartbeat countdown.
            removeCallbacks(hearRunnable);
            scheduleAtDelayed(hearRunnable,builder.getHeardTime());
            // 回调消息接收接口
            if(dataSetCallback!=null){
                byte[] bytes=baos.toByteArray();
                // With mainThreadReceive the bytes go through the main-thread Handler. Otherwise
                // the callback runs on this read thread and holds up further reads until it
                // returns.
                if(builder.isMainThreadReceive()){
                    sendMessageAtMainThread(0,bytes);
                }else {
                    dataSetCallback.onDataReceive(bytes);
                }
            }
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, Object obj) {
        // Reached only through the main-thread path in readMessage, which first checks that the
        // callback is not null.
        dataSetCallback.onDataReceive((byte[])obj);
    }
}
