/*
 * Keeps the App and current activity in static fields, so static helpers can reach them without a
 * Context argument.
 */
package com.obmevia.smartpark.common.base;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

import com.obmevia.smartpark.app.App;

public class Basic {

	private static App sAppContext;

    private static FragmentActivity sActivity;

	public static void setActivity(FragmentActivity mActivity) {
		sActivity = mActivity;

	}

	protected static FragmentActivity getActivity() {
		return sActivity;
	}

    protected static App getAppContext() {
		return sAppContext;
	}

	public static void setAppContext(App appContext) {
		sAppContext = appContext;
	}

    /**
     * 返回 App Context 提供的资源管理器。
     *
     * @return 资源管理器
     */
    public static Resources getResources() {
        // Throws NullPointerException if setAppContext has not been called yet.
        return getAppContext().getResources();
    }
}
