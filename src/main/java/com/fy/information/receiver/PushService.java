/*
 * Subclasses JPush's JCommonService unchanged, giving the SDK an app-owned service class.
 */
package com.fy.information.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
