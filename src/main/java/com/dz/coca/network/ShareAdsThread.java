/*
 * Every 12 seconds, while the application's running flag is set, moves the first ad to the end of
 * the shared array and broadcasts the shareAds action so listeners can show the new order. An
 * interrupt only logs and the loop goes on, so stopping depends on the flag and can take up to one
 * full sleep.
 */
package com.dz.coca.network;

import android.content.Intent;
import android.util.Log;

import com.dz.coca.global.SysParameter;

final class ShareAdsThread extends Thread {
    final MySHTCPService service;

    ShareAdsThread(MySHTCPService mysocketservice)
    {
        super();
        service = mysocketservice;
    }


    public final void run()
    {
        do
        {
            if(!((SysParameter)service.getApplication()).isRunning())
                break;
            String ads[] = ((SysParameter) service.getApplicationContext()).getAds();
            // getAds returns the shared array, so this rotation reorders the array other
            // code reads.
            int i = ads.length;
            // 多于两个时将首元素轮换到末尾
            if(i > 2)
            {
                // Example: [A, B, C] becomes [B, C, A]; with two or fewer ads the order stays the
                // same and the broadcast is still sent.
                String s = ads[0];
                int j = 0;
                for(; j < -1 + ads.length; j++)
                {
                    ads[j] = ads[j + 1];
                }

                ads[j] = s;
            }
            Intent intent = new Intent("com.coca.dz.activity.shareAds");
            service.sendBroadcast(intent);
            try
            {
                Thread.sleep(12000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
                Log.e(MySHTCPService.TAG, "\u65b9\u6cd5\u2018ThreadShareAds\u2019\u629b\u51fa\u4e86\u5f02\u5e38\u2018InterruptedException\u2019\uff0c\u53ef\u80fd\u662f\u88ab\u522b\u7684\u7ebf\u7a0b\u6253\u65ad\u55bd");
            }
        } while(true);
    }
}
