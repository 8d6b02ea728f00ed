/*
 * Static helper that writes a byte array to a TCP server, reusing the caller's socket while it is
 * open and connected and otherwise connecting afresh with a 10-second timeout. send returns the
 * socket it wrote on, for the caller to pass back next time, or null when connecting or writing
 * failed. After a write I/O error the socket is closed, so a later send that passes it connects
 * again. closeQuietly is shared with SocketReaderThread for teardown.
 */
package com.dz.coca.network;

import android.util.Log;

import com.dz.coca.map.HexUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketManager
{
    private static final String TAG = SocketManager.class.getSimpleName();
    
    private SocketManager() {
        super();
    }
    
    /**
     * Any connect failure, including a timeout or an unresolved host, is logged and turned into a
     * null result instead of being thrown.
     */
    private static Socket connect(final String host, final int port) {
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 10000);
            Log.i(SocketManager.TAG, "\u65b9\u6cd5'getClient'\u6267\u884c\u5b8c\u6bd5\uff0c\u4e0e\u7f51\u5173\u7684\u8fde\u63a5\u6b63\u5e38");
        }
        catch (UnknownHostException unknownhostexception) {
            Log.i(SocketManager.TAG, "\u65b9\u6cd5getClient\u629b\u51fa\u5f02\u5e38\uff0c\u53ef\u80fd\u662f\u8fdc\u7a0b\u4e3b\u673a\u548c\u7aef\u53e3\u6709\u9519");
            socket = null;
        }
        catch (IOException ioexception) {
            Log.i(SocketManager.TAG, "\u65b9\u6cd5getClient\u629b\u51fa\u5f02\u5e38\uff0c\u53ef\u80fd\u662f\u8fde\u63a5\u8d85\u65f6");
            socket = null;
        }
        return socket;
    }
    
    public static Socket send(final byte[] data, final String host,
            final int port, final boolean closeSocket, Socket socket) {
        // isConnected stays true after a socket has been closed, so isClosed is checked as well; a
        // null socket or either test failing leads to a new connection.
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            Log.i(SocketManager.TAG, "\u5efa\u7acb\u65b0\u7684\u8fde\u63a5");
            socket = connect(host, port);
            if (socket == null) {
                return null;
            }
        }
        return write(data, socket);
    }
    
    private static Socket write(final byte[] date, final Socket socket) {
        Socket newClient = socket;
        try {
            Log.i(SocketManager.TAG, " localIP:" + newClient.getLocalPort());
            final OutputStream os = newClient.getOutputStream();
            os.write(date);
            os.flush();
            Log.i(SocketManager.TAG, "SEND:" + HexUtils.toHexString(date));
        }
        catch (UnsupportedEncodingException e2) {
            // UnsupportedEncodingException is a subclass of IOException, so it has to be caught
            // first; this path returns null but leaves the socket open.
            e2.printStackTrace();
            Log.e(SocketManager.TAG, "\u53d1\u9001\u6570\u636e\u62a5\u9519\uff0c\u7f16\u7801\u4e0d\u652f\u6301");
            newClient = null;
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.e(SocketManager.TAG, "socket\u88ab\u65ad\u5f00\uff0c\u9700\u8981\u91cd\u65b0\u5efa\u7acb\u8fde\u63a5");
            // A null result tells the caller the connection is broken and must be rebuilt next
            // send; the broken socket is closed.
            closeQuietly(socket);
            newClient = null;
        }
        return newClient;
    }

    /**
     * Accepts null and logs any close error instead of throwing it.
     */
    static void closeQuietly(final Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
