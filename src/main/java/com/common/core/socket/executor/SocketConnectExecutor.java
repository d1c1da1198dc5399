/*
 * Base for socket executors that supplies three kinds of threads: a cached pool for blocking
 * connect and I/O loops, a HandlerThread for delayed tasks such as heartbeats and reconnects, and
 * a main-thread Handler that forwards to handleMainThreadMessage. It also frames outgoing data
 * with a four-byte length header. After stopThread, submitted and scheduled work no longer runs.
 */
package com.common.core.socket.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SocketConnectExecutor implements Runnable {
    // 记得释放
    private HandlerThread handlerThread=new HandlerThread("other thread");
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
    protected Handler threadHandler;
    private Handler mainHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            handleMainThreadMessage(msg.what,msg.obj);
        }
    };

    /**
     * The HandlerThread must be started before getLooper can return its Looper.
     */
    public SocketConnectExecutor() {
        handlerThread.start();
        threadHandler =new Handler(handlerThread.getLooper());
    }

    protected void stopThread() {
        // shutdownNow interrupts running tasks, such as a loop blocked on a queue.
        executorService.shutdownNow();
        handlerThread.quit();
    }

    public void submit(Runnable runnable) {
        executorService.submit(runnable);
    }

    public void scheduleAtDelayed(Runnable command, long delay) {
        threadHandler.postDelayed(command,delay);
    }

    public void removeCallbacks(Runnable command){
        threadHandler.removeCallbacks(command);
    }

    public void sendMessageAtMainThread(int what,Object obj){
        mainHandler.sendMessage(mainHandler.obtainMessage(what,obj));
    }

    protected abstract void handleMainThreadMessage(int what,Object obj);


    /**
     * 获取包含报文长度的byte数组
     * @param source 需要发送的数据
     * @return 包含报文头为数据长度的byte数组
     */
    protected synchronized byte[] getBufferAsLength(byte[] source) throws IOException {
        // Writes the length big-endian in four bytes, then the data. For 300 bytes the header is
        // 0x00 0x00 0x01 0x2C and the result is 304 bytes. The method is synchronized because one
        // stream is shared by all callers.
        byteArrayOutputStream.reset();
        int length = source.length;
        byte[] head = new byte[4];
        head[0]=(byte)(length>>24);
        head[1]=(byte)(length>>16);
        head[2]=(byte)(length>>8);
        head[3]=(byte)length;
        byteArrayOutputStream.write(head);
        byteArrayOutputStream.write(source);
        byte[] bytes=byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.reset();
        return bytes;
    }


}
