/* Stand-in for JPush's JCommonService (cn.jpush.android.service): the service the app extends so JPush
 * can keep its connection in the app's process. Nothing binds to it here. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
