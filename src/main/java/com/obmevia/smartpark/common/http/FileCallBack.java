package com.obmevia.smartpark.common.http;

/**
 * 下载回调：onSuccess 收到保存下来的文件的绝对路径
 */
public abstract class FileCallBack<T> extends BaseCallBack<T> {
}
