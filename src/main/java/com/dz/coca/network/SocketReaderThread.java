/*
 * Loops while the application's running flag is set: polls once a second until SysParameter holds
 * a socket, blocks reading up to 2048 bytes from it, broadcasts the bytes read under the
 * ConfirmInfoActivity action as extra byteresult, then pauses a second. On an I/O error or an
 * interrupt it closes the socket and stores null, so the shared socket stays null until a new one
 * is set.
 */
package com.dz.coca.network;

import android.content.Intent;
import android.util.Log;

import com.dz.coca.global.SysParameter;
import com.dz.coca.map.HexUtils;

import java.io.IOException;
import java.net.Socket;

final class SocketReaderThread extends Thread {
    final MySHTCPService service;

    SocketReaderThread(MySHTCPService mysocketservice)
    {
        super();
        service = mysocketservice;
    }


    public final void run()
    {
        // One read returns at most 2048 bytes and TCP keeps no message boundaries, so a longer
        // reply arrives over several broadcasts and one broadcast may hold parts of several
        // replies.
        byte data[] = new byte[2048];

        do {
            SysParameter sysparameter;
            int i;
            Socket socket = null;
            try {
            	
      	        sysparameter = (SysParameter)service.getApplication();
    	        // The flag is checked once per cycle, and each second while waiting for a socket.
    	        if(!sysparameter.isRunning())
    	            return;
            	
                // 等待socket建立
                socket = ((SysParameter) service.getApplication()).getSocket();
                while(socket == null)
                {
                    if(!sysparameter.isRunning())
                        return;
                    socket = (((SysParameter) service.getApplication()).getSocket());
                    Thread.sleep(1000L);
                }
                Log.i(MySHTCPService.TAG, " localIP:" + socket.getLocalPort());
                // Blocks until data, end of stream or an error arrives; a running flag cleared
                // meanwhile takes effect only after this returns.
                i = socket.getInputStream().read(data);
                // -1 is end of stream; nothing is broadcast and the socket is closed, so the next
                // read fails and clears it, and the next send connects anew.
                if(i == -1)
                    socket.close();
                else
                {
                    // Copying exactly i bytes keeps leftover buffer contents from earlier, longer
                    // reads out of the broadcast.
                    byte byteresult[] = new byte[i];
                    for(int j = 0; j < i; j++)
                        byteresult[j] = data[j];

                    Log.i(MySHTCPService.TAG, "RECEIVE:" + HexUtils.toHexString(byteresult));
                    Intent intent = new Intent("com.coca.dz.activity.ConfirmInfoActivity");
                    
                    intent.putExtra("byteresult", byteresult);
                    service.sendBroadcast(intent);
                }
                Thread.sleep(1000L);
            }
            catch(IOException ioexception) {
                SocketManager.closeQuietly(socket);
                ((SysParameter) service.getApplication()).setSocket(null);
                Log.i(MySHTCPService.TAG, "\u65B9\u6CD5'startServer'\u629B\u51FA'IOException'\u5F02\u5E38\uff0C\u53EF\u80FD\u662F\u670D\u52A1\u7AEF\u5173\u95ED\u4E86socket");
            } catch (InterruptedException e){
                SocketManager.closeQuietly(socket);
                ((SysParameter) service.getApplication()).setSocket(null);
                Log.i(MySHTCPService.TAG, "\u65B9\u6CD5'startServer'\u62A5\u9519'InterruptedException'\uff0C\u53EF\u80FD\u662F\u670D\u52A1\u7AEF\u5173\u95ED\u4E86socket");
        	}
        } while(true);
    }
}
